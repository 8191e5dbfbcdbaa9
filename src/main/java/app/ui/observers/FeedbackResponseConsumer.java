package app.ui.observers;

import com.Blingwallpaper.hd.R;
import com.blankj.utilcode.util.ToastUtils;
import com.solnelia.wallpaper.viewmodel.FeedbackViewModel;

import callbacks.ValueConsumer;
import me.goldze.mvvmhabit.http.BaseResponse;

public final class FeedbackResponseConsumer implements ValueConsumer {
    public final FeedbackViewModel viewModel;

    public FeedbackResponseConsumer(FeedbackViewModel viewModel, int _this) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object value) {
        BaseResponse response = (BaseResponse) value;
        // Only code 2000 counts as success. It shows the success toast and calls j; any other code
        // shows the failure toast.
        if (response.getCode() == 2000) {
            ToastUtils.a(R.string.submit_success);
            viewModel.j();
        } else {
            ToastUtils.a(R.string.submit_fail);
        }
    }
}
