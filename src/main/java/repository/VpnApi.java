/*
 * Retrofit declarations for listing nodes, fetching one node's connection data and reporting
 * errors. Each returns a cold Observable of the server's BaseResponse.
 */
package repository;

import com.google.gson.JsonObject;
import com.solnelia.vpn.bean.VpnInfo;
import com.solnelia.vpn.bean.VpnNodeInfo;

import java.util.List;

import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The VPN side of the app's API, in the same JSON POST form. connectNode answers with the
 * connection data: b01 node id, b02 gateway, b03 user name, b04 password, b05 VPN type,
 * b06 profile name.
 */
public interface VpnApi {
    /**
     * Sends no body; only the JSON content type is declared.
     */
    @Headers("Content-Type:application/json")
    @POST("/v1/app/vpn/nodes")
    Observable<BaseResponse<List<VpnNodeInfo>>> getAllNodes();

    /**
     * Sends the node id as the form field named id.
     */
    @FormUrlEncoded
    @POST("/v1/app/vpn/connect")
    Observable<BaseResponse<VpnInfo>> connectNode(@Field("id") String nodeId);

    /**
     * The caller builds the whole error JSON.
     */
    @Headers("Content-Type:application/json")
    @POST("/v1/app/vpn/error")
    Observable<BaseResponse<String>> reportError(@Body JsonObject json);
}
