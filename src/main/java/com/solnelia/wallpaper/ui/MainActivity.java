/*
 * Hosts the main screen's three tabs: two AnimFragment pages, with style 1 and 2, and a
 * SettingFragment. switchFragment() swaps them in one container by hiding the current fragment and
 * showing the chosen one. Tab clicks go to MainTabClickListener with indexes 0 to 2, and the view
 * model's selectedTab and tabVisible LiveData are observed through MainObserver. At start it posts
 * the app id, channel and version to the config request on an IO thread and hands the result to
 * ConfigObserver on the main thread.
 */
package com.solnelia.wallpaper.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.Blingwallpaper.hd.R;
import com.blankj.utilcode.util.AppUtils;
import com.google.gson.JsonObject;
import com.solnelia.wallpaper.databinding.ActivityMainBinding;
import com.solnelia.wallpaper.viewmodel.MainViewModel;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import app.ui.observers.ConfigObserver;
import app.material.ads.AnimFragment;
import app.material.ads.MainObserver;
import app.material.ads.MainTabClickListener;
import app.material.ads.SettingFragment;
import repository.FeedbackRepository;
import io.reactivex.schedulers.Schedulers;

public class MainActivity extends BaseActivity<ActivityMainBinding, MainViewModel> {
    public List<Fragment> fragments;
    public Fragment currentFragment;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public MainViewModel initViewModel() {
        FeedbackRepository repository = FeedbackRepository.getInstance();
        return new MainViewModel(getApplication(), repository);
    }

    @Override
    public void initData() {
        fragments = new ArrayList<>();
        // Fragments the system restored after a recreation are removed first, so the new ones
        // below don't stack on top of them.
        androidx.fragment.app.FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            restored.remove(fragment);
        }
        // commitNow() applies the removals at once, so the manager holds no old fragments when the
        // new ones are added.
        restored.commitNow();

        Fragment fragment1 = new AnimFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("style", 1);
        fragment1.setArguments(bundle1);
        fragments.add(fragment1);

        Fragment fragment2 = new AnimFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("style", 2);
        fragment2.setArguments(bundle2);
        fragments.add(fragment2);

        Fragment fragment3 = new SettingFragment();
        fragments.add(fragment3);

        // switchFragment() hides currentFragment, so it must be set before the first call; here it
        // is the first tab, and the show that follows leaves that tab visible.
        currentFragment = fragments.get(0);
        switchFragment(currentFragment);

        // Observer code 0 follows the selected tab; code 1, used in initViewObservable(), follows
        // tab visibility.
        viewModel.selectedTab.observe(this, new MainObserver(this, 0));

        binding.animLayout.setOnClickListener(new MainTabClickListener(this, 0));
        binding.wallpaperLayout.setOnClickListener(new MainTabClickListener(this, 1));
        binding.settingLayout.setOnClickListener(new MainTabClickListener(this, 2));

        FeedbackRepository repository = viewModel.model;
        JsonObject object = new JsonObject();
        object.addProperty("appId", "YOUR_APP_ID");
        object.addProperty("channel", "google");
        object.addProperty("pkgVersion", AppUtils.getAppVersionName());
        repository.api.getAppConfig(object).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ConfigObserver(viewModel, this));
    }

    @Override
    public void initViewObservable() {
        viewModel.tabVisible.observe(this, new MainObserver(this, 1));
    }

    // Hides the current fragment and shows the new one, adding it to the container first if needed.
    public final void switchFragment(Fragment newFragment) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Hiding keeps a fragment and its views alive, so returning to a tab shows it as it was
        // left, and each fragment is added only once.
        if (newFragment.isAdded()) {
            transaction.hide(currentFragment);
            transaction.show(newFragment);
        } else {
            transaction.hide(currentFragment);
            transaction.add(R.id.container, newFragment, null);
            transaction.show(newFragment);
        }
        // commit() runs asynchronously, but currentFragment is updated at once so the next switch
        // hides the right fragment.
        transaction.commit();
        currentFragment = newFragment;
    }
}
