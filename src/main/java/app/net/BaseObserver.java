package app.net;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.blankj.utilcode.util.StringUtils;

import me.goldze.mvvmhabit.http.BaseResponse;

import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.observers.DisposableObserver;

/**
 * Unwraps BaseResponse: only code 2000 counts as success and hands the result to onSuccess; any
 * other code shows the server message instead.
 */
public abstract class BaseObserver<T> extends DisposableObserver {

    @Override
    public void onNext(Object o) {
        BaseResponse<T> response = (BaseResponse<T>) o;

        if (response.getCode()!=2000){
            //统一处理错误
            showMessage(response.getMessage());
        }else {
            onSuccess(response.getResult());
        }

    }

    /**
     * Transport errors are only printed, so onSuccess is never called and nothing is shown to the
     * user.
     */
    @Override
    public void onError(Throwable e) {
        //统一处理错误
        e.printStackTrace();
    }

    @Override
    public void onComplete() {

    }

    public abstract void onSuccess(T data);

    public void showMessage(String message) {
        // Null messages, and messages that StringUtils.isTrimEmpty rejects, show nothing.
        if (message != null && !StringUtils.isTrimEmpty(message)) {
            // Only one toast is kept: the previous one is cancelled before a new one replaces it
            ToastUtils.showLong(message);
        }
    }
}
