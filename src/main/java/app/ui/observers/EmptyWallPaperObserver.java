/*
 * Observer whose constructor discards its WallPaperListViewModel. Its onSuccess and showMessage do
 * nothing, and showMessage does not call the base class's version.
 */
package app.ui.observers;

import com.solnelia.wallpaper.viewmodel.WallPaperListViewModel;

import app.net.BaseObserver;

public class EmptyWallPaperObserver extends BaseObserver {
    public EmptyWallPaperObserver(WallPaperListViewModel wallPaperListViewModel) {
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void showMessage(String message) {
    }
}
