package com.ixvato.lenscard.custom.touch;

import android.view.MotionEvent;

/**
 * Sees every touch of a screen before its views do; the screen's dispatchTouchEvent hands each
 * event here.
 */
public interface TouchInterceptor {

    /**
     * Returns nothing, so the interceptor can only watch events; it cannot mark one as consumed.
     */
    void handleTouchEvent(MotionEvent ev);
}
