/* Stand-in for the photopickerHorizon library's picker intent: starts this stand-in's PhotoPickerActivity. */
package com.chinhnguyen.photopickerHorizon.intent;

import android.content.Context;
import android.content.Intent;

import com.chinhnguyen.photopickerHorizon.PhotoPickerActivity;
import com.chinhnguyen.photopickerHorizon.SelectMode;

/**
 * Opens the photo picker; its result holds "select_result", the list of chosen paths.
 */
public class PhotoPickerIntentHorizon extends Intent {

    public PhotoPickerIntentHorizon(Context context) {
        super(context, PhotoPickerActivity.class);
    }

    public void setSelectMode(SelectMode mode) {
        putExtra(PhotoPickerActivity.EXTRA_SELECT_MODE, mode);
    }
}
