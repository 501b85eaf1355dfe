package com.ixvato.photopiclens.network;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit callback for the FotosResponse envelope; hands it to success(FotosResponse) and any
 * failure to error(RetrofitError).
 */
public abstract class FotosCallback<T> implements Callback<FotosResponse<T>> {

    /**
     * The message code is not checked here: a nonzero message still arrives as success, so
     * subclasses must test getMessage.
     */
    @Override
    public void success(FotosResponse<T> response, Response rawResponse) {
        success(response);
    }

    @Override
    public void failure(RetrofitError error) {
        error(error);
    }

    protected abstract void success(FotosResponse<T> response);

    protected abstract void error(RetrofitError error);
}
