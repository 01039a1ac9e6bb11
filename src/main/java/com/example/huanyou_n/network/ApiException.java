/*
 * Unchecked error carrying the server's result code alongside its message.
 */
package com.example.huanyou_n.network;

public class ApiException extends RuntimeException {

    public int resultCode;

    public ApiException(int code, String mess) {
        super(mess);
        this.resultCode = code;
    }
}
