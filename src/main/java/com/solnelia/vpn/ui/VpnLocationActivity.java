package com.solnelia.vpn.ui;

import android.os.Bundle;

import common.AppContextHolder;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.solnelia.vpn.R;
import com.solnelia.vpn.bean.Location;
import com.solnelia.vpn.bean.VpnNodeInfo;
import com.solnelia.vpn.viewmodel.VpnLocationViewModel;

import app.ads.AdManager;
import app.ads.AdPositionPicker;
import data.VpnRepository;
import app.input.ActionHandler;
import listener.LocationInterstitialListener;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class VpnLocationActivity extends BaseActivity {
    public InterstitialAd interstitialAd;
    @Override
    public int d(Bundle savedInstanceState) {
        return R.layout.activity_vpn_location;
    }

    @Override
    public void e() {
        // 从Intent获取选中节点
        ((VpnLocationViewModel) i).selectedNodeId = getIntent().getIntExtra("node_id",0);
        // 添加智能连接预设
        VpnNodeInfo smartNode = new VpnNodeInfo();
        smartNode.setB02(getString(R.string.vpn_smart_connection));
        smartNode.setB03(getString(R.string.vpn_smart_server));
        VpnLocationViewModel viewModel = (VpnLocationViewModel) i;
        // The smart entry is added before loadLocations runs, and it is marked selected only when
        // selectedNodeId is 0.
        viewModel.locations.add(new Location(
                smartNode,
                viewModel.selectedNodeId == 0,
                viewModel,
                viewModel.itemClickListener
        ));
        // 加载其他列表数据
        ((VpnLocationViewModel) i).loadLocations();

        // Uses the same "200404" position and pickAd argument 3 as VpnActivity, but with this
        // activity's own listener.
        if (AdPositionPicker.hasPosition("200404")) {
            AdManager.loadInterstitialAd(AppContextHolder.getContext(),
                    AdPositionPicker.pickAd("200404", 3).getPos_id(),
                    new LocationInterstitialListener(this)
            );
        }

    }

    @Override
    public BaseViewModel h() {
        return new VpnLocationViewModel(getApplication(), VpnRepository.getInstance());
    }

    @Override
    public void i() {
        ((VpnLocationViewModel) i).nodeInfoEvent.observe(this, new ActionHandler(this));

    }

    @Override
    public int g() {
        return 2;
    }
}
