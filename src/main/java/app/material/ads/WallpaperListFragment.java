/*
 * Paged two-column wallpaper grid whose items carry ad ids and, on the main list, native ads
 * placed into the data. Setup runs once, on the first onResume: it observes the view model's paged
 * and latest material LiveData, subscribes to wallpaper, favourites and decoration events, builds
 * the adapter and grid, then loads materials. Load-more, taps, events and refresh all go to
 * listener objects that read and change this fragment's public fields. onDestroy removes the three
 * bus subscriptions.
 */
package app.material.ads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.Blingwallpaper.hd.R;
import com.solnelia.base.ads.bean.AdInfo;
import com.solnelia.base.base.Application;
import com.solnelia.base.event.FavoritesEvent;
import com.solnelia.base.event.SetWallpaperEvent;
import com.solnelia.base.event.UpdateDecorationEvent;
import com.solnelia.wallpaper.adapter.AdWallpaperListAdapter;
import com.solnelia.wallpaper.bean.Material;
import com.solnelia.wallpaper.databinding.FragmentWallpaperListBinding;
import com.solnelia.wallpaper.viewmodel.WallPaperListViewModel;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.extra.header.ClassicHeader;
import me.goldze.mvvmhabit.base.BaseFragment;

import app.ads.AdPositionPicker;
import bus.RxBus;
import bus.RxUtils;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import repository.FeedbackRepository;
import io.reactivex.android.schedulers.AndroidSchedulers;
import store.LoadMoreFooter;

public class WallpaperListFragment extends BaseFragment<FragmentWallpaperListBinding, WallPaperListViewModel> {

    /**
     * Created in the first onResume and null before that, which assignDecorationTypes checks for.
     */
    public AdWallpaperListAdapter adapter;

    /**
     * Index where insertNativeAds resumes its scan, so slots already checked are not checked
     * again.
     */
    public int adInsertIndex;

    /**
     * Only the main list gets native ads and registers its decoration subscription with RxUtils.
     */
    public boolean isMain;

    /**
     * Query values for loadMaterials; initParam reads style, type and isAll from the arguments,
     * while page starts at 0.
     */
    public int style, type, page, isAll;

    /**
     * Guards the one-time setup in onResume, so coming back to the fragment does not add
     * observers, subscriptions or decorations again.
     */
    public boolean firstLoad = true;

    public Disposable setWallpaperSub, favoritesSub, decorationSub;

    @Override
    public void initParam() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        style = bundle.getInt("style");
        type = bundle.getInt("type");
        isAll = bundle.getInt("isAll");
        isMain = bundle.getBoolean("isMain", false);
    }

    @Override
    public int initContentView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return R.layout.fragment_wallpaper_list;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public WallPaperListViewModel initViewModel() {
        return new WallPaperListViewModel(getActivity().getApplication(), FeedbackRepository.getInstance());
    }

    public final void applyAdInfo(List<Material> materials) {
        for (Material material : materials) {
            // Each item gets its own pick, so ad ids can differ between items; the ad type and
            // view ad id come from one position, the download ad id from another.
            AdInfo adInfo = AdPositionPicker.pickAd("200403", 0);
            material.setAdType(adInfo.getAd_type());
            material.setAdId(adInfo.getPos_id());
            adInfo = AdPositionPicker.pickAd("200412", 3);
            material.setDownloadAdId(adInfo.getPos_id());
        }
    }

    public final void insertNativeAds() {
        if (!isMain) {
            return;
        }
        // Every sixth slot takes the pending native ad
        for (int i = adInsertIndex; i < adapter.getData().size(); i++) {
            // With adInsertIndex 0 and 12 items, an ad goes in at 5 and the list grows to 13, then
            // another goes in at 11 for 14, and adInsertIndex ends at 12. The loop bound rereads
            // the size, so inserted items are counted.
            if (i % 6 == 5) {
                adapter.addData(i, new Material(Application.nativeAd));
                Application.nativeAd = null;
                // Steps past the new ad, so adInsertIndex points just after it and the next call
                // resumes there.
                i++;
                adInsertIndex = i;
            }
        }
    }

    public final void assignDecorationTypes() {
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getData().size(); i++) {
            Material material = adapter.getItem(i);
            // Odd indices get type 1 and even ones type 2 (index 0 gives 2, index 1 gives 1); the
            // values follow adapter positions, so an insert shifts them until this runs again.
            material.setDecorationType(i % 2 == 1 ? 1 : 2);
        }
    }

    @Override
    public void onDestroy() {
        RxUtils.removeSubscription(setWallpaperSub);
        RxUtils.removeSubscription(favoritesSub);
        RxUtils.removeSubscription(decorationSub);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstLoad) {
            // These observers are tied to this fragment's lifecycle, and the kind number picks
            // which WallpaperListListener handler each instance runs.
            viewModel.pagedMaterials.observe(this, new WallpaperListListener(this, 2));

            viewModel.latestMaterials.observe(this, new WallpaperListListener(this, 3));

            setWallpaperSub = RxBus.getDefault()
                    .toObservable(SetWallpaperEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new WallpaperListListener(this, 4),
                            Functions.ON_ERROR_MISSING,
                            Functions.EMPTY_ACTION,
                            Functions.emptyConsumer());
            favoritesSub = RxBus.getDefault()
                    .toObservable(FavoritesEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new WallpaperListListener(this, 5),
                            Functions.ON_ERROR_MISSING,
                            Functions.EMPTY_ACTION,
                            Functions.emptyConsumer());
            decorationSub = RxBus.getDefault()
                    .toObservable(UpdateDecorationEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new WallpaperListListener(this, 6),
                            Functions.ON_ERROR_MISSING,
                            Functions.EMPTY_ACTION,
                            Functions.emptyConsumer());

            RxUtils.addSubscription(setWallpaperSub);
            RxUtils.addSubscription(favoritesSub);
            if (isMain) {
                RxUtils.addSubscription(decorationSub);
            }

            adapter = new AdWallpaperListAdapter(new ArrayList<>());
            binding.recyclerView.setAdapter(adapter);

            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            binding.recyclerView.setLayoutManager(gridLayoutManager);

            binding.recyclerView.addItemDecoration(new ItemSpacingDecoration(this));

            viewModel.loadMaterials(page, style, type, isAll);

            // One listener class fills every role: kind 0 is handed to load-more and kind 1 to
            // item taps.
            adapter.getLoadMoreModule().setOnLoadMoreListener(new WallpaperListListener(this, 0));
            adapter.getLoadMoreModule().setLoadMoreView(new LoadMoreFooter());
            adapter.setOnItemClickListener(new WallpaperListListener(this, 1));

            binding.refreshLayout.setHeaderView(new ClassicHeader<>(getActivity()));
            binding.refreshLayout.setOnRefreshListener(new WallpaperRefreshListener(this));

            firstLoad = false;
        }
    }

}
