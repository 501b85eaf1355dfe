package com.ixvato.lenscard.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * An EditText that tells its listener of the back key before the soft keyboard takes it.
 */
public class EditextGetKeyBack extends EditText {

    /**
     * Hears the back key released while this view has focus.
     */
    public interface OnKeyImeChangeListener {
        void onKeyImeChange(int keyCode, KeyEvent event);
    }

    private OnKeyImeChangeListener keyImeChangeListener;

    public EditextGetKeyBack(Context context) {
        super(context);
    }

    public EditextGetKeyBack(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyImeChangeListener(OnKeyImeChangeListener listener) {
        keyImeChangeListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // onKeyPreIme runs before the keyboard handles the key, so back is seen while the keyboard
        // is open. Only the release is reported, so each press gives one call.
        if (keyImeChangeListener != null && keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            keyImeChangeListener.onKeyImeChange(keyCode, event);
        }
        // The key still goes on, so back still closes the keyboard.
        return super.onKeyPreIme(keyCode, event);
    }
}
