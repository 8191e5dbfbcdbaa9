/*
 * Retrofit service for the link list and link update POST endpoints, each sending a Gson
 * JsonObject body and returning an Observable of the wrapped response.
 */
package app.net;

import com.google.gson.JsonObject;
import com.solnelia.base.ads.bean.Link;

import me.goldze.mvvmhabit.http.BaseResponse;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import io.reactivex.Observable;

public interface LinkApi{
    @Headers("Content-Type:application/json")
    @POST("/v1/app/link/list")
    Observable<BaseResponse<Link>> listLinks(@Body JsonObject json);

    @Headers("Content-Type:application/json")
    @POST("/v1/app/link/update")
    Observable<BaseResponse<String>> updateLink(@Body JsonObject json);
}
