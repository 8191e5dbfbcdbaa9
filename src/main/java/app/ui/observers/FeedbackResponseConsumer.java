package app.ui.observers;

import com.Blingwallpaper.hd.R;
import com.blankj.utilcode.util.ToastUtils;
import com.solnelia.wallpaper.viewmodel.FeedbackViewModel;

import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.http.BaseResponse;

public final class FeedbackResponseConsumer implements Consumer, command.BindingConsumer {
    public final FeedbackViewModel viewModel;

    public FeedbackResponseConsumer(FeedbackViewModel viewModel, int kind) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object value) {
        BaseResponse response = (BaseResponse) value;
        // Only code 2000 counts as success. It shows the success toast and calls finish; any other code
        // shows the failure toast.
        if (response.getCode() == 2000) {
            ToastUtils.showShort(R.string.submit_success);
            viewModel.finish();
        } else {
            ToastUtils.showShort(R.string.submit_fail);
        }
    }

    // kind 0, the content command: FeedbackTextWatcher applies its counter to viewModel itself
    @Override
    public void call(Object value) {
    }
}
