/*
 * Acts as FavoritesActivity's tap listener and SetWallpaperEvent consumer, both working on its
 * wallpaperAdapter data. A tap opens MaterialActivity with the whole favourites list and the
 * tapped position. Each event marks as used only the items whose id equals the event's materialId
 * and clears every other, so the in-use mark moves with the wallpaper.
 */
package app.material.ads;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.solnelia.base.event.SetWallpaperEvent;
import com.solnelia.wallpaper.bean.Material;
import com.solnelia.wallpaper.ui.FavoritesActivity;
import com.solnelia.wallpaper.ui.MaterialActivity;

import io.reactivex.functions.Consumer;

public final class FavoritesItemHandler implements OnItemClickListener, Consumer {

    public final FavoritesActivity activity;

    public final void accept(Object obj) {
        FavoritesActivity favoritesActivity = this.activity;
        SetWallpaperEvent setWallpaperEvent = (SetWallpaperEvent) obj;
        for (Material material : favoritesActivity.wallpaperAdapter.getData()) {
            material.setUsed(material.getId() == setWallpaperEvent.materialId);
        }
    }

    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        FavoritesActivity favoritesActivity = this.activity;
        MaterialActivity.start(favoritesActivity, 0, -1, 0, favoritesActivity.wallpaperAdapter.getData(), position);
    }

    public FavoritesItemHandler(FavoritesActivity activity, int kind) {
        this.activity = activity;
    }
}
