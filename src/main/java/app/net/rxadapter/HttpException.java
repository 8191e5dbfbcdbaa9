/*
 * The error type BodyObservable builds from a rejected response.
 */
package app.net.rxadapter;

import q7.i_2;
import q7.q_2;

@Deprecated
public final class HttpException extends i_2 {
    public HttpException(q_2<?> response) {
        super(response);
    }
}
