/*
 * Shrinks bitmaps with BitmapFactory's inSampleSize, starting from either a Bitmap in memory or a
 * file path, and uses calculateInSampleSize in both cases to pick the factor. The in-memory route
 * re-encodes the bitmap as PNG and decodes it again with the factor. The file route reads only the
 * image bounds first, so the full-size pixels are not loaded. Both return null instead of throwing
 * when decoding fails or memory runs out.
 */
package com.ixvato.lenscard.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class BitmapSampler
{
    public static Bitmap pickedSticker;
    public static Bitmap downscaleBitmap( Bitmap bitmap, int maxWidth, int maxHeight )
    {
        if( bitmap == null )
            return null;

        try
        {
            final BitmapFactory.Options options = new BitmapFactory.Options();

            // Null options make the factor come from the bitmap's own width and height.
            int inSampleSize = calculateInSampleSize( null, bitmap, maxWidth, maxHeight );
            options.inSampleSize = inSampleSize;

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // PNG at quality 100 is lossless, so the pixels are unchanged before the sampled
            // decode; the input bitmap itself is left as it was.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            byte[] bs = bos.toByteArray();
            bitmap = BitmapFactory.decodeByteArray( bs, 0, bs.length, options );
        } catch( Exception e ) { bitmap = null; } catch( OutOfMemoryError e ) { bitmap = null; }

        return bitmap;
    }

    public static Bitmap decodeSampledFile( String path, int maxWidth, int maxHeight )
    {
        Bitmap bitmap = null;

        try
        {
            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            BitmapFactory.decodeFile( path, options );

            // Calculate inSampleSize
            int inSampleSize = BitmapSampler.calculateInSampleSize(options, null, maxWidth, maxHeight);
            options.inSampleSize = inSampleSize;

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile( path ,options );
        } catch( Exception e ) { } catch( OutOfMemoryError e ) { }

        return bitmap;
    }

    /**
     * The factor is 1 when the image already fits. Otherwise a landscape image divides its height
     * by the max height, anything else divides its width by the max width, and the result is
     * rounded. For example, 4000x3000 into 1000x1000 is landscape, so round(3000/1000) = 3. A zero
     * width or height gives 0.
     */
    public static int calculateInSampleSize( BitmapFactory.Options options,
                                             Bitmap bitmap,
                                             int newMaxWidth,
                                             int newMaxHeight )
    {
        int inSampleSize;

        int height;
        int width;

        if( options != null )
        {
            height = options.outHeight;
            width = options.outWidth;
        }
        else
        {
            height = bitmap.getHeight();
            width = bitmap.getWidth();
        }

        if( height != 0 && width != 0 )
        {
            inSampleSize = 1;

            if( height > newMaxHeight || width > newMaxWidth )
            {
                if( width > height )
                    inSampleSize = Math.round( (float)height / (float)newMaxHeight );
                else
                    inSampleSize = Math.round( (float)width / (float)newMaxWidth );
            }
        }
        else
        {
            inSampleSize = 0;
        }

        return inSampleSize;
    }

    public static Bitmap decodeFile(String path)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        return  BitmapFactory.decodeFile(path,options);
    }
}
