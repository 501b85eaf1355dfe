/* Stand-in for VerticalSeekBar (com.h6ah4i): the platform SeekBar, laid out as the layout gives
 * it (not turned upright). */
package com.h6ah4i.android.widget.verticalseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
