/*
 * Shows the stored videos or images in a three-column staggered grid, marking the item whose id
 * matches the saved "MaterialId" as in use. initData builds the adapter, spacing and tap handler,
 * fills the list from MaterialStore, then subscribes to SetWallpaperEvent so the mark follows
 * later wallpaper changes. onDestroy removes that subscription. Taps and bus events both go to
 * DownloadItemHandler, which reads this fragment's adapter.
 */
package app.material.ads;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.Blingwallpaper.hd.R;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.solnelia.base.event.SetWallpaperEvent;
import com.solnelia.wallpaper.adapter.WallpaperListAdapter;
import com.solnelia.wallpaper.bean.Material;
import com.solnelia.wallpaper.databinding.FragmentDownloadBinding;
import com.solnelia.wallpaper.databinding.ItemDownloadBinding;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.base.BaseFragment;

import bus.RxBus;
import bus.RxUtils;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.android.schedulers.AndroidSchedulers;
import store.MaterialStore;

public class DownloadFragment extends BaseFragment<FragmentDownloadBinding, BaseViewModel> {

    public WallpaperListAdapter<ItemDownloadBinding> adapter;

    public Disposable selectSub;

    @Override
    public int initContentView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return R.layout.fragment_download;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public void initData() {
        // Defaults to 1, the video list, when there are no arguments; with arguments but no
        // "style" key getInt returns 0, which picks the image list.
        int style = 1;
        if (getArguments() != null) {
            style = getArguments().getInt("style");
        }

        adapter = new WallpaperListAdapter<>(R.layout.item_download, new ArrayList<>());
        binding.recyclerView.setAdapter(adapter);

        binding.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));

        binding.recyclerView.addItemDecoration(spacingDecoration);

        adapter.setEmptyView(R.layout.layout_empty);

        adapter.setOnItemClickListener(new DownloadItemHandler(this, 0));

        // This is -1 when no wallpaper has been saved, so no item matches unless one has id -1.
        int selectedId = SPUtils.getInstance().getInt("MaterialId", -1);

        if (MaterialStore.downloaded == null) {
            MaterialStore.init();
        }

        List<Material> materialList;
        if (style == 1) {
            materialList = MaterialStore.videos;
        } else {
            materialList = MaterialStore.images;
        }

        // Every other item is cleared as well as the match being set, so a mark left from an
        // earlier wallpaper does not survive.
        for (Material material : materialList) {
            material.setUsed(material.getId() == selectedId);
        }

        adapter.addData(materialList);

        // Each event re-marks the in-use item through the handler's accept, and observing on the
        // main thread keeps that update on the UI thread.
        selectSub = RxBus.getDefault()
                .toObservable(SetWallpaperEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DownloadItemHandler(this, 1),
                        Functions.ON_ERROR_MISSING,
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer());
        RxUtils.addSubscription(selectSub);
    }

    public RecyclerView.ItemDecoration spacingDecoration =
            new RecyclerView.ItemDecoration() {

                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);

                    // The span index is the column the item was laid out in (0, 1 or 2), which in
                    // a staggered grid need not follow the adapter position.
                    int position = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();

                    int rowSpacing = ConvertUtils.dp2px(3.75F);

                    // Three columns: the outer ones keep their outer edge flush, the middle one splits the gap
                    int column = position % 3;
                    // Rows are 7.5dp apart (3.75dp above and below each item). Each column loses
                    // 5dp in total (0+5, 2.5+2.5, 5+0), so all three keep equal width, and each
                    // inner gap is 5+2.5 = 7.5dp.
                    if (column == 0) {
                        outRect.set(0, rowSpacing, ConvertUtils.dp2px(5.0F), rowSpacing);
                    } else if (column == 1) {
                        outRect.set(ConvertUtils.dp2px(2.5F), rowSpacing, ConvertUtils.dp2px(2.5F), rowSpacing);
                    } else {
                        outRect.set(ConvertUtils.dp2px(5.0F), rowSpacing, 0, rowSpacing);
                    }
                }
            };

    @Override
    public void onDestroy() {
        // The subscription is removed before the base teardown, so no later event reaches this
        // fragment's adapter.
        RxUtils.removeSubscription(selectSub);
        super.onDestroy();
    }

}
