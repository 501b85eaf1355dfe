package com.ixvato.lenscard.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.ixvato.lenscard.custom.LoadingDialog;
import com.ixvato.lenscard.repository.RealmStore;
import com.ixvato.lenscard.util.AdBanner;
import com.ixvato.lenscard.util.KeyboardUtil;

import io.realm.Realm;

/**
 * Base of the app's screens: the shared store and its Realm, the ad banner, toasts, one loading
 * dialog and hiding the keyboard.
 */
public class BaseActivity extends Activity {

    /**
     * Set in onCreate from the shared store, so subclasses can use it only after super.onCreate
     * has run.
     */
    protected Realm realm;
    protected RealmStore cardDatabase;
    protected AdBanner adManager = new AdBanner();

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The store comes first because the Realm is taken from it on the next line.
        cardDatabase = RealmStore.getInstance(this);
        realm = cardDatabase.getRealm();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToastResource(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the loading dialog with the message; a second call only changes the message.
     */
    public void showLoading(String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    /**
     * Does nothing when no dialog was ever made or it is already closed, so it is fine to call
     * twice.
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void hideKeyboard() {
        KeyboardUtil.hideKeyboard(this, getWindow().getDecorView());
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before super.onDestroy, so it is not left attached to the finishing
        // screen's window.
        dismissLoading();
        adManager.destroy();
        super.onDestroy();
    }
}
