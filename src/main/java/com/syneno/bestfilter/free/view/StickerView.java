package com.syneno.bestfilter.free.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

/**
 * Sticker image that can show an edit frame. A tap brings it to the top and selects it for
 * editing through its {@link OperationListener}.
 */
public class StickerView extends ImageView {

    /** Callbacks of a sticker. */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    private final EditFrame editFrame;
    private OperationListener operationListener;
    private boolean inEdit;

    public StickerView(Context context) {
        super(context);
        editFrame = new EditFrame(context.getResources().getDisplayMetrics().density);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operationListener != null) {
                    operationListener.onTop(StickerView.this);
                    operationListener.onEdit(StickerView.this);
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

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (inEdit) {
            editFrame.draw(this, canvas);
        }
    }
}
