/*
 * Shows a diagonal gradient from white at the top-left, through the current hue at full saturation
 * and value, to black at the bottom-right. setHue changes only the hue and redraws;
 * ColorPickerPanel reads touched pixels from this drawing.
 */
package com.ixvato.lenscard.colorView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class ColorPickerHue extends View
{

	Paint paint;
	/**
	 * Saturation and value stay 1; only index 0, the hue in degrees, is ever changed.
	 */
	final float[] hsv = new float[] { 1.0f, 1.0f, 1.0f };

	public ColorPickerHue(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public ColorPickerHue(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}


	@SuppressLint("DrawAllocation") @Override protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (paint == null) {
			paint = new Paint();
		}

		int centerColor = Color.HSVToColor(hsv);

		LinearGradient lg = new LinearGradient(0, 0, getMeasuredWidth(), getMeasuredHeight(),
				new int[] { Color.WHITE, centerColor, Color.BLACK }, null, Shader.TileMode.CLAMP);
		paint.setShader(lg);
		canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint);
	}

	public void setHue(float h) {
		hsv[0] = h;
		invalidate();
	}
}
