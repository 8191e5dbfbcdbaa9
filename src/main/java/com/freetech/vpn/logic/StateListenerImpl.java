/*
 * Runs on every VPN service state change while the screen is attached. It reads state and error
 * from the activity's bound service, hands the state to updateUi, reports only errors that differ
 * from the last one seen, and starts the connected animation once on CONNECTED. The activity's
 * errorState field is the memory shared across calls.
 */
package com.freetech.vpn.logic;

import com.solnelia.vpn.bean.VpnNodeInfo;
import com.solnelia.vpn.databinding.ActivityVpnBinding;
import com.solnelia.vpn.ui.VpnActivity;
import com.solnelia.vpn.viewmodel.VpnViewModel;

/**
 * The VPN screen's listener on the VPN service (app code, kept in the engine's package). Each
 * state change is shown on the screen; a new error is reported for the selected node; reaching
 * CONNECTED plays the connected animation, whose end leads to the complete page.
 */
public class StateListenerImpl implements VpnStateService.VpnStateListener {

    public final VpnActivity activity;

    public StateListenerImpl(VpnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void stateChanged() {
        VpnStateService service = activity.service;
        // The service is null while the activity is not bound, and a change then is dropped.
        if (service == null) {
            return;
        }
        VpnStateService.State state = service.getState();
        VpnStateService.ErrorState errorState = service.getErrorState();
        VpnViewModel viewModel = activity.viewModel;
        // The node is taken before updateUi, because a FAIL there may move the selection on.
        VpnNodeInfo node = viewModel.selectedNode;
        activity.updateUi(state);
        // Comparing with the last seen error reports an error once, not on every state change;
        // because NO_ERROR is also stored, an error that clears and comes back later is reported
        // again.
        if (errorState != activity.errorState) {
            activity.errorState = errorState;
            if (errorState != VpnStateService.ErrorState.NO_ERROR) {
                // An empty string is sent when no node is selected.
                viewModel.reportError(errorState.name(), node == null ? "" : node.getB03());
            }
        }
        if (state == VpnStateService.State.CONNECTED) {
            ActivityVpnBinding binding = activity.binding;
            // CONNECTED can be seen on several calls; checking isAnimating keeps a running
            // animation from being restarted.
            if (!binding.lottieView.isAnimating()) {
                binding.lottieView.playAnimation();
            }
        }
    }
}
