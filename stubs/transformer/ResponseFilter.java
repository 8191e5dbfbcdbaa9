// Stand-in for MVVMHabit's RxUtils.exceptionTransformer() (not served): turns a failed API
// request into a ResponseFilter.ResponseException with a readable message. Replies pass through
// as they are (still wrapped in BaseResponse).
package transformer;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;
import retrofit2.HttpException;

/**
 * Turns every upstream error into a ResponseException: one that is already a ResponseException
 * passes unchanged, a retrofit HttpException keeps its status as code, and other failures get code
 * -1 with a message chosen by exception type.
 */
public class ResponseFilter<T> implements ObservableTransformer<T, T> {

    /**
     * A failed request: code is the HTTP status for an error reply, else -1.
     */
    public static class ResponseException extends Exception {
        public final int code;

        public ResponseException(int code, String message, Throwable cause) {
            super(message, cause);
            this.code = code;
        }
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.onErrorResumeNext(new Function<Throwable, ObservableSource<T>>() {
            @Override
            public ObservableSource<T> apply(Throwable throwable) {
                return Observable.error(toResponseException(throwable));
            }
        });
    }

    private static ResponseException toResponseException(Throwable throwable) {
        if (throwable instanceof ResponseException) {
            return (ResponseException) throwable;
        }
        if (throwable instanceof HttpException) {
            HttpException e = (HttpException) throwable;
            return new ResponseException(e.code(), "HTTP error " + e.code(), throwable);
        }
        String message;
        if (throwable instanceof JsonParseException || throwable instanceof MalformedJsonException) {
            message = "Could not read the reply";
        } else if (throwable instanceof SocketTimeoutException) {
            message = "The connection timed out";
        } else if (throwable instanceof ConnectException || throwable instanceof UnknownHostException) {
            message = "Could not connect to the server";
        } else if (throwable instanceof IOException) {
            message = "Network error";
        } else {
            message = "Request failed";
        }
        return new ResponseException(-1, message, throwable);
    }
}
