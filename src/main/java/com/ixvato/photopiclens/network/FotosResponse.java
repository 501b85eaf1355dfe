package com.ixvato.photopiclens.network;

import java.util.List;

/**
 * The sticker server's answer envelope: message 0 means success, data is the list of results.
 */
public class FotosResponse<T> {
    /**
     * Despite its name this is a status code, not text.
     */
    int message;
    List<T> data;

    public int getMessage() {
        return message;
    }

    public List<T> getData() {
        return data;
    }
}
