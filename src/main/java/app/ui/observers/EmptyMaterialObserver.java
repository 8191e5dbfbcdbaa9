/*
 * Observer that accepts a MaterialViewModel but keeps no reference to it. It ignores both results
 * and messages, and overrides showMessage without calling the base class's version.
 */
package app.ui.observers;

import com.solnelia.wallpaper.viewmodel.MaterialViewModel;

import app.net.BaseObserver;

public class EmptyMaterialObserver extends BaseObserver {
    public EmptyMaterialObserver(MaterialViewModel viewModel) {
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void showMessage(String message) {
    }
}
