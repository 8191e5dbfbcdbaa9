/*
 * One class serves three callbacks, chosen by kind and by which interface is called. As an
 * ActivityResultCallback, kind 0 calls activity.connectVpn() only on RESULT_OK, and any other kind
 * calls it whatever the result. As an Observer of VpnProfile, it passes non-null profiles to
 * activity.service.connect without looking at kind.
 */
package listener;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;

import com.freetech.vpn.data.VpnProfile;
import com.solnelia.vpn.ui.VpnActivity;

/**
 * Kind 0: the VPN consent screen closed; with consent the connect is tried again. Kind 1: back
 * from the notification settings; the connect goes on. Kind 2 (profileEvent observer): the node's
 * connection profile arrived and is handed to the VPN service.
 */
public final class ActivityResultListener implements ActivityResultCallback<ActivityResult>, Observer<VpnProfile> {

    public final VpnActivity activity;
    public final int kind;

    public ActivityResultListener(VpnActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (kind == 0) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                activity.connectVpn();
            }
        } else {
            // The result code is ignored, so the connect runs even if notifications were left off.
            activity.connectVpn();
        }
    }

    /**
     * Nothing happens while the service is not bound.
     */
    @Override
    public void onChanged(VpnProfile profile) {
        // A null profile is ignored as well.
        if (profile != null && activity.service != null) {
            activity.service.connect(profile);
        }
    }
}
