/*
 * This activity builds the location list. It reads the current node id from the launching intent,
 * adds a smart-connection entry, then asks the view model to load the rest. The smart entry is
 * marked selected only when node_id is 0 or absent, because getIntExtra defaults to 0. Node events
 * from the view model go to ActionHandler. An interstitial is loaded only when ad position
 * "200404" exists.
 */
package com.solnelia.vpn.ui;

import android.os.Bundle;

import com.blankj.utilcode.util.Utils;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.solnelia.vpn.BR;
import com.solnelia.vpn.R;
import com.solnelia.vpn.bean.Location;
import com.solnelia.vpn.bean.VpnNodeInfo;
import com.solnelia.vpn.databinding.ActivityVpnLocationBinding;
import com.solnelia.vpn.viewmodel.VpnLocationViewModel;

import app.ads.AdManager;
import app.ads.AdPositionPicker;
import repository.VpnRepository;
import app.input.ActionHandler;
import listener.LocationInterstitialListener;

import me.goldze.mvvmhabit.base.BaseActivity;

public class VpnLocationActivity extends BaseActivity<ActivityVpnLocationBinding, VpnLocationViewModel> {
    public InterstitialAd interstitialAd;
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_vpn_location;
    }

    @Override
    public void initData() {
        // 从Intent获取选中节点
        viewModel.selectedNodeId = getIntent().getIntExtra("node_id",0);
        // 添加智能连接预设
        VpnNodeInfo smartNode = new VpnNodeInfo();
        // Only B02 and B03 are set, from string resources; no node id is set on this entry.
        smartNode.setB02(getString(R.string.vpn_smart_connection));
        smartNode.setB03(getString(R.string.vpn_smart_server));
        VpnLocationViewModel viewModel = this.viewModel;
        // The smart entry is added to locations before loadLocations is called.
        viewModel.locations.add(new Location(
                smartNode,
                viewModel.selectedNodeId == 0,
                viewModel,
                viewModel.itemClickListener
        ));
        // 加载其他列表数据
        viewModel.loadLocations();

        if (AdPositionPicker.hasPosition("200404")) {
            AdManager.loadInterstitial(Utils.getApp(),
                    AdPositionPicker.pickAd("200404", 3).getPos_id(),
                    new LocationInterstitialListener(this)
            );
        }

    }

    @Override
    public VpnLocationViewModel initViewModel() {
        return new VpnLocationViewModel(getApplication(), VpnRepository.getInstance());
    }

    @Override
    public void initViewObservable() {
        // Every nodeInfoEvent value goes to ActionHandler, which receives this activity.
        viewModel.nodeInfoEvent.observe(this, new ActionHandler(this));

    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }
}
