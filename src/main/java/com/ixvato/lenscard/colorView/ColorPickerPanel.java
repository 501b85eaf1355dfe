/*
 * Builds a two-page colour chooser inside a given ViewGroup and reports each pick as a
 * "#"-prefixed hex string through ColorListener. The main page holds a style strip and a palette.
 * Touching the strip selects a colour and loads the palette with the same index; touching the
 * palette selects within it. The hue page holds a hue bar, which drives the shared hsv and alpha
 * state, and a gradient whose pixels are reported directly. Colours are read from the views'
 * drawing caches at the touch point.
 */
package com.ixvato.lenscard.colorView;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvato.LensCard.R;

public class ColorPickerPanel {

    View rootView;

    private ColorPickerHue hueView;
    LinearLayout hueLayout;
    LinearLayout mainLayout;
    private ColorPickerStyle styleView;
    private ColorPicker colorPicker;
    /**
     * Hue-page state: it starts from red, that is hue 0, saturation 1 and value 1, and only the
     * hue is changed afterwards.
     */
    private float[] hsv = new float[3];
    private ImageView hueImage;

    Bitmap cachedBitmap;
    /**
     * Alpha of the starting red, 255, which getColor reapplies.
     */
    int alpha;

    int selectedColor = Color.RED;

    ColorListener colorListener;

    Context context;

    public interface ColorListener {
        public void onColorChanged(String colorSelectedHexa);
    }

    public ColorPickerPanel(Context context, ViewGroup viewGroup) {

        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.view_color_picker, null);

        viewGroup.addView(rootView);

        hueLayout = (LinearLayout) rootView.findViewById(R.id.layout_color_picker_Hue);
        mainLayout = (LinearLayout) rootView.findViewById(R.id.layout_color_picker_main);
        // The hue page starts hidden, so the main page shows first.
        hueLayout.setVisibility(View.GONE);


        Color.colorToHSV(selectedColor, hsv);

        alpha = Color.alpha(selectedColor);


        styleView = (ColorPickerStyle) rootView.findViewById(R.id.color_picker_main_color);
        colorPicker = (ColorPicker) rootView.findViewById(R.id.color_picker_child_color);
        // The palette starts with the first set so it has something to draw.
        colorPicker.setTypeColor(0);
        styleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_MOVE ||
                        event.getAction() == MotionEvent.ACTION_DOWN
                        || event.getAction() == MotionEvent.ACTION_UP) {
                    try {
                        int x = (int) event.getX();
                        int y = (int) event.getY();
                        // The style strip's cache bitmap is fetched once and reused for later
                        // touches.
                        if (cachedBitmap == null) {
                            styleView.setDrawingCacheEnabled(true);
                            cachedBitmap = styleView.getDrawingCache();
                        }

                        // The pixel's ARGB int becomes hex text: opaque red gives "#ffff0000",
                        // which Color.parseColor reads as AARRGGBB.
                        String hex = "#" + Integer.toHexString(cachedBitmap.getPixel(x, y));
                        // The listener hears the colour before the views update their highlight.
                        if (colorListener != null) {
                            colorListener.onColorChanged(hex);
                        }
                        styleView.setSelectColor(Color.parseColor(hex));
                        colorPicker.setSelectColor(Color.parseColor(hex));

                        // A touched strip colour found at index i loads palette i into
                        // colorPicker. The selection set just above is kept, so the new palette
                        // outlines that colour if it contains it.
                        for (int i = 0; i < styleView.colors.length; i++) {
                            if (Color.parseColor(hex)==styleView.colors[i]){
                                colorPicker.setTypeColor(i);
                                break;
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;

                }

                return false;
            }
        });


        colorPicker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_MOVE ||
                        event.getAction() == MotionEvent.ACTION_DOWN
                        || event.getAction() == MotionEvent.ACTION_UP) {
                    try {
                        int x = (int) event.getX();
                        int y = (int) event.getY();
                        // Unlike the strip, the palette's cache is fetched on each touch rather
                        // than kept in a field.
                        colorPicker.setDrawingCacheEnabled(true);


                        String hex = "#" + Integer.toHexString(colorPicker.getDrawingCache().getPixel(x, y));
                        colorPicker.setSelectColor(Color.parseColor(hex));
                        if (colorListener != null) {
                            colorListener.onColorChanged(hex);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }

                return false;
            }
        });
        initListeners();

    }

    public void initListeners() {


        // The exchange button swaps pages: if the hue page is showing, it slides out and the main
        // page slides in; otherwise the reverse happens.
        rootView.findViewById(R.id.color_picker_iv_exchange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (hueLayout.isShown()) {
                        hueLayout.setVisibility(View.GONE);
                        hueLayout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_left));
                        mainLayout.setVisibility(View.VISIBLE);
                        mainLayout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_left));
                    } else {
                        mainLayout.setVisibility(View.GONE);
                        mainLayout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_left));
                        hueLayout.setVisibility(View.VISIBLE);
                        hueLayout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_left));
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        });


        hueImage = (ImageView) rootView.findViewById(R.id.color_picker_main_color_HUE);
        hueView = (ColorPickerHue) rootView.findViewById(R.id.color_picker_child_color_HUE);

        hueImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Only DOWN and MOVE are handled here; UP returns false.
                if (event.getAction() == MotionEvent.ACTION_MOVE ||
                        event.getAction() == MotionEvent.ACTION_DOWN) {
                    float touchY = event.getY();
                    if (touchY < 0.f)
                        touchY = 0.f;
                    // Y is limited to the range from 0 up to the style strip's measured height.
                    if (touchY > styleView.getMeasuredHeight())
                        touchY = styleView.getMeasuredHeight() - 0.001f; // stay just inside the bottom edge
                    // Hue runs from 360 at the top down toward 0 at the bottom: with a height of
                    // 360, y 90 gives 270, and the top's 360 is turned into 0.
                    float hue = 360.f - 360.f / styleView.getMeasuredHeight() * touchY;
                    if (hue == 360.f)
                        hue = 0.f;
                    setHue(hue);

                    // update view
                    hueView.setHue(getHue());
                    // getColor combines the new hue with the stored saturation, value and alpha.
                    String hex = "#" + Integer.toHexString(getColor());
                    if (colorListener != null) {
                        colorListener.onColorChanged(hex);
                    }
                    return true;

                }

                return false;
            }
        });

        hueView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Gradient touches only report the pixel under the finger; the shared hsv and the
                // selections are left unchanged.
                if (event.getAction() == MotionEvent.ACTION_MOVE ||
                        event.getAction() == MotionEvent.ACTION_DOWN
                        || event.getAction() == MotionEvent.ACTION_UP) {
                    try {
                        int x = (int) event.getX();
                        int y = (int) event.getY();
                        hueView.setDrawingCacheEnabled(true);


                        String hex = "#" + Integer.toHexString(hueView.getDrawingCache().getPixel(x, y));
                        if (colorListener != null) {
                            colorListener.onColorChanged(hex);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;

                }

                return false;
            }
        });
    }

    /**
     * HSVToColor yields an opaque colour. The mask keeps its RGB bits and the stored alpha is
     * shifted into the top byte, so hue 0 with alpha 255 gives 0xffff0000.
     */
    private int getColor() {
        return (Color.HSVToColor(hsv) & 0x00ffffff) | (alpha << 24);
    }

    private float getHue() {
        return hsv[0];
    }

    private void setHue(float hue) {
        hsv[0] = hue;
    }


    /**
     * Null is allowed; every notification checks for it.
     */
    public void setColorListener(ColorListener colorListener) {
        this.colorListener = colorListener;
    }
}
