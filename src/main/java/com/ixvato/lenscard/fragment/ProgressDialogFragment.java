/*
 * Wraps a lazily created LoadingDialog that is kept in a field. showProgress builds the dialog on
 * its first call and shows it only if it is not already on screen. dismissProgress cancels it and
 * drops it, so the next showProgress creates a new one.
 */
package com.ixvato.lenscard.fragment;

import android.content.Context;
import android.os.Bundle;
import android.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvato.lenscard.custom.LoadingDialog;

public class ProgressDialogFragment extends Fragment {

    protected LoadingDialog dialog;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The context is used only when no dialog exists, so a later call with a different context
     * reuses the first dialog until dismissProgress clears it. Exceptions from creating or showing
     * the dialog are printed and then ignored.
     */
    public void showProgress(Context context) {
        try {
            if (dialog == null || !dialog.isShowing()) {
                if (dialog == null) {
                    dialog = new LoadingDialog(context);
                }
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing the field after cancel means a repeated call does nothing.
     */
    public void dismissProgress() {
        try {
            if (dialog != null) {
                dialog.cancel();
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
