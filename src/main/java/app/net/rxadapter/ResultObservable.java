/*
 * Turns every upstream response and error into a Result value. A response becomes a Result with a
 * null error. An upstream error becomes a Result with a null response, followed by completion. The
 * downstream therefore sees an error only when this wrapping itself fails.
 */
package app.net.rxadapter;

import androidx.appcompat.widget.k_2;

import java.util.Objects;

import q7.q_2;

import w4.i_2;

public final class ResultObservable<T> extends w4.d_2<Result<T>> {
    public final w4.d_2<q_2<T>> upstream;

    public ResultObservable(w4.d_2<q_2<T>> upstream) {
        this.upstream = upstream;
    }

    @Override
    public void m(i_2<? super Result<T>> observer) {
        upstream.a(new ResultObserver<>(observer));
    }

    public static class ResultObserver<R> implements i_2<q_2<R>> {
        public final i_2<? super Result<R>> observer;

        public ResultObserver(i_2<? super Result<R>> observer) {
            this.observer = observer;
        }

        @Override
        public void c(z4.b_2 b_2) {
            observer.c(b_2);
        }

        @Override
        public void e(q_2<R> response) {
            Objects.requireNonNull(response, "response == null");
            observer.e(new Result<>(response, null));
        }

        @Override
        public void d(Throwable throwable) {
            // If wrapping the error fails, the new throwable goes to d and completion is skipped.
            // If d itself throws, both are combined and passed to m5.a_2.c.
            try {
                Objects.requireNonNull(throwable, "error == null");
                observer.e(new Result<>(null, throwable));
            } catch (Throwable t) {
                try {
                    observer.d(t);
                } catch (Throwable inner) {
                    k_2.n(inner);
                    m5.a_2.c(new a5.a_2(t, inner));
                }
                return;
            }
            observer.onComplete();
        }

        @Override
        public void onComplete() {
            observer.onComplete();
        }
    }
}
