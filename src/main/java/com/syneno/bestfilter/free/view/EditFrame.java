package com.syneno.bestfilter.free.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Draws the edit frame of {@link StickerView} and {@link BubbleTextView}: a white rectangle
 * around the drawable's bounds as the ImageView shows them.
 */
final class EditFrame {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    EditFrame(float density) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2f * density);
    }

    void draw(ImageView view, Canvas canvas) {
        Drawable drawable = view.getDrawable();
        RectF rect;
        if (drawable != null) {
            rect = new RectF(drawable.getBounds());
            view.getImageMatrix().mapRect(rect);
            rect.offset(view.getPaddingLeft(), view.getPaddingTop());
        } else {
            rect = new RectF(0, 0, view.getWidth(), view.getHeight());
        }
        canvas.drawRect(rect, paint);
    }
}
