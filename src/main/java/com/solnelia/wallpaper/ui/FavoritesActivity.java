/*
 * Lists the favourite materials in a two-column staggered grid and marks as in use the one whose
 * id matches the stored "MaterialId". initData() takes the list from FavoritesStore and sends item
 * clicks to a FavoritesItemHandler built with 0. Another handler, built with 1, is subscribed to
 * SetWallpaperEvent on the RxBus and receives events on the main thread. The subscription is added
 * to RxUtils in initData() and removed in onDestroy(), so the two calls must stay paired.
 */
package com.solnelia.wallpaper.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.Blingwallpaper.hd.R;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SPUtils;
import com.solnelia.base.event.SetWallpaperEvent;
import com.solnelia.wallpaper.adapter.WallpaperListAdapter;
import com.solnelia.wallpaper.bean.Material;
import com.solnelia.wallpaper.databinding.ActivityFavoritesBinding;
import com.solnelia.wallpaper.databinding.ItemMaterialFavoritesBinding;
import com.solnelia.wallpaper.viewmodel.FavoritesViewModel;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import bus.RxBus;
import bus.RxUtils;
import io.reactivex.disposables.Disposable;
import store.FavoritesStore;
import io.reactivex.internal.functions.Functions;
import app.material.ads.FavoritesItemHandler;
import com.gyf.immersionbar.ImmersionBar;

public class FavoritesActivity extends BaseActivity<ActivityFavoritesBinding, FavoritesViewModel> {

    public WallpaperListAdapter<ItemMaterialFavoritesBinding> wallpaperAdapter;
    public Disposable disposable;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_favorites;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public void initData() {
        ImmersionBar bar = ImmersionBar.with(this);
        bar.statusBarColor(R.color.white);
        bar.init();

        wallpaperAdapter = new WallpaperListAdapter<>(R.layout.item_material_favorites, new ArrayList<>());
        binding.recyclerView.setAdapter(wallpaperAdapter);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                    RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Even span indexes get the gap on the right and odd ones on the left. Top and
                // bottom always get it.
                final int index = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                // At a density of 2.0, 7.5 dp becomes 15 px; a left-column item then gets 15 px at
                // the top, right and bottom, and the two columns' offsets add up to a 30 px gap
                // between them.
                final int space = SizeUtils.dp2px(7.5f);
                if (index % 2 == 0) {
                    outRect.set(0, space, space, space);
                } else {
                    outRect.set(space, space, 0, space);
                }
            }
        };
        binding.recyclerView.addItemDecoration(itemDecoration);
        // Load-more is off because the whole list is added at once below.
        wallpaperAdapter.getLoadMoreModule().setEnableLoadMore(false);

        // The default of -1 is used when no id has been stored.
        final int materialId = SPUtils.getInstance().getInt("MaterialId", -1);
        // The favourites are loaded only once. Later opens reuse FavoritesStore.favorites.
        if (FavoritesStore.favorites == null) {
            FavoritesStore.load();
        }
        List<Material> materials = FavoritesStore.favorites;
        for (Material data : materials) {
            // Every material is reset, so an item marked in an earlier visit is cleared, since the
            // same shared list is reused.
            data.setUsed(data.getId() == materialId);
        }
        wallpaperAdapter.addData(materials);
        // The empty layout shows when the list has no items.
        wallpaperAdapter.setEmptyView(R.layout.layout_empty);
        wallpaperAdapter.setOnItemClickListener(new FavoritesItemHandler(this, 0));

        // The same handler class is built with 1 here and with 0 for clicks, and each instance
        // takes its role from that code.
        disposable = RxBus.getDefault()
                .toObservable(SetWallpaperEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FavoritesItemHandler(this, 1), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION,
                        Functions.emptyConsumer());
        RxUtils.addSubscription(disposable);
    }

    @Override
    public void onDestroy() {
        // Removes the registration added in initData(), so the activity stops getting events after
        // destroy.
        RxUtils.removeSubscription(disposable);
        super.onDestroy();
    }
}
