package com.syneno.bestfilter.free.touchscreen;

import android.view.View;

/**
 * Touch listener of the editor's text labels, stickers and shape overlays: one finger drags,
 * two fingers scale and rotate, and a tap calls {@link EditTextView#doSomeThing()}.
 */
public class MultiTouchListener extends TransformTouchListener {

    /** Receives taps on the view. */
    public interface EditTextView {
        void doSomeThing();
    }

    private final EditTextView editTextView;

    /**
     * @param id unused; callers pass -1
     * @param editTextView notified on a tap, may be null
     */
    public MultiTouchListener(int id, EditTextView editTextView) {
        super(true);
        this.editTextView = editTextView;
    }

    @Override
    protected void onTap(View view) {
        if (editTextView != null) {
            editTextView.doSomeThing();
        }
    }
}
