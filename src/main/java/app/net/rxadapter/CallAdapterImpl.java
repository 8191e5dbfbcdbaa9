/*
 * Builds the stream returned for a call. The call is wrapped in CallObservable, then optionally in
 * ResultObservable or BodyObservable. That result is wrapped according to the first of isAsync,
 * isSingle, isMaybe and isFlowable that is set. With none of them set, the observable is returned
 * as is.
 */
package app.net.rxadapter;

import h5.h_2;
import h5.m_2;
import h5.n_2;

import java.lang.reflect.Type;

import javax.annotation.Nullable;

import q7.b_2;
import q7.c_2;
import q7.q_2;

import w4.j_2;

public final class CallAdapterImpl<R> implements c_2<R, Object> {
    public final Type responseType;
    public final boolean isResult;
    public final boolean isBody;
    public final boolean isAsync;
    public final boolean isSingle;
    public final boolean isMaybe;
    public final boolean isFlowable;

    public CallAdapterImpl(Type responseType,
                    @Nullable j_2 scheduler,
                    boolean isAsync,
                    boolean isResult,
                    boolean isBody,
                    boolean isAsync1,
                    boolean isSingle,
                    boolean isMaybe,
                    boolean isFlowable) {
        this.responseType = responseType;
        this.isResult = isResult;
        this.isBody = isBody;
        // The isAsync field is read from the isAsync1 argument.
        this.isAsync = isAsync1;
        this.isSingle = isSingle;
        this.isMaybe = isMaybe;
        this.isFlowable = isFlowable;
    }

    @Override
    public Type a() {
        return responseType;
    }

    @Override
    public Object b(b_2<R> call) {
        w4.d_2<q_2<R>> responseObservable = new CallObservable<>(call);

        w4.d_2 observable;
        // isResult takes precedence over isBody; with both false, the raw responses pass through.
        if (isResult) {
            observable = new ResultObservable<>(responseObservable);
        } else if (isBody) {
            observable = new BodyObservable<>(responseObservable);
        } else {
            observable = responseObservable;
        }

        // The flags are checked in this order, so only the first true flag decides the wrapper.
        if (isAsync) {
            g5.b_2 flowable = new g5.b_2<>(observable);
            return new g5.c_2<>(flowable);

        }
        if (isSingle) {
            return new n_2<>(observable, null);
        }
        if (isMaybe) {
            return new m_2<>(observable);
        }
        if (isFlowable) {
            return new h_2<>(observable);
        }
        return observable;
    }
}
