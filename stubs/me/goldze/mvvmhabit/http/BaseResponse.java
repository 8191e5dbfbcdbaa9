// Stand-in for MVVMHabit's BaseResponse (not served): the {code, message, result} envelope of
// every reply of the app's API, read by Gson. Code 2000 means success.
package me.goldze.mvvmhabit.http;

public class BaseResponse<T> {

    private int code;
    private String message;
    private T result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
