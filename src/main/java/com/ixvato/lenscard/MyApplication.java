package com.ixvato.lenscard;

import android.app.Application;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.ixvato.lenscard.model.UserDataStore;
import com.ixvato.lenscard.network.ApiService;

import retrofit.RestAdapter;

/**
 * The application: one instance, reached through getInstance(), holding the billing processor,
 * the server API and the app session. This is the free app, so isProVersion() is false.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    public BillingProcessor billing;

    private ApiService api;
    private UserDataStore appSession;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set here, so getInstance() returns null until the application's onCreate has run.
        instance = this;
        billing = new BillingProcessor(this, "YOUR_GOOGLE_PLAY_LICENSE_KEY", new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId, TransactionDetails details) {
            }

            @Override
            public void a() {
            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {
            }

            @Override
            public void b() {
            }
        });
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public boolean isProVersion() {
        return false;
    }

    /**
     * The server API, made once on the endpoint set by the "lenscard.endpoint" system property.
     */
    public ApiService getApi() {
        if (api == null) {
            // When the property is unset, the endpoint is the local loopback address on port 8080.
            String endpoint = System.getProperty("lenscard.endpoint", "http://127.0.0.1:8080");
            // Built once and then reused by every later call.
            api = new RestAdapter.Builder().setEndpoint(endpoint).build().create(ApiService.class);
        }
        return api;
    }

    public UserDataStore getAppSession() {
        // Made on first use and then shared by every caller.
        if (appSession == null) {
            appSession = new UserDataStore(this);
        }
        return appSession;
    }
}
