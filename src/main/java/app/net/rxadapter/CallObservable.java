/*
 * Runs a call once per subscriber and emits its single response. Each subscription takes a new
 * call from k_3 and gives the downstream a disposable that cancels it. It then calls l() in place
 * and delivers the response and completion, each only if not disposed by then.
 */
package app.net.rxadapter;

import androidx.appcompat.widget.k_2;

import q7.b_2;
import q7.q_2;

import w4.i_2;

public final class CallObservable<T> extends w4.d_2<q_2<T>> {
    public final b_2<T> call;

    public CallObservable(b_2<T> call) {
        this.call = call;
    }

    @Override
    public void m(i_2<? super q_2<T>> observer) {
        b_2<T> call = this.call.k_3();
        CallDisposable disposable = new CallDisposable(call);
        observer.c(disposable);

        // After completion has been sent, a later throwable goes to m5.a_2.c instead, because the
        // downstream must not see an error after completing.
        boolean terminated = false;
        try {
            q_2<T> response = call.l();
            if (!disposable.disposed) {
                observer.e(response);
            }

            if (!disposable.disposed) {
                terminated = true;
                observer.onComplete();
            }
        } catch (Throwable t) {
            k_2.n(t);
            if (terminated) {
                m5.a_2.c(t);
            } else if (!disposable.disposed) {
                try {
                    observer.d(t);
                } catch (Throwable inner) {
                    k_2.n(inner);
                    m5.a_2.c(new a5.a_2(t, inner));
                }
            }
        }
    }

    public static final class CallDisposable implements z4.b_2 {
        public final b_2<?> call;
        /**
         * Volatile because a() can run on another thread while m checks the flag.
         */
        public volatile boolean disposed;

        public CallDisposable(b_2<?> call) {
            this.call = call;
        }

        @Override
        public void a() {
            disposed = true;
            call.cancel();
        }
    }
}
