/*
 * Passes the loaded material list straight to the view model's materials LiveData. It posts null
 * when showMessage is called, so observers see both outcomes through the one value.
 */
package app.ui.observers;

import com.solnelia.wallpaper.viewmodel.MaterialViewModel;

import java.util.List;

import app.net.BaseObserver;

public class MaterialListObserver extends BaseObserver {
    public final MaterialViewModel viewModel;

    public MaterialListObserver(MaterialViewModel materialViewModel) {
        this.viewModel = materialViewModel;
    }

    @Override
    public void showMessage(String message) {
        super.showMessage(message);
        viewModel.materials.postValue(null);
    }

    @Override
    public void onSuccess(Object result) {
        List materials = (List) result;
        viewModel.materials.postValue(materials);
    }
}
