/*
 * Marks each Material in a loaded list as used when its id matches the one stored under
 * MaterialId, and as a favorite when its id is in FavoritesStore's ids. It then posts the list to
 * materials. A message sets materials to null after the base handling.
 */
package app.ui.observers;

import com.blankj.utilcode.util.SPUtils;
import com.solnelia.wallpaper.bean.Material;
import com.solnelia.wallpaper.viewmodel.CompleteViewModel;

import java.util.List;

import app.net.BaseObserver;
import store.FavoritesStore;

public class MaterialFavoritesObserver extends BaseObserver {
    public final CompleteViewModel viewModel;

    public MaterialFavoritesObserver(CompleteViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void showMessage(String message) {
        super.showMessage(message);
        viewModel.materials.postValue(null);
    }

    @Override
    public void onSuccess(Object result) {
        List<Material> materials = (List<Material>) result;
        if (materials != null) {
            // When nothing is stored, the default -1 means no material is marked used unless one
            // has id -1.
            int usedId = SPUtils.getInstance().getInt("MaterialId", -1);
            for (Material m : materials) {
                m.setUsed(m.getId() == usedId);
                int id = m.getId();
                // 收藏缓存未加载时先加载
                if (FavoritesStore.favoriteIds == null) {
                    FavoritesStore.load();
                }
                m.setFavorites(FavoritesStore.favoriteIds.contains(id));
            }
        }
        // A null result is posted too, just as on the message path.
        viewModel.materials.postValue(materials);
    }
}
