/*
 * Builds the tiles of the filter chooser. The constructor fixes a 70 dp tile side from the screen
 * density and shrinks the given preview to that square once. getView then stacks that one shared
 * bitmap above the filter's name, inside a padded layout whose background comes from the colour
 * list at the same position.
 */
package com.syneno.bestfilter.free.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syneno.bestfilter.free.models.FilterObject;
import com.syneno.bestfilter.free.models.ShapeObject;

import java.util.List;

/**
 * Adapter of the filter list: per filter, the canvas preview over the filter's name, framed in
 * the colour at the same index of the colour list. The preview is shown unfiltered, so the list
 * needs no GPU.
 */
public class ListFilterAdapter extends BaseAdapter {

    private List<FilterObject> listFilter;
    private Context context;
    private Bitmap preview;
    private List<ShapeObject> listColor;
    /**
     * Tile side in pixels, also the basis of the padding; at density 2.0 it is 140, so size / 20
     * gives 7 px on each side.
     */
    private int size;

    /**
     * listColor needs at least as many entries as listFilter, since getView reads both by the same
     * position; a non-square preview is stretched to the square, so its aspect ratio is not kept.
     */
    public ListFilterAdapter(List<FilterObject> listFilter, Context context, Bitmap preview, List<ShapeObject> listColor) {
        this.listFilter = listFilter;
        this.context = context;
        this.listColor = listColor;
        size = (int) (70 * context.getResources().getDisplayMetrics().density);
        // Scaled once here, not for every item.
        this.preview = Bitmap.createScaledBitmap(preview, size, size, true);
    }

    @Override
    public int getCount() {
        return listFilter.size();
    }

    @Override
    public Object getItem(int position) {
        return listFilter.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setPadding(size / 20, size / 20, size / 20, size / 20);
        // Here getShapeDrawable is used as a colour resource id, which getColor turns into the
        // ARGB value.
        item.setBackgroundColor(context.getResources().getColor(listColor.get(position).getShapeDrawable()));
        ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(preview);
        item.addView(imageView, new LinearLayout.LayoutParams(size, size));
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText(listFilter.get(position).getName());
        item.addView(textView, new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT));
        return item;
    }
}
