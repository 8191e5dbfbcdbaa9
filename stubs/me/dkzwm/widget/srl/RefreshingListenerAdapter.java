// Stand-in for dkzwm SmoothRefreshLayout's RefreshingListenerAdapter (not served): a no-op
// OnRefreshListener for subclasses to override.
package me.dkzwm.widget.srl;

public abstract class RefreshingListenerAdapter implements SmoothRefreshLayout.OnRefreshListener {
    @Override
    public void onRefreshing() {
    }

    @Override
    public void onLoadingMore() {
    }
}
