/*
 * Copies the connect reply's fields one to one into a fresh VpnProfile and hands it to the view
 * model. No field is checked or changed on the way.
 */
package observer;

import com.freetech.vpn.data.VpnProfile;
import com.solnelia.vpn.bean.VpnInfo;
import com.solnelia.vpn.viewmodel.VpnViewModel;

import app.net.BaseObserver;

/**
 * Turns the server's connection data for a node into a VPN profile and posts it to
 * profileEvent, whose observer (ActivityResultListener 2) starts the VPN with it. A server error
 * only shows its message (BaseObserver); the screen's timeout then reports the failure.
 */
public final class ConnectNodeObserver extends BaseObserver<VpnInfo> {

    /**
     * Public and final; its profileEvent receives every profile built here.
     */
    public final VpnViewModel viewModel;

    public ConnectNodeObserver(VpnViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(VpnInfo info) {
        // A success with no body posts nothing, so this reply never triggers a VPN start.
        if (info == null) {
            return;
        }
        // A new profile is made for each reply, so a profile posted earlier is never altered.
        VpnProfile profile = new VpnProfile();
        profile.setId(info.b01);
        profile.setGateway(info.b02);
        profile.setUsername(info.b03);
        profile.setPassword(info.b04);
        profile.setVpnType(info.b05);
        profile.setName(info.b06);
        // Posting last means the observer only ever receives a fully filled profile.
        viewModel.profileEvent.setValue(profile);
    }
}
