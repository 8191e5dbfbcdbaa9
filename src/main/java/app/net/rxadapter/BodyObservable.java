/*
 * Turns a stream of responses into a stream of their bodies. When response.a.c() holds, field b
 * goes to the downstream e. Any other response becomes an HttpException sent to d. The terminated
 * flag then stops any later upstream error or completion from reaching the downstream.
 */
package app.net.rxadapter;

import androidx.appcompat.widget.k_2;

import q7.q_2;

import w4.i_2;

public final class BodyObservable<T> extends w4.d_2<T> {
    public final w4.d_2<q_2<T>> upstream;

    public BodyObservable(w4.d_2<q_2<T>> upstream) {
        this.upstream = upstream;
    }

    @Override
    public void m(i_2<? super T> observer) {
        upstream.a(new BodyObserver<>(observer));
    }

    public static class BodyObserver<R> implements i_2<q_2<R>> {
        public final i_2<? super R> observer;
        /**
         * Set once a response has been turned into an error, so that no second terminal signal
         * reaches the downstream.
         */
        public boolean terminated;

        public BodyObserver(i_2<? super R> observer) {
            this.observer = observer;
        }

        @Override
        public void c(z4.b_2 b_2) {
            observer.c(b_2);
        }

        @Override
        public void e(q_2<R> response) {
            if (response.a.c()) {
                observer.e(response.b);
            } else {
                terminated = true;
                Throwable t = new HttpException(response);
                try {
                    observer.d(t);
                } catch (Throwable inner) {
                    // If the downstream throws while taking the error, both throwables are
                    // combined and passed to m5.a_2.c instead of escaping upstream.
                    k_2.n(inner);
                    m5.a_2.c(new a5.a_2(t, inner));
                }
            }
        }

        @Override
        public void d(Throwable throwable) {
            if (!terminated) {
                observer.d(throwable);
            } else {
                // This should never happen! onNext handles and forwards errors automatically.
                Throwable broken = new AssertionError("This should never happen! Report as a bug with the full stacktrace.");
                broken.initCause(throwable);
                m5.a_2.c(broken);
            }
        }

        @Override
        public void onComplete() {
            if (!terminated) {
                observer.onComplete();
            }
        }
    }
}
