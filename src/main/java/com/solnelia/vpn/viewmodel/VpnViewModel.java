/*
 * Holds VPN node state for binding. loadNodes fetches every node from the repository API into
 * nodeList and picks the first one as selectedNode. reportError posts a JSON error report to the
 * same API. Both requests pass through ResponseMapper and then ResponseFilter, and both hand their
 * subscription to this view model through doOnSubscribe.
 */
package com.solnelia.vpn.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.graphics.drawable.Drawable;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.AppUtils;
import com.freetech.vpn.data.VpnProfile;
import com.google.gson.JsonObject;
import com.solnelia.vpn.R;
import com.solnelia.vpn.bean.VpnNodeInfo;

import app.net.BaseObserver;

import repository.VpnRepository;

import com.blankj.utilcode.util.ResourceUtils;

import transformer.ResponseFilter;
import transformer.ResponseMapper;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class VpnViewModel extends BaseViewModel<VpnRepository> {
    public ObservableField<String> statusText = new ObservableField<>();
    /**
     * Starts on the connected icon.
     */
    public ObservableField<Drawable> statusIcon = new ObservableField<>(ResourceUtils.getDrawable(R.mipmap.connect_success));
    public MutableLiveData<VpnProfile> profileEvent = new MutableLiveData<>();

    /**
     * loadNodes sets this to the first fetched node and leaves it unchanged when the fetched list
     * is empty.
     */
    public VpnNodeInfo selectedNode;


    public List<VpnNodeInfo> nodeList;

    public boolean smartChoice = true;

    public VpnViewModel(Application application, VpnRepository model) {
        super(application, model);
    }

    @SuppressLint("CheckResult")
    public void loadNodes() {
        model.api.getAllNodes()
                .compose(new ResponseMapper())
                .compose(new ResponseFilter())
                .doOnSubscribe(this)
                .subscribe(new BaseObserver<List<VpnNodeInfo>>() {
                    @Override
                    public void onSuccess(List<VpnNodeInfo> list) {
                        // Stores the response list itself, so selectedNode below is the same
                        // object as nodeList.get(0).
                        nodeList = list;
                        if (!list.isEmpty())
                            selectedNode = nodeList.get(0);
                    }
                });
    }


    /**
     * Sends the package name, the app version name, errMsg and serverName as one JSON object. The
     * success message is received and discarded, so callers get nothing back.
     */
    public void reportError(String errMsg, String serverName) {
        JsonObject object = new JsonObject();
        object.addProperty("pkgName", Utils.getApp().getPackageName());
        object.addProperty("pkgVersion", AppUtils.getAppVersionName());
        object.addProperty("errMsg", errMsg);
        object.addProperty("serverName", serverName);
        model.api.reportError(object)
                .compose(new ResponseMapper())
                .compose(new ResponseFilter())
                .doOnSubscribe(this)
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String msg) {
                    }
                });
    }
}
