package com.solnelia.vpn.viewmodel;

import android.app.Application;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.lifecycle.v_2;

import action.ViewModelAction;

import binding.ItemBinding;

import com.solnelia.vpn.R;
import com.solnelia.vpn.bean.Location;
import com.solnelia.vpn.bean.VpnNodeInfo;

import command.BindingCommand;

import mainthread.MainThreadScheduler;

import app.net.BaseObserver;

import repository.VpnRepository;

import rx.CallableSource;

import schedulers.SchedulerPool;

import transformer.ResponseFilter;
import transformer.ResponseMapper;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * Backs the location list: rebuilt from the node list on each load, with the row matching
 * selectedNodeId flagged as selected.
 */
public class VpnLocationViewModel extends BaseViewModel<VpnRepository> {
    public int selectedNodeId;
    public final ObservableList<Location> locations = new ObservableArrayList<>();
    public final ItemBinding<Location> itemBinding;
    public v_2<VpnNodeInfo> nodeInfoEvent = new v_2<>();

    public Location.OnItemClickListener itemClickListener = new ViewModelAction(this, 0);

    public VpnLocationViewModel(Application application, VpnRepository model) {
        super(application, model);
        ItemBinding<Location> binding = new ItemBinding<>(null);
        // Each row gets its Location through binding variable id 1 and inflates
        // layout_lacation_item.
        binding.variableId = 1;
        binding.layoutRes = R.layout.layout_lacation_item;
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
                        // selectedNodeId is 0 until assigned, so a node whose getB01() is 0 also
                        // starts out flagged as selected.
                        for (VpnNodeInfo node : list) {
                            locations.add(new Location(node, selectedNodeId == node.getB01(), VpnLocationViewModel.this, itemClickListener));
                        }
                        // Runs only after the list is rebuilt, so action 3 sees the new entries.
                        close();
                    }
                });
    }

    /**
     * The action runs on the background pool; its result is delivered on the main thread.
     */
    void close() {
        new CallableSource<>(new ViewModelAction(VpnLocationViewModel.this, 3))
                .observeOn(MainThreadScheduler.get())
                .subscribeOn(SchedulerPool.background)
                .subscribe(com.google.firebase.d_2.g);
    }
}
