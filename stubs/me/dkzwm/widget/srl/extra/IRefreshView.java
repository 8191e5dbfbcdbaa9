// Stand-in for dkzwm SmoothRefreshLayout's IRefreshView (not served), reduced to the calls the
// stand-in SmoothRefreshLayout makes on its header.
package me.dkzwm.widget.srl.extra;

public interface IRefreshView {
    /** A pull began, or the header went back to rest. */
    void onReset();

    /** The pull passed (true) or fell back under (false) the refresh threshold. */
    void onRefreshPositionChange(boolean overThreshold);

    void onRefreshBegin();

    void onRefreshComplete(boolean isSuccessful);
}
