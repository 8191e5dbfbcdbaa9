/*
 * Receives a list result and posts it to the view model's banners LiveData. A null or empty list
 * is dropped, so banners keeps its previous value.
 */
package app.ui.observers;

import com.solnelia.wallpaper.viewmodel.AnimViewModel;

import java.util.List;

import app.net.BaseObserver;

public class AnimListObserver extends BaseObserver {
    public final AnimViewModel viewModel;

    public AnimListObserver(AnimViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(Object result) {
        List data = (List) result;
        if (data != null && !data.isEmpty()) {
            viewModel.banners.postValue(data);
        }
    }
}
