package com.syneno.bestfilter.free.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

/**
 * Image with a line of text drawn centred over it, in a colour and an asset font
 * ("fonts/" + font name). A tap selects it for editing; a tap while selected asks to edit the
 * text through {@link OperationListener#onClick}.
 */
public class BubbleTextView extends ImageView {

    /** Callbacks of a text bubble. */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(BubbleTextView bubbleTextView);

        void onClick(BubbleTextView bubbleTextView);

        void onTop(BubbleTextView bubbleTextView);
    }

    private static final float TEXT_SIZE_SP = 24f;

    private final EditFrame editFrame;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OperationListener operationListener;
    private boolean inEdit;
    private String text = "";
    private String fontName;
    private int color;

    /**
     * @param color text colour
     * @param id unused; the editor passes 0
     * @param fontName file name of the font under assets/fonts
     */
    public BubbleTextView(Context context, int color, long id, String fontName) {
        super(context);
        editFrame = new EditFrame(context.getResources().getDisplayMetrics().density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        applyStyle(fontName, color);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operationListener == null) {
                    return;
                }
                if (inEdit) {
                    operationListener.onClick(BubbleTextView.this);
                } else {
                    operationListener.onTop(BubbleTextView.this);
                    operationListener.onEdit(BubbleTextView.this);
                }
            }
        });
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /** Shows or hides the edit frame. */
    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    /** Replaces text, font and colour, and redraws. */
    public void setText(String text, String typeFont, int color) {
        this.text = text;
        applyStyle(typeFont, color);
        invalidate();
    }

    public String getText() {
        return text;
    }

    public String getFontName() {
        return fontName;
    }

    public int getTextColor() {
        return color;
    }

    private void applyStyle(String fontName, int color) {
        this.fontName = fontName;
        this.color = color;
        textPaint.setColor(color);
        textPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontName));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
                getResources().getDisplayMetrics()));
        float y = (getHeight() - textPaint.ascent() - textPaint.descent()) / 2f;
        canvas.drawText(text, getWidth() / 2f, y, textPaint);
        if (inEdit) {
            editFrame.draw(this, canvas);
        }
    }
}
