/*
 * Shows a two-column grid of wallpapers with an ad slot, and is reached through the route path
 * "/main/complete". initData() styles the status bar, loads either a native ad or a link ad, and
 * builds the adapter and grid. When AnimFragment holds a selected Type, it also requests that
 * type's materials and passes the mapped, filtered response to a MaterialFavoritesObserver built
 * with the view model. initViewObservable() then watches viewModel.materials through a
 * CompleteClickListener. The disposable field, when set, is disposed in onDestroy().
 */
package com.solnelia.wallpaper.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;

import com.Blingwallpaper.hd.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.solnelia.wallpaper.adapter.AdWallpaperListAdapter;
import com.solnelia.wallpaper.bean.Type;
import com.solnelia.wallpaper.databinding.ActivityCompleteBinding;
import com.solnelia.wallpaper.viewmodel.CompleteViewModel;

import java.util.ArrayList;

import me.goldze.mvvmhabit.base.BaseActivity;

import app.ads.AdManager;
import app.ads.AdPositionPicker;
import io.reactivex.disposables.Disposable;
import app.ui.observers.MaterialFavoritesObserver;
import app.material.ads.AnimFragment;
import app.material.ads.CompleteAdListener;
import app.material.ads.CompleteClickListener;
import app.material.ads.CompleteItemSpacing;
import repository.FeedbackRepository;
import com.gyf.immersionbar.ImmersionBar;
import transformer.ResponseFilter;
import transformer.ResponseMapper;

@Route(path = "/main/complete")
public class CompleteActivity extends BaseActivity<ActivityCompleteBinding, CompleteViewModel> {
    public Disposable disposable;
    public AdWallpaperListAdapter wallpaperAdapter;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_complete;
    }

    @Override
    public int initVariableId() {
        // The base activity binds the view model into the layout under this variable id.
        return 2;
    }

    @Override
    public CompleteViewModel initViewModel() {
        FeedbackRepository repository = FeedbackRepository.getInstance();
        return new CompleteViewModel(getApplication(), repository);
    }

    @Override
    public void initData() {
        ImmersionBar bar = ImmersionBar.with(this);
        bar.statusBarColor(R.color.white);
        bar.init();

        String adPosition = "200406";
        // With no configured position for this id a link ad fills binding.adLayout; otherwise a
        // native ad is picked for the position and its result goes to CompleteAdListener.
        if (!AdPositionPicker.hasPosition(adPosition)) {
            AdManager.showLinkAd(this, binding.adLayout, null);
        } else {
            AdManager.loadNativeAd(this, AdPositionPicker.pickAd(adPosition, 5), new CompleteAdListener(this));
        }

        wallpaperAdapter = new AdWallpaperListAdapter(new ArrayList<>());
        binding.recyclerView.setAdapter(wallpaperAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new CompleteItemSpacing(this));
        // CompleteClickListener is reused with 1 for item clicks and 0 for the materials observer
        // in initViewObservable().
        wallpaperAdapter.setOnItemClickListener(new CompleteClickListener(this, 1));

        Type type = AnimFragment.selectedType;
        // With no selected type nothing is requested and the grid stays empty.
        if (type != null) {
            // doOnSubscribe() hands the subscription to the view model as the request starts.
            viewModel.model.getMaterialList(0, 1, type.getId(), type.getIsAll())
                    .compose(new ResponseMapper())
                    .compose(new ResponseFilter())
                    .doOnSubscribe(viewModel)
                    .subscribe(new MaterialFavoritesObserver(viewModel));
        }

        // Load-more is turned off, so the grid shows only what this single request returns.
        wallpaperAdapter.getLoadMoreModule().setEnableLoadMore(false);
    }

    @Override
    public void initViewObservable() {
        viewModel.materials.observe(this, new CompleteClickListener(this, 0));
    }

    @Override
    public void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        super.onDestroy();
    }
}
