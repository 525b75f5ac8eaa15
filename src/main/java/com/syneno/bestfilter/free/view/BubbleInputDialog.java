package com.syneno.bestfilter.free.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Dialog for editing a {@link BubbleTextView}'s text: an edit box and an OK button, built in
 * code. OK reports the typed text with the bubble's font and colour, then dismisses.
 */
public class BubbleInputDialog extends Dialog {

    /** Receives the finished text. */
    public interface CompleteCallBack {
        void onComplete(View bubbleTextView, String str, String typeFont, int color);
    }

    private final EditText editText;
    private BubbleTextView bubbleTextView;
    private CompleteCallBack completeCallBack;

    public BubbleInputDialog(Context context) {
        super(context);
        editText = new EditText(context);
        Button okButton = new Button(context);
        okButton.setText(android.R.string.ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complete();
            }
        });
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(editText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(okButton, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }

    /** Sets the bubble being edited and fills the edit box with its text. */
    public void setBubbleTextView(BubbleTextView bubbleTextView) {
        this.bubbleTextView = bubbleTextView;
        editText.setText(bubbleTextView.getText());
    }

    public void setCompleteCallBack(CompleteCallBack completeCallBack) {
        this.completeCallBack = completeCallBack;
    }

    private void complete() {
        completeCallBack.onComplete(bubbleTextView, editText.getText().toString(),
                bubbleTextView.getFontName(), bubbleTextView.getTextColor());
        dismiss();
    }
}
