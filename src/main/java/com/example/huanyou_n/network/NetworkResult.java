package com.example.huanyou_n.network;

/**
 * The server's envelope: code 0 means success and result holds the payload.
 */
public class NetworkResult<T> {
    /**
     * Gson fills fields by name. A missing code stays 0 and so reads as success.
     */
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
