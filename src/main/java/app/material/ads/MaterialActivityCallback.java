/*
 * Serves MaterialActivity in several roles; kind only changes accept, and the other entry points
 * behave the same for any kind. onActivityResult ends the wallpaper chooser flow: on success it
 * promotes the pending video path, saves it with the material id, posts SetWallpaperEvent and
 * shows the result sheet. In every case it then posts EnableAdsRunnable to run a second later.
 * subscribe fills the video loading dialog's ad slot, onChanged appends a loaded page, and
 * onItemChildClick handles an item's set, favourite and download buttons.
 */
package app.material.ads;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.Observer;

import com.Blingwallpaper.hd.R;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.google.android.gms.ads.nativead.NativeAd;
import com.solnelia.base.base.Application;
import com.solnelia.base.event.FavoritesEvent;
import com.solnelia.base.event.SetWallpaperEvent;
import com.solnelia.wallpaper.bean.Material;
import com.solnelia.wallpaper.ui.MaterialActivity;
import com.solnelia.wallpaper.viewmodel.MaterialViewModel;

import java.util.List;

import app.ads.AdManager;
import app.ads.AdPositionPicker;
import bus.RxBus;
import io.reactivex.functions.Consumer;
import app.ui.observers.EmptyMaterialObserver;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import repository.FeedbackRepository;
import store.FavoritesStore;
import store.MaterialStore;
import transformer.ResponseFilter;
import transformer.ResponseMapper;

public final class MaterialActivityCallback implements Observer, ActivityResultCallback, OnItemChildClickListener, ObservableOnSubscribe, Consumer {

    /**
     * Only accept reads this value: 4 means the value is a NativeAd, and any other kind treats it
     * as a Throwable.
     */
    public final int kind;

    public final MaterialActivity activity;

    public final void onActivityResult(Object obj) {
        MaterialActivity materialActivity = this.activity;
        ActivityResult activityResult = (ActivityResult) obj;
        // -1 is Activity.RESULT_OK; a cancelled chooser skips the saves and the event, leaving the
        // previous wallpaper's path and id stored.
        if (activityResult.getResultCode() == -1) {
            // pendingWallpaperPath is promoted before it is cleared. Reversing these lines would store null.
            Application.wallpaperPath = Application.pendingWallpaperPath;
            // The third argument true makes SPUtils commit synchronously, so the path is written
            // before the event below goes out.
            SPUtils.getInstance().put("wallpaper_path", Application.wallpaperPath, true);
            Application.pendingWallpaperPath = null;
            SPUtils.getInstance().put("MaterialId", materialActivity.selectedMaterial.getId());
            RxBus.getDefault().bus.onNext(new SetWallpaperEvent(materialActivity.selectedMaterial.getId()));
            materialActivity.showResultSheet(false, true);
        }
        // The chooser has closed: the video it previewed is no longer pending, or the live
        // wallpaper would switch to a cancelled video.
        Application.pendingWallpaperPath = null;
        // Looper.myLooper() is the main looper here, since result callbacks arrive on the main
        // thread; after one second EnableAdsRunnable sets needsSplash back to true.
        new Handler(Looper.myLooper()).postDelayed(EnableAdsRunnable.INSTANCE, 1000);
    }

    public final void accept(Object obj) {
        switch (kind) {
            // Either outcome, a loaded ad or an error, ends the same way: video playback is
            // restored.
            case 4:
                NativeAd nativeAd = (NativeAd) obj;
                activity.restoreVideoPlayback();
                return;
            default:
                Throwable th = (Throwable) obj;
                activity.restoreVideoPlayback();
                return;
        }
    }

    @Override
    public void subscribe(final ObservableEmitter adResult) {
        MaterialActivity materialActivity = this.activity;
        // The checks run in order. With no configured position a link ad goes in the dialog;
        // otherwise a held fourth native ad is shown, then a pending link ad is rendered once and
        // cleared, and failing both a native ad is loaded with MaterialAdCallback.
        if (!AdPositionPicker.hasPosition("200413")) {
            AdManager.showLinkAdInDialog(materialActivity.videoLoadingDialog);
        } else if (Application.nativeAdFourth != null) {
            materialActivity.showVideoNativeAd();
        } else if (AdManager.pendingLink != null) {
            AdManager.renderLinkAd((FrameLayout) materialActivity.videoLoadingDialog.findViewById(R.id.ad_layout), AdManager.pendingLink, 0);
            AdManager.pendingLink = null;
        } else {
            AdManager.loadNativeAd(materialActivity, AdPositionPicker.pickAd("200413", 5), new MaterialAdCallback(materialActivity));
        }
    }

    public final void onChanged(Object obj) {
        MaterialActivity materialActivity = this.activity;
        List list = (List) obj;
        // A null list means the load failed and an empty list means there are no more pages; only
        // a non-empty list is appended and advances page, so page 2 becomes 3 while a failed or
        // empty result leaves it at 2.
        if (list == null) {
            materialActivity.loadMoreStatus = LoadMoreStatus.Fail;
        } else if (list.isEmpty()) {
            materialActivity.loadMoreStatus = LoadMoreStatus.End;
        } else {
            materialActivity.loadMoreStatus = LoadMoreStatus.Complete;
            // Items of a further page carry no favourite flag yet; the favourites tap needs one.
            if (FavoritesStore.favorites == null) {
                FavoritesStore.load();
            }
            for (Object item : list) {
                ((Material) item).setFavorites(FavoritesStore.favoriteIds.contains(((Material) item).getId()));
            }
            materialActivity.adapter.addData(list);
            materialActivity.page++;
        }
    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
        MaterialActivity materialActivity = this.activity;
        if (view.getId() == R.id.set_btn) {
            // The use is reported through the repository, with the view model receiving the
            // Disposable on subscribe and EmptyMaterialObserver taking the result.
            MaterialViewModel mvm = (MaterialViewModel) materialActivity.viewModel;
            int materialId = materialActivity.adapter.getItem(position).getId();
            ((FeedbackRepository) mvm.model).useMaterial(materialId, true)
                    .compose(new ResponseFilter())
                    .compose(new ResponseMapper())
                    .doOnSubscribe(mvm)
                    .subscribe(new EmptyMaterialObserver(mvm));
            // false makes MaterialAdLoader use the item's view ad id rather than its download ad
            // id, and currentPosition tells later steps which item to apply; both are set before
            // requestSetWallpaper.
            materialActivity.isDownloadMode = false;
            materialActivity.currentPosition = position;
            materialActivity.requestSetWallpaper();
        } else if (view.getId() == R.id.favorites) {
            ObservableBoolean isFavorites = materialActivity.adapter.getItem(position).getIsFavorites();
            isFavorites.set(!isFavorites.get());
            if (!isFavorites.get()) {
                int id = materialActivity.adapter.getItem(position).getId();
                if (FavoritesStore.favorites == null) {
                    FavoritesStore.load();
                }
                // A linear search removes only the first stored entry with this id; with no match
                // the list is left as it is.
                int index = 0;
                while (true) {
                    if (index >= FavoritesStore.favorites.size()) {
                        break;
                    } else if (id == ((Material) FavoritesStore.favorites.get(index)).getId()) {
                        FavoritesStore.favorites.remove(index);
                        break;
                    } else {
                        index++;
                    }
                }
                FavoritesStore.favoriteIds.remove(id);
                // false makes SPUtils apply asynchronously; the whole favourites list is written
                // again as JSON on each change.
                SPUtils.getInstance().put("favorites", GsonUtils.toJson(FavoritesStore.favorites), false);
                MaterialStore.updateFavorite(id, false);
            } else {
                Material material = materialActivity.adapter.getItem(position);
                if (FavoritesStore.favorites == null) {
                    FavoritesStore.load();
                }
                // New favourites go to the front, so the stored list runs newest first.
                FavoritesStore.favorites.add(0, material);
                FavoritesStore.favoriteIds.add(material.getId());
                SPUtils.getInstance().put("favorites", GsonUtils.toJson(FavoritesStore.favorites), false);
                MaterialStore.updateFavorite(material.getId(), true);
            }
            // The event is sent after the stores change, with the item's id, its new flag and
            // whether this screen's type is 0.
            RxBus.getDefault().bus.onNext(new FavoritesEvent(materialActivity.adapter.getItem(position).getId(), isFavorites.get(), materialActivity.type == 0));
        } else if (view.getId() == R.id.download_iv) {
            // This takes the same path as the set button but with isDownloadMode true, so
            // MaterialAdLoader picks the download ad id, and no use is reported.
            materialActivity.currentPosition = position;
            materialActivity.isDownloadMode = true;
            materialActivity.requestSetWallpaper();
        }
    }

    public MaterialActivityCallback(MaterialActivity materialActivity, int kind) {
        this.kind = kind;
        this.activity = materialActivity;
    }
}
