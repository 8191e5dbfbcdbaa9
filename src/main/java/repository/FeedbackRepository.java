/*
 * Wraps WallpaperApi calls for the wallpaper screens and builds their JSON bodies here, so callers
 * pass plain numbers. getInstance lazily creates the single instance from the shared Retrofit.
 * Each method returns the service's cold Observable, so no request is sent until a caller
 * subscribes.
 */
package repository;

import com.google.gson.JsonObject;
import com.solnelia.wallpaper.bean.Material;

import java.util.List;

import app.net.AppGlobals;
import io.reactivex.Observable;
import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.http.BaseResponse;

/**
 * The wallpaper screens' model: one instance holding the API service in api.
 */
public class FeedbackRepository extends BaseModel {
    /**
     * volatile so that the double-checked getInstance never hands out a half-built repository.
     */
    public static volatile FeedbackRepository instance;

    public final WallpaperApi api;

    public FeedbackRepository(WallpaperApi api) {
        this.api = api;
    }

    /**
     * Double-checked locking: the unlocked check skips the lock once the instance exists, and the
     * locked check stops two threads from both creating it.
     */
    public static FeedbackRepository getInstance() {
        if (instance == null) {
            synchronized (FeedbackRepository.class) {
                if (instance == null) {
                    instance = new FeedbackRepository(AppGlobals.ServiceHolder.retrofit.create(WallpaperApi.class));
                }
            }
        }
        return instance;
    }

    /** One page of a type's materials of a style, pages from 0; isAll 1 takes every type. */
    public Observable<BaseResponse<List<Material>>> getMaterialList(int page, int style, int type, int isAll) {
        // Example: page 2, style 1, type 202, isAll 0 sends {appId, page:2, style:1, typeId:202,
        // isAll:0}. Note that the type goes out under the key typeId.
        JsonObject params = new JsonObject();
        params.addProperty("appId", "YOUR_APP_ID");
        params.addProperty("page", page);
        params.addProperty("style", style);
        params.addProperty("typeId", type);
        params.addProperty("isAll", isAll);
        return api.getMaterialList(params);
    }

    /** Counts the material as used when use is true, else as clicked. */
    public Observable<BaseResponse<String>> useMaterial(int id, boolean use) {
        return api.useMaterial(counterParams(id, use));
    }

    /** Reports the material, counting a use when use is true, else a click. */
    public Observable<BaseResponse<String>> reportMaterial(int id, boolean use) {
        return api.reportMaterial(counterParams(id, use));
    }

    /**
     * Shared body of both counters. Only one of useNum or clickNum is sent, always with value 1;
     * for example, id 7 with use false gives {appId, id:7, clickNum:1}.
     */
    private static JsonObject counterParams(int id, boolean use) {
        JsonObject params = new JsonObject();
        params.addProperty("appId", "YOUR_APP_ID");
        params.addProperty("id", id);
        params.addProperty(use ? "useNum" : "clickNum", 1);
        return params;
    }
}
