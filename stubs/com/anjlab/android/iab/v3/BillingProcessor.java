/* Stand-in for anjlab's in-app billing BillingProcessor: no store here, so it answers unpaid. It lists
   the products of its own catalogue (catalogue.properties next to this class), nothing is purchased
   unless a test marks it, and a purchase answers onBillingError. */
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

/**
 * Lists products and their purchase state for the app.
 */
public class BillingProcessor {

    /** Google Play's "billing unavailable" response code. */
    private static final int BILLING_UNAVAILABLE = 3;

    private static final Properties catalogue = new Properties();
    private static final Set<String> purchased = new HashSet<>();

    static {
        try (InputStream in = BillingProcessor.class.getResourceAsStream("catalogue.properties")) {
            catalogue.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hears the billing events.
     */
    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        /** The purchase history was restored. */
        void a();

        void onBillingError(int errorCode, Throwable error);

        /** Billing is initialised. */
        void b();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final IBillingHandler handler;

    /**
     * Tells the handler on the main thread that billing is initialised.
     */
    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.handler = handler;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                BillingProcessor.this.handler.b();
            }
        });
    }

    /**
     * Marks a product as purchased. For tests only; nothing in the app calls it.
     */
    public static void markPurchased(String productId) {
        purchased.add(productId);
    }

    /**
     * Whether the product is purchased.
     */
    public boolean a(String productId) {
        return purchased.contains(productId);
    }

    /**
     * The product's listing, or null when the catalogue does not sell it.
     */
    public SkuDetails c(String productId) {
        String price = catalogue.getProperty(productId);
        return price == null ? null : new SkuDetails(price);
    }

    /**
     * Starts a purchase: there is no store here, so the handler hears a billing error.
     */
    public boolean a(Activity activity, String productId) {
        // Reports the error synchronously, before returning. The library opens the store's
        // purchase screen instead.
        handler.onBillingError(BILLING_UNAVAILABLE, null);
        return false;
    }

    /**
     * Releases billing: a pending answer is dropped.
     */
    public void c() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * No purchase flow runs here, so no activity result is billing's.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The library returns true for its own purchase request code. Here the answer is always
        // false.
        return false;
    }
}
