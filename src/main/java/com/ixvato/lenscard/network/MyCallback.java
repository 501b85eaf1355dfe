package com.ixvato.lenscard.network;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit callback for the server's MyResponse envelope; hands the parsed envelope to
 * success(MyResponse) and any failure to error(RetrofitError).
 */
public abstract class MyCallback<T> implements Callback<MyResponse<T>> {

    /**
     * Status is not checked here: an answer with a nonzero status still reaches success, so
     * subclasses must test getStatus themselves.
     */
    @Override
    public void success(MyResponse<T> response, Response rawResponse) {
        success(response);
    }

    @Override
    public void failure(RetrofitError error) {
        error(error);
    }

    protected abstract void success(MyResponse<T> response);

    protected abstract void error(RetrofitError error);
}
