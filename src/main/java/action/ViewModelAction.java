/*
 * Acts on the node list held by VpnLocationViewModel, sharing its locations list and nodeInfoEvent
 * with the screen. One class serves as row listener, as command and as Rx action, and the kind
 * given at construction decides what call does. run only writes delays into the node and row
 * objects it finds, so the list shows them as each probe ends.
 */
package action;

import com.solnelia.vpn.bean.Location;
import com.solnelia.vpn.bean.VpnNodeInfo;
import com.solnelia.vpn.viewmodel.VpnLocationViewModel;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import command.TaskCallable;
import io.reactivex.functions.Action;

/**
 * The node list's actions. Kind 0 (row click): checks only that row and hands its node to
 * nodeInfoEvent. Kind 1 (back): closes the list. Kind 2 (refresh): loads the nodes again, which
 * probes them again. Kind 3 (run on the io scheduler): measures how long each node's address
 * takes to answer and shows it as the row's delay ("--ms" when it does not answer).
 */
public final class ViewModelAction implements Location.OnItemClickListener, TaskCallable, Action {
    private static final int PROBE_TIMEOUT_MS = 1500;

    public final VpnLocationViewModel viewModel;
    public final int kind;

    public ViewModelAction(VpnLocationViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void onItemClick(int position) {
        // Positions outside the list are ignored, so a click during a reload that shrank the list
        // changes nothing.
        if (position < 0 || position >= viewModel.locations.size()) {
            return;
        }
        // With three rows and position 1 the checks become false, true, false, so exactly one row
        // stays checked.
        for (int i = 0; i < viewModel.locations.size(); i++) {
            viewModel.locations.get(i).setCheck(i == position);
        }
        viewModel.nodeInfoEvent.setValue(viewModel.locations.get(position).getVpnNodeInfo());
    }

    @Override
    public void call() {
        // Every kind other than 1 reloads when called.
        if (kind == 1) {
            viewModel.finish();
        } else {
            viewModel.loadLocations();
        }
    }

    /**
     * Rows without an address (the smart entry) keep their delay text.
     */
    @Override
    public void run() {
        // A copy is walked, so a reload that replaces viewModel.locations meanwhile does not
        // disturb the loop; the probes still write to the old rows.
        List<Location> rows = new ArrayList<>(viewModel.locations);
        for (Location row : rows) {
            VpnNodeInfo node = row.getVpnNodeInfo();
            if (node == null || node.getIpAddr() == null || node.getIpAddr().isEmpty()) {
                continue;
            }
            // Stays -1 when the address does not answer in time or the lookup or probe throws.
            int delay = -1;
            try {
                long start = System.nanoTime();
                // Each probe blocks up to 1500 ms and rows are probed one after another, so five
                // silent nodes take about 7.5 seconds.
                if (InetAddress.getByName(node.getIpAddr()).isReachable(PROBE_TIMEOUT_MS)) {
                    // Nanoseconds become whole milliseconds, floored at 1, so a 400 µs answer
                    // gives 0 and is shown as 1 ms, never 0.
                    delay = (int) Math.max(1, (System.nanoTime() - start) / 1000000L);
                }
            } catch (IOException e) {
                // unreachable: shown as "--ms"
            }
            node.setDelay(delay);
            row.setDelay(delay);
        }
    }
}
