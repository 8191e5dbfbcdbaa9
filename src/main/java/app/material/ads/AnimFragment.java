/*
 * Builds a screen with an auto-scrolling banner pager and its indicator on top, and a tabbed pager
 * of wallpaper list pages below. The title is picked by the style argument. initParam reads style.
 * initData wires the adapters and sends two requests through the view model's repository, one for
 * the type list and one for banners. initViewObservable registers BannerHandler observers on the
 * view model's types and banners live data, which build the tab pages and fill the banners.
 * updateVisibility shows or hides the banner part from the global ads flag.
 */
package app.material.ads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.Blingwallpaper.hd.R;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.JsonObject;
import com.solnelia.base.base.Application;
import com.solnelia.wallpaper.adapter.BannerAdapter;
import com.solnelia.wallpaper.bean.Banner;
import com.solnelia.wallpaper.bean.Type;
import com.solnelia.wallpaper.databinding.FragmentAnimBinding;
import com.solnelia.wallpaper.viewmodel.AnimViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import repository.FeedbackRepository;
import transformer.ResponseFilter;
import transformer.ResponseMapper;
import app.ui.observers.AnimListObserver;
import app.ui.observers.AnimTypeObserver;

public class AnimFragment extends me.goldze.mvvmhabit.base.BaseFragment<FragmentAnimBinding, AnimViewModel> {

    /**
     * Style taken from the arguments. 1 selects the animation title, and in BannerHandler it marks
     * the first type's page as the main one. It stays 0 when no arguments were given.
     */
    public int style;
    /**
     * Tab pages. AnimPagerAdapter reads this list directly, so every change to it must be paired
     * with an adapter notification, as BannerHandler does.
     */
    public List<Fragment> fragments;
    public FragmentStateAdapter pagerAdapter;
    public List<Banner> banners;
    public BannerAdapter bannerAdapter;
    /**
     * Static, so it outlives this fragment instance. BannerHandler sets it to the first type, but
     * only when style is 1.
     */
    public static Type selectedType;

    @Override
    public void initData() {
        binding.title.setText(style == 1 ? R.string.animation : R.string.wallpaper);
        banners = new ArrayList<>();
        bannerAdapter = new BannerAdapter(R.layout.item_banner, banners);
        binding.bannerPager.setAdapter(bannerAdapter);
        binding.bannerPager.setOffscreenPageLimit(1);
        // registers the page change callback on the banner pager
        binding.bannerPager.registerOnPageChangeCallback(new AnimPageCallback(this));
        // A banner tap checks the network off the main thread; MainNavigator then opens the VPN
        // screen when it is available and ads are enabled.
        bannerAdapter.setOnItemClickListener((adapter, view, position) ->
                NetworkUtils.isAvailableAsync(MainNavigator.ALT_INSTANCE));
        binding.indicator.setViewPager(binding.bannerPager);
        bannerAdapter.registerAdapterDataObserver(binding.indicator.getAdapterDataObserver());
        fragments = new ArrayList<>();
        // The fragment list above must exist before this adapter is set, since its item count
        // reads that list.
        pagerAdapter = new AnimPagerAdapter(this, getActivity());
        binding.pager.setAdapter(pagerAdapter);
        AnimViewModel typeViewModel = viewModel;
        int currentStyle = style;
        FeedbackRepository typeRepository = (FeedbackRepository) typeViewModel.model;
        // Throws NullPointerException at once if the view model holds no repository.
        Objects.requireNonNull(typeRepository);
        JsonObject typeRequest = new JsonObject();
        // Type request body: style selects the content kind, toLang is fixed to en and appId is a
        // literal.
        typeRequest.addProperty("style", Integer.valueOf(currentStyle));
        typeRequest.addProperty("toLang", "en");
        typeRequest.addProperty("appId", "YOUR_APP_ID");
        // The response passes through both transformers. The view model is the doOnSubscribe hook,
        // and AnimTypeObserver receives the result.
        typeRepository.api.getTypes(typeRequest).compose(new ResponseMapper()).compose(new ResponseFilter()).doOnSubscribe(typeViewModel).subscribe(new AnimTypeObserver(typeViewModel));
        AnimViewModel bannerViewModel = viewModel;
        FeedbackRepository bannerRepository = (FeedbackRepository) bannerViewModel.model;
        Objects.requireNonNull(bannerRepository);
        JsonObject bannerRequest = new JsonObject();
        bannerRequest.addProperty("appId", "YOUR_APP_ID");
        // The banner request carries only appId. It runs independently of the type request, so the
        // two results may arrive in either order.
        bannerRepository.api.getBanners(bannerRequest).compose(new ResponseMapper()).compose(new ResponseFilter()).doOnSubscribe(bannerViewModel).subscribe(new AnimListObserver(bannerViewModel));
    }

    @Override
    public void initParam() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is absent.
            style = bundle.getInt("style");
        }
    }

    @Override
    public int initContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return R.layout.fragment_anim;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public AnimViewModel initViewModel() {
        // Each call builds a new view model on the repository's shared instance. getActivity()
        // must be non-null at this point.
        return new AnimViewModel(getActivity().getApplication(), FeedbackRepository.getInstance());
    }

    @Override
    public void initViewObservable() {
        // Kind 0 turns the type list into tab pages, and kind 1 handles the banner list; see
        // BannerHandler.onChanged.
        viewModel.types.observe(this, new BannerHandler(this, 0));

        viewModel.banners.observe(this, new BannerHandler(this, 1));
    }

    /**
     * Does nothing until the binding exists. Otherwise it matches the banner and indicator
     * visibility to Application.adsEnabled.
     */
    public void updateVisibility() {
        if (binding != null) {
            if (Application.adsEnabled) {
                binding.bannerPager.setVisibility(View.VISIBLE);
                binding.indicator.setVisibility(View.VISIBLE);
            } else {
                binding.bannerPager.setVisibility(View.GONE);
                binding.indicator.setVisibility(View.GONE);
            }
        }
    }
}
