/*
 * Shows a list of VPN locations. loadLocations fetches every node from the repository API. It then
 * rebuilds the observable locations list after its first entry, with one Location per node, and
 * marks as selected the node whose getB01 equals selectedNodeId. Each successful rebuild ends with
 * probeDelays, which runs ViewModelAction 3 off the main thread. Row clicks, clickCommand and
 * refreshCommand each go to a ViewModelAction on this view model, with indices 0, 1 and 2.
 */
package com.solnelia.vpn.viewmodel;

import android.app.Application;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.lifecycle.MutableLiveData;

import action.ViewModelAction;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import com.solnelia.vpn.BR;
import com.solnelia.vpn.R;
import com.solnelia.vpn.bean.Location;
import com.solnelia.vpn.bean.VpnNodeInfo;

import command.BindingCommand;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.net.BaseObserver;

import repository.VpnRepository;

import io.reactivex.Completable;
import io.reactivex.internal.functions.Functions;

import io.reactivex.schedulers.Schedulers;

import transformer.ResponseFilter;
import transformer.ResponseMapper;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class VpnLocationViewModel extends BaseViewModel<VpnRepository> {
    /**
     * Compared with each node's getB01 in loadLocations, where only a node with an equal value is
     * built as selected. A change to it shows only after the next load.
     */
    public int selectedNodeId;
    public final ObservableList<Location> locations = new ObservableArrayList<>();
    public final ItemBinding<Location> itemBinding;
    public MutableLiveData<VpnNodeInfo> nodeInfoEvent = new MutableLiveData<>();

    /**
     * One listener instance is shared by every Location that loadLocations creates.
     */
    public Location.OnItemClickListener itemClickListener = new ViewModelAction(this, 0);

    public VpnLocationViewModel(Application application, VpnRepository model) {
        super(application, model);
        // Starts with no variable and layout 0; the two calls below replace both before
        // itemBinding is assigned.
        ItemBinding<Location> binding = ItemBinding.of(ItemBinding.VAR_NONE, 0);
        // Each row gets its Location through the binding variable bean and inflates
        // layout_lacation_item.
        binding.variableId(BR.bean);
        binding.layoutRes(R.layout.layout_lacation_item);
        itemBinding = binding;
    }

    public BindingCommand clickCommand = new BindingCommand<>(new ViewModelAction(this, 1));

    public BindingCommand refreshCommand = new BindingCommand<>(new ViewModelAction(this, 2));

    public void loadLocations() {
        model.api.getAllNodes()
                .compose(new ResponseMapper())
                .compose(new ResponseFilter())
                .doOnSubscribe(this)
                .subscribe(new BaseObserver<List<VpnNodeInfo>>() {
                    @Override
                    public void onSuccess(List<VpnNodeInfo> list) {
                        // Keep the first entry and replace everything after it
                        while (1 < locations.size()) {
                            locations.remove(1);
                        }
                        for (VpnNodeInfo node : list) {
                            locations.add(new Location(node, selectedNodeId == node.getB01(), VpnLocationViewModel.this, itemClickListener));
                        }
                        // Started only after a successful fetch, once the new rows are already in
                        // locations.
                        probeDelays();
                    }
                });
    }

    void probeDelays() {
        // The action runs on an io scheduler thread and completion is observed on the main thread.
        // Both callbacks are empty, so an exception thrown inside the action is dropped here.
        Completable.fromAction(new ViewModelAction(VpnLocationViewModel.this, 3))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }
}
