/*
 * Item view model for one VPN location row. It wraps a VpnNodeInfo with an observable delay label
 * and an observable selected flag, which the row binding watches. A click, through either the
 * itemClick command or dispatchItemClick, reaches handleItemClick. That method looks up this
 * item's index in the parent view model's locations list and passes the index to the listener.
 */
package com.solnelia.vpn.bean;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.base.ItemViewModel;

import com.solnelia.vpn.viewmodel.VpnLocationViewModel;

import command.BindingCommand;

/**
 * 文件描述：VPN地点的item的ViewModel
 */
public class Location extends ItemViewModel<VpnLocationViewModel> {
    //延时毫秒数
    private final ObservableField<String> delay = new ObservableField<>("--ms");
    //是否被选中
    private final ObservableBoolean isCheck = new ObservableBoolean();
    //item 点击事件
    public BindingCommand itemClick = new BindingCommand(() -> {
        handleItemClick();
    });
    //Vpn节点信息
    private VpnNodeInfo vpnNodeInfo;
    //监听器
    private OnItemClickListener listener;

    /**
     * The parent view model goes to the base class and is read back as viewModel in
     * handleItemClick.
     */
    public Location(VpnNodeInfo vpnNodeInfo, boolean isCheck, VpnLocationViewModel vm, OnItemClickListener listener) {
        super(vm);
        this.vpnNodeInfo = vpnNodeInfo;
        this.isCheck.set(isCheck);
        this.listener = listener;
    }

    //====================================getter====================================
    public ObservableField<String> getDelay() {
        return delay;
    }

    public VpnNodeInfo getVpnNodeInfo() {
        return vpnNodeInfo;
    }

    public ObservableBoolean isCheck() {
        return isCheck;
    }
    //====================================setter====================================

    public void setCheck(boolean check) {
        isCheck.set(check);
    }

    /**
     * A positive value such as 120 gives the label 120ms; zero or a negative value resets it to
     * the --ms placeholder, which is also the field's starting value.
     */
    public void setDelay(int delay) {
        if (delay > 0) {
            this.delay.set(delay + "ms");
        } else {
            this.delay.set("--ms");
        }
    }

    public void setVpnNodeInfo(VpnNodeInfo vpnNodeInfo) {
        this.vpnNodeInfo = vpnNodeInfo;
    }

    //====================================Listener====================================

    /**
     * Item条目的点击监听
     */
    public interface OnItemClickListener {
        /**
         * @param position 所在集合中的位置
         */
        void onItemClick(int position);
    }

    public static void dispatchItemClick(Location location) {
        location.handleItemClick();
    }

    /**
     * 事件处理
     */
    private void handleItemClick() {
        // indexOf gives -1 when this item is not in the list, and that -1 is still passed on; a
        // null listener makes the click a no-op.
        int position = viewModel.locations.indexOf(this);

        if (listener != null) {
            listener.onItemClick(position);
        }

    }

}
