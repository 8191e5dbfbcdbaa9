/*
 * The value ResultObservable emits, built with either a response or an error.
 */
package app.net.rxadapter;

import javax.annotation.Nullable;

import q7.q_2;

public final class Result<T> {
     public Result(@Nullable q_2<T> response, @Nullable Throwable error) {
     }
}
