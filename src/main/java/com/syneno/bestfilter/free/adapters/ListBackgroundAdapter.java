package com.syneno.bestfilter.free.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syneno.bestfilter.free.models.ShapeObject;

import java.util.List;

/**
 * Adapter of the editor's shared list and of its colour list: one square per item showing its
 * getShapeDrawable(), a colour or a drawable resource.
 */
public class ListBackgroundAdapter extends BaseAdapter {

    private List<ShapeObject> listShape;
    private Context context;

    public ListBackgroundAdapter(List<ShapeObject> listShape, Context context) {
        this.listShape = listShape;
        this.context = context;
    }

    @Override
    public int getCount() {
        return listShape.size();
    }

    @Override
    public Object getItem(int position) {
        return listShape.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView != null ? (ImageView) convertView : new ImageView(context);
        int size = (int) (50 * context.getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        imageView.setPadding(size / 16, size / 16, size / 16, size / 16);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // A colour resource loads as a ColorDrawable, so one call serves both kinds of item.
        imageView.setImageResource(listShape.get(position).getShapeDrawable());
        return imageView;
    }
}
