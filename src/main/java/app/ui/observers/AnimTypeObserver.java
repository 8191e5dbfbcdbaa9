/*
 * Receives the list of Type entries, marks the first one selected and posts the list to the view
 * model's types LiveData. Null or empty results are ignored and nothing is posted.
 */
package app.ui.observers;

import com.solnelia.wallpaper.bean.Type;
import com.solnelia.wallpaper.viewmodel.AnimViewModel;

import java.util.List;

import app.net.BaseObserver;

public class AnimTypeObserver extends BaseObserver {
    public final AnimViewModel viewModel;

    public AnimTypeObserver(AnimViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(Object result) {
        List<Type> data = (List<Type>) result;
        if (data != null && !data.isEmpty()) {
            data.get(0).setSelected(true);
            viewModel.types.postValue(data);
        }
    }
}
