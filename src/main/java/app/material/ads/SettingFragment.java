/*
 * Settings screen whose setup fills its ad layout. When position 200407 exists, it picks an ad for
 * it and loads a native ad through AdManager, handing the result to SettingAdCallback. Otherwise
 * it shows a link ad directly. The layout and binding variable id are fixed values returned to the
 * base fragment.
 */
package app.material.ads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.ads.AdManager;
import app.ads.AdPositionPicker;

import com.Blingwallpaper.hd.R;
import com.solnelia.base.ads.bean.AdInfo;
import com.solnelia.wallpaper.databinding.FragmentSettingBinding;
import com.solnelia.wallpaper.viewmodel.SettingViewModel;

public class SettingFragment extends me.goldze.mvvmhabit.base.BaseFragment<FragmentSettingBinding, SettingViewModel> {
    @Override
    public void initData() {
        if (!AdPositionPicker.hasPosition("200407")) {
            AdManager.showLinkAd(getActivity(), binding.adLayout, null);
        } else {
            AdInfo adInfo = AdPositionPicker.pickAd("200407", 5);
            AdManager.loadNativeAd(getActivity(), adInfo, new SettingAdCallback(this));
        }
    }

    @Override
    public int initContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return R.layout.fragment_setting;
    }

    @Override
    public int initVariableId() {
        return 2;
    }
}
