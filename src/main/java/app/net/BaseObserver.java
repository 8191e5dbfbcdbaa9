package app.net;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.blankj.utilcode.util.o_2;

import me.goldze.mvvmhabit.http.BaseResponse;

import c7.f_2;
import c7.g_2;

import l5.a_2;

/**
 * Unwraps BaseResponse: only code 2000 counts as success and hands the result to onSuccess; any
 * other code shows the server message instead.
 */
public abstract class BaseObserver<T> extends a_2 {

    @Override
    public void e(Object o) {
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
    public void d(Throwable e) {
        //统一处理错误
        e.printStackTrace();
    }

    @Override
    public void onComplete() {

    }

    public abstract void onSuccess(T data);

    public void showMessage(String message) {
        // Null messages, and messages that o_2.b rejects, show nothing.
        if (message != null && !o_2.b(message)) {
            // Only one toast is kept: the previous one is cancelled before a new one replaces it
            // in f_2.a.
            if (f_2.a != null) {
                f_2.a.cancel();
                f_2.a = null;
            }
            if (f_2.e != 301989888) {
                SpannableString spannableString = new SpannableString(message);
                ForegroundColorSpan span = new ForegroundColorSpan(f_2.e);
                spannableString.setSpan(span, 0, spannableString.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                f_2.a = Toast.makeText(g_2.a(), spannableString, Toast.LENGTH_LONG);
            } else {
                f_2.a = Toast.makeText(g_2.a(), message, Toast.LENGTH_LONG);
            }
            View tosView = f_2.a.getView();
            // A background resource in f_2.d takes precedence; the colour f_2.c is applied only
            // when f_2.d is -1.
            if (f_2.d != -1) {
                tosView.setBackgroundResource(f_2.d);
            } else {
                if (f_2.c != 301989888) {
                    tosView.setBackgroundColor(f_2.c);
                }
            }
            f_2.a.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, f_2.b);
            f_2.a.show();
        }
    }
}
