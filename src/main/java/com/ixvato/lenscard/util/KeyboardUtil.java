/*
 * Shows or hides the soft keyboard through InputMethodManager, doing nothing when the context is
 * null.
 */
package com.ixvato.lenscard.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {

    /**
     * Shows the keyboard for the target; calling this while it is already shown keeps it shown.
     */
    public static void showKeyboard(Context context,View target){
        if(context==null)
            return;
        // Focus comes first because the input method shows the keyboard for the focused view.
        if(target!=null)
            target.requestFocus();
        InputMethodManager inputMethodManager=(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(target, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Uses the target's window token, so the target must be attached to a window; does nothing
     * when the target is null.
     */
    public static void hideKeyboard(Context context,View target){
        if(context==null||target==null)
            return;
        InputMethodManager inputMethodManager=(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }
}
