/*
 * Stand-in for it.sephiroth.android.library.widget.HListView (a horizontal ListView).
 * It is a simple, non-recycling version: a HorizontalScrollView holding a horizontal
 * LinearLayout with one child view per adapter item.
 */
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class HListView extends AdapterView<ListAdapter> {

    private final HorizontalScrollView mScroller;
    private final LinearLayout mRow;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildChildren();
        }

        @Override
        public void onInvalidated() {
            rebuildChildren();
        }
    };

    private ListAdapter mAdapter;

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new HorizontalScrollView(context);
        mScroller.setHorizontalScrollBarEnabled(false);
        mRow = new LinearLayout(context);
        mRow.setOrientation(LinearLayout.HORIZONTAL);
        mScroller.addView(mRow, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mScroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        mScroller.scrollTo(0, 0);
        rebuildChildren();
    }

    /** This list draws no dividers, so there is nothing to switch. */
    public void setHeaderDividersEnabled(boolean enabled) {
    }

    public void setFooterDividersEnabled(boolean enabled) {
    }

    /** Throws away all item views and creates a fresh one for every adapter item. */
    private void rebuildChildren() {
        mRow.removeAllViews();
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View child = mAdapter.getView(i, null, mRow);
            if (child == null) {
                continue;
            }
            ViewParent oldParent = child.getParent();
            if (oldParent instanceof ViewGroup) {
                ((ViewGroup) oldParent).removeView(child);
            }
            // Keep a click listener the adapter set on its own item view.
            if (!child.hasOnClickListeners()) {
                child.setOnClickListener(new ItemClickHandler(i));
            }
            mRow.addView(child);
        }
    }

    /** Forwards a click on the item view at a fixed position to the item click listener. */
    private class ItemClickHandler implements View.OnClickListener {
        private final int mPosition;

        ItemClickHandler(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View v) {
            if (mAdapter == null || mPosition >= mAdapter.getCount()) {
                return;
            }
            performItemClick(v, mPosition, mAdapter.getItemId(mPosition));
        }
    }
}
