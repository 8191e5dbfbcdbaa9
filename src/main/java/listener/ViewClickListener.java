/*
 * A click handler whose kind picks the button, and also the result callback for the node list it
 * opens. Kind 0 checks the service's state and the notification setting, then disconnects, sends
 * the user to notification settings through activity.notificationPermissionLauncher, or calls
 * connectVpn. Kind 1 registers a launcher on the activity's result registry on first use and
 * launches VpnLocationActivity with the current node id. onActivityResult then unregisters the
 * launcher and writes smartChoice and the chosen node into the view model.
 */
package listener;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.NotificationManagerCompat;

import com.freetech.vpn.logic.VpnStateService;
import com.solnelia.vpn.bean.VpnNodeInfo;
import com.solnelia.vpn.ui.VpnActivity;
import com.solnelia.vpn.ui.VpnLocationActivity;
import com.solnelia.vpn.viewmodel.VpnViewModel;

import java.util.List;

/**
 * The two buttons of the VPN screen. Kind 0 (connect_btn) disconnects a connected VPN; otherwise
 * it sends the user to the notification settings first if notifications are off (the connect goes
 * on from ActivityResultListener 1), then connects. Kind 1 (select_location_btn) opens the node
 * list with the selected node's id and takes the node chosen there.
 */
public final class ViewClickListener implements View.OnClickListener, ActivityResultCallback<ActivityResult> {

    public final VpnActivity activity;
    public final int kind;
    /**
     * Non-null only between a launch and its result; onActivityResult resets it, so the next click
     * registers again.
     */
    private ActivityResultLauncher<Intent> locationLauncher;

    public ViewClickListener(VpnActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        VpnViewModel viewModel = activity.viewModel;
        if (kind == 0) {
            VpnStateService service = activity.service;
            // A null service is treated as not connected, so the click goes on to the notification
            // check or the connect.
            if (service != null && service.getState() == VpnStateService.State.CONNECTED) {
                service.disconnect();
            } else if (!NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
                activity.notificationPermissionLauncher.launch(notificationSettings());
            } else {
                activity.connectVpn();
            }
        } else {
            Intent intent = new Intent(activity, VpnLocationActivity.class);
            // 0 is sent when no node is selected, the same id that onActivityResult treats as the
            // smart entry.
            intent.putExtra("node_id", viewModel.selectedNode == null ? 0 : viewModel.selectedNode.getB01());
            // Registered on the registry directly, since a click comes after the activity has
            // started; it is unregistered again when the result arrives.
            if (locationLauncher == null) {
                // This register overload takes no LifecycleOwner, so the registration isn't tied
                // to the activity's lifecycle and is removed only by the unregister in
                // onActivityResult.
                locationLauncher = activity.getActivityResultRegistry().register("vpn_location",
                        new ActivityResultContracts.StartActivityForResult(), this);
            }
            locationLauncher.launch(intent);
        }
    }

    /**
     * The node picked in VpnLocationActivity ("node" extra). The smart entry (id 0) selects the
     * first node and lets a failure move on to the next one; any other node is kept as chosen.
     * The list's own entry is used, so that a failure finds it in nodeList.
     */
    @Override
    public void onActivityResult(ActivityResult result) {
        // Unregistered before any early return, so cancelled or empty results also release the
        // "vpn_location" key.
        if (locationLauncher != null) {
            locationLauncher.unregister();
            locationLauncher = null;
        }
        Intent data = result.getData();
        if (result.getResultCode() != Activity.RESULT_OK || data == null) {
            return;
        }
        VpnNodeInfo node = (VpnNodeInfo) data.getSerializableExtra("node");
        if (node == null) {
            return;
        }
        VpnViewModel viewModel = activity.viewModel;
        List<VpnNodeInfo> nodes = viewModel.nodeList;
        // Set even when nodeList is null or empty; in that case the node from the extra is kept as
        // it is.
        viewModel.smartChoice = node.getB01() == 0;
        VpnNodeInfo selected = node;
        if (nodes != null && !nodes.isEmpty()) {
            if (viewModel.smartChoice) {
                // For example, picking the smart entry with nodes [A, B, C] selects A.
                selected = nodes.get(0);
            } else {
                // There is no break, so if ids repeat, the last match wins; with no match, the
                // copy from the extra stays selected.
                for (VpnNodeInfo item : nodes) {
                    if (item.getB01() == node.getB01()) {
                        selected = item;
                    }
                }
            }
        }
        viewModel.selectedNode = selected;
    }

    private Intent notificationSettings() {
        // The app's own notification settings screen exists from API 26 (Android 8); older
        // versions open the app details screen instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        }
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
    }
}
