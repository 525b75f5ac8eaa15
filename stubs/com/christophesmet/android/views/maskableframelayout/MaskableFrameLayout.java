/*
 * Stand-in for com.christophesmet.android.views.maskableframelayout.MaskableFrameLayout:
 * a FrameLayout whose children are only drawn where a mask drawable is opaque.
 */
package com.christophesmet.android.views.maskableframelayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MaskableFrameLayout extends FrameLayout {

    private final Paint mMaskPaint;
    private Drawable mMask;
    /** The mask drawn at the view's size; made again when the size or the mask changes. */
    private Bitmap mMaskBitmap;

    /**
     * The attrs only go to FrameLayout, so no mask or mode is read from XML, unlike the library,
     * which takes both as attributes; here the mask comes only from setMask and the mode is always
     * DST_IN.
     */
    public MaskableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    /** Sets the drawable resource used as mask; 0 removes the mask. */
    @SuppressWarnings("deprecation")
    public void setMask(int drawableRes) {
        mMask = drawableRes != 0 ? getResources().getDrawable(drawableRes) : null;
        mMaskBitmap = null;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mMaskBitmap = null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (mMask == null || width <= 0 || height <= 0) {
            super.dispatchDraw(canvas);
            return;
        }
        if (mMaskBitmap == null
                || mMaskBitmap.getWidth() != width || mMaskBitmap.getHeight() != height) {
            mMaskBitmap = makeMaskBitmap(width, height);
        }
        int saveCount = canvas.saveLayer(0, 0, width, height, null);
        super.dispatchDraw(canvas);
        canvas.drawBitmap(mMaskBitmap, 0, 0, mMaskPaint);
        canvas.restoreToCount(saveCount);
    }

    private Bitmap makeMaskBitmap(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        mMask.setBounds(0, 0, width, height);
        mMask.draw(new Canvas(bitmap));
        return bitmap;
    }
}
