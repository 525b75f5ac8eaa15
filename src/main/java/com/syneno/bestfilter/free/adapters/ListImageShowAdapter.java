package com.syneno.bestfilter.free.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syneno.bestfilter.free.models.ImageShow;

import java.util.List;

/**
 * Adapter of the saved-images grid: one square, centre-cropped thumbnail of each image file.
 */
public class ListImageShowAdapter extends BaseAdapter {

    private Context context;
    private List<ImageShow> listImage;

    public ListImageShowAdapter(Context context, List<ImageShow> listImage) {
        this.context = context;
        this.listImage = listImage;
    }

    @Override
    public int getCount() {
        return listImage.size();
    }

    @Override
    public Object getItem(int position) {
        return listImage.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView != null ? (ImageView) convertView : new ImageView(context);
        // Three columns across the screen, each cell as high as it is wide.
        int size = context.getResources().getDisplayMetrics().widthPixels / 3;
        imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(decodeSampled(listImage.get(position).getPathImage(), size));
        return imageView;
    }

    /**
     * Decodes the file small, so that a folder of camera photos fits in memory: the shorter side
     * comes out at least reqSize, as the decoder rounds the sample size down to a power of two.
     */
    static Bitmap decodeSampled(String path, int reqSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / reqSize);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
