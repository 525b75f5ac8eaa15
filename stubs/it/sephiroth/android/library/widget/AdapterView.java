/*
 * Stand-in for it.sephiroth.android.library.widget.AdapterView (the HListView library's
 * AdapterView base class). Only the members the app uses are provided.
 */
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * A FrameLayout-based view that shows the items of an {@link Adapter} and reports taps on
 * them to an {@link OnItemClickListener}. It is a plain ViewGroup (not
 * android.widget.AdapterView) so that subclasses are free to add their own child views.
 */
public abstract class AdapterView<T extends Adapter> extends FrameLayout {

    /** Called when an item view of the list is clicked. */
    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    private OnItemClickListener mOnItemClickListener;

    public AdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract T getAdapter();

    public abstract void setAdapter(T adapter);

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** Returns the adapter's item at the position, or null if there is no such item. */
    public Object getItemAtPosition(int position) {
        T adapter = getAdapter();
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            return null;
        }
        return adapter.getItem(position);
    }

    /**
     * Calls the item click listener, if one is set.
     *
     * @return true if a listener was called
     */
    public boolean performItemClick(View view, int position, long id) {
        if (mOnItemClickListener == null) {
            return false;
        }
        mOnItemClickListener.onItemClick(this, view, position, id);
        return true;
    }
}
