/*
 * loadMaterials runs the repository's material-list request through ResponseMapper and
 * ResponseFilter, and ties the subscription to the view model through doOnSubscribe. It posts the
 * outcome into one of two LiveData, chosen by page. On success it marks each material against the
 * stored used id and the favourite ids, loading FavoritesStore first if needed. After a server
 * message or an error, it posts null to the same LiveData.
 */
package com.solnelia.wallpaper.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.SPUtils;
import com.solnelia.wallpaper.bean.Material;

import java.util.List;

import app.net.BaseObserver;
import me.goldze.mvvmhabit.base.BaseViewModel;
import repository.FeedbackRepository;
import store.FavoritesStore;
import transformer.ResponseFilter;
import transformer.ResponseMapper;

/**
 * One type's wallpaper list. The first page (and a refresh) arrives in latestMaterials, every
 * further page in pagedMaterials: null after an error, an empty list past the last page.
 */
public class WallPaperListViewModel extends BaseViewModel<FeedbackRepository> {
    public final MutableLiveData<List<Material>> pagedMaterials = new MutableLiveData<>();
    public final MutableLiveData<List<Material>> latestMaterials = new MutableLiveData<>();

    public WallPaperListViewModel(Application application, FeedbackRepository model) {
        super(application, model);
    }

    /**
     * Requests page (0 is the first) of type's materials of style; isAll 1 takes every type.
     * Each material comes marked used (SP MaterialId) and favourite (FavoritesStore).
     */
    public void loadMaterials(int page, int style, int type, int isAll) {
        // Chosen before the request is made, so page 0 always lands in latestMaterials and pages
        // 1, 2 and onwards in pagedMaterials, whatever order the replies come back in.
        final MutableLiveData<List<Material>> target = page == 0 ? latestMaterials : pagedMaterials;
        model.getMaterialList(page, style, type, isAll)
                .compose(new ResponseMapper())
                .compose(new ResponseFilter())
                .doOnSubscribe(this)
                .subscribe(new BaseObserver<List<Material>>() {
                    @Override
                    public void onSuccess(List<Material> materials) {
                        if (materials != null) {
                            // -1 is the default when no MaterialId is stored.
                            int materialId = SPUtils.getInstance().getInt("MaterialId", -1);
                            // favoriteIds is loaded on first need and reused by later pages.
                            if (FavoritesStore.favoriteIds == null) {
                                FavoritesStore.load();
                            }
                            for (Material material : materials) {
                                material.setUsed(material.getId() == materialId);
                                material.setFavorites(FavoritesStore.favoriteIds.contains(material.getId()));
                            }
                        }
                        // A null list is posted unmarked, so observers see it the same way as a
                        // failure.
                        target.postValue(materials);
                    }

                    @Override
                    public void showMessage(String message) {
                        super.showMessage(message);
                        // Both failure paths let BaseObserver handle the message first, then post
                        // null to the LiveData this page was routed to.
                        target.postValue(null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        target.postValue(null);
                    }
                });
    }
}
