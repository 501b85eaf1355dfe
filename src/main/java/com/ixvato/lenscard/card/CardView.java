/*
 * Base view for a card face: a RelativeLayout placed by margins inside its parent, with a
 * stretched background image filling it and a touch handler that turns finger movement into
 * incremental drag callbacks. Subclasses add their own children on top of backgroundView. They set
 * its image through setBackground, which also keeps the bitmap for getBackgroundBitmap.
 */
package com.ixvato.lenscard.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixvato.lenscard.custom.ScaleImageView;

public class CardView extends RelativeLayout{

    public ScaleImageView backgroundView;
    Bitmap backgroundBitmap;
    float downX, downY;
    Context context;
    DragListener listener;
    public CardView(Context context, int x, int y, int width, int height, DragListener listener) {
        super(context);
        this.context = context;
        placeView(this, x, y, width, height);


        if (backgroundView == null) {
            backgroundView = new ScaleImageView(context);
            backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
            placeView(backgroundView, 0, 0, width, height);
            addView(backgroundView);
        }

        this.listener = listener;


        // Raw screen coordinates are used so the deltas stay correct even while the card itself
        // moves under the finger.
        this.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:


                        downX = event.getRawX();
                        downY = event.getRawY();
                        CardView.this.listener.onDragStart();

                        break;
                    case MotionEvent.ACTION_MOVE:

                        // The delta is measured from the last reported point and then the baseline
                        // resets, so each onDrag carries only the new movement: down at x 100, a
                        // move to 110 gives 10, then a move to 115 gives 5.
                        float deltaX = event.getRawX() - downX;
                        float deltaY = event.getRawY() - downY;
                        if (deltaX == 0 && deltaY == 0){

                        }else{
                            CardView.this.listener.onDrag(deltaX, deltaY);
                            downX = event.getRawX();
                            downY = event.getRawY();
                        }
                        break;
                    default:
                        break;
                }

                // Every event is consumed, which keeps MOVE events arriving after DOWN.
                return true;
            }
        });


    }

    public Bitmap getBackgroundBitmap(){
        return backgroundBitmap;
    }


    public void setBackground(Bitmap bitmap) {
        backgroundBitmap = bitmap;
        backgroundView.setImageBitmap(bitmap);
    }


    /**
     * Position is the top-left offset from the parent's top-left, applied as margins; float values
     * are truncated by the int casts.
     */
    protected void placeView(View v, float x, float y, float width, float height) {
        LayoutParams lp = new LayoutParams((int) width, (int) height);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.leftMargin = (int) x;
        lp.topMargin = (int) y;
        lp.height = (int) height;

        v.setLayoutParams(lp);
    }

    public abstract static class DragListener {
        public abstract void onDrag(float deltaX, float deltaY);

        public abstract void onDragStart();
    }



}
