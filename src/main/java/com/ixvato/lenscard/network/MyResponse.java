package com.ixvato.lenscard.network;

import java.util.List;

/**
 * The server's answer envelope: status 0 means success, msg is the server's message and data the
 * list of results.
 */
public class MyResponse<T> {
    int status;
    String msg;
    /**
     * Gson leaves this null when the server sends no data, so callers check it before indexing.
     */
    List<T> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getData() {
        return data;
    }
}
