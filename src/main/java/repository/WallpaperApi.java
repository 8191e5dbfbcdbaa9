/*
 * Retrofit declarations for the wallpaper endpoints. Every one is a POST returning a cold
 * Observable, and the callers build the JSON bodies.
 */
package repository;

import com.google.gson.JsonObject;
import com.solnelia.wallpaper.bean.Banner;
import com.solnelia.wallpaper.bean.Config;
import com.solnelia.wallpaper.bean.Material;
import com.solnelia.wallpaper.bean.Type;

import java.util.List;

import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The wallpaper side of the app's API: JSON POST calls whose replies arrive wrapped in
 * BaseResponse. The two form calls are turned into JSON by JsonBodyInterceptor.
 */
public interface WallpaperApi {
    @Headers("Content-Type:application/json")
    @POST("/v1/app/config")
    Observable<BaseResponse<Config>> getAppConfig(@Body JsonObject json);

    /** The reply carries countryCode at its top level. */
    @FormUrlEncoded
    @POST("/v1/app/country")
    Observable<JsonObject> queryCountry(@Field("ip") String ip);

    /**
     * Replies with a String result, as the two material counters below do.
     */
    @Headers("Content-Type:application/json")
    @POST("/v1/app/feedback")
    Observable<BaseResponse<String>> submitFeedback(@Body JsonObject json);

    /**
     * The type and banner lists both take a filter body that the caller builds.
     */
    @Headers("Content-Type:application/json")
    @POST("/v1/app/type/list")
    Observable<BaseResponse<List<Type>>> getTypes(@Body JsonObject json);

    @Headers("Content-Type:application/json")
    @POST("/v1/app/banner/list")
    Observable<BaseResponse<List<Banner>>> getBanners(@Body JsonObject json);

    /**
     * FeedbackRepository.getMaterialList builds this call's body from the page, style, type and
     * isAll values.
     */
    @Headers("Content-Type:application/json")
    @POST("/v1/app/material/list")
    Observable<BaseResponse<List<Material>>> getMaterialList(@Body JsonObject json);

    /**
     * Both counters take the counterParams body: appId, id and exactly one of useNum or clickNum.
     */
    @Headers("Content-Type:application/json")
    @POST("/v1/app/material/use")
    Observable<BaseResponse<String>> useMaterial(@Body JsonObject json);

    @Headers("Content-Type:application/json")
    @POST("/v1/app/material/report")
    Observable<BaseResponse<String>> reportMaterial(@Body JsonObject json);
}
