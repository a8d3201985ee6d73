package com.belretra.base.net;

/**
 * The envelope every SDK endpoint answers in: success, a message, and the data.
 */
public class BaseDTO<T> {
    private boolean success;
    private String message;
    private T data;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
