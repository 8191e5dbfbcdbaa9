package app.net;

import com.google.gson.JsonObject;
import com.solnelia.base.ads.bean.Link;

import me.goldze.mvvmhabit.http.BaseResponse;

import t7.a_2;
import t7.k_2;
import t7.o_2;

import w4.d_2;

/**
 * Both endpoints are JSON POST calls whose replies arrive wrapped in BaseResponse.
 */
public interface LinkApi{
    @k_2("Content-Type:application/json")
    @o_2("/v1/app/link/list")
    d_2<BaseResponse<Link>> listLinks(@a_2 JsonObject json);

    @k_2("Content-Type:application/json")
    @o_2("/v1/app/link/update")
    d_2<BaseResponse<String>> updateLink(@a_2 JsonObject json);
}
