/*
 * Front face of a card, built the same way as the back face but from the card detail's front
 * image. The background comes from a decoded local file when offline, or from a URL load whose
 * callback stores the bitmap via setBackground. A RulerView sized to the card covers the face.
 * drawAlignLine and clearRuler show or hide the alignment guide for a dragged AlignedCard.
 */
package com.ixvato.lenscard.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.ixvato.lenscard.model.CardDetail;
import com.ixvato.lenscard.myView.RulerView;
import com.ixvato.lenscard.util.BitmapSampler;
import com.ixvato.lenscard.util.CommonUtil;

public class FrontCardView extends CardView {

    public RulerView rulerView;


    public FrontCardView(Context context, CardDetail cardDetail, boolean isOffline, int x, int y, int width, int height, DragListener listener) {
        super(context, x, y, width, height,listener);

        initRuler(width, height);
        if (isOffline) {
            setBackground(BitmapSampler.decodeFile(cardDetail.getBackground_front()));
        } else {
            UrlImageViewHelper.setUrlDrawable(backgroundView,cardDetail.getBackground_front(), new UrlImageViewCallback() {
                @Override
                public void onLoaded(ImageView imageView, Bitmap bitmap, String url, boolean loadedFromCache) {
                    setBackground(bitmap);
                }
            });
        }

    }


    /**
     * Added last, the ruler sits above the background view.
     */
    public void initRuler(int designWidth, int designHeight) {
        rulerView = new RulerView(context, designWidth, designHeight);
        rulerView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        this.addView(rulerView);

    }


    public void drawAlignLine(AlignedCard alignedCard) {
        try {


            float lineX = 0;
            // With scaling disabled, x comes from the first positive upload getter in the order
            // right, left, center, or stays 0 when none is positive. With scaling enabled, x is
            // always the left-aligned position.
            if (CommonUtil.scaleDisabled) {
                float lineY = alignedCard.getYToDrawLine();
                if (alignedCard.getRightUpload() > 0) {
                    lineX = alignedCard.getXRightAlignToDrawLine();
                } else if (alignedCard.getLeftUpload() > 0) {
                    lineX = alignedCard.getXLeftAlignToDrawLine();
                } else if (alignedCard.getCenterUpload() > 0) {
                    lineX = alignedCard.getXCenterAlignToDrawLine();
                }
                rulerView.showAt(lineX, lineY);
            } else {
                lineX = alignedCard.getXLeftAlignToDrawLine();
                float lineY = alignedCard.getYToDrawLine();
                rulerView.showAt(lineX, lineY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void clearRuler(){
        rulerView.hide();
    }


}
