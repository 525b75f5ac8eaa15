/*
 * Shows each font of the list as its own name set in that font, loaded from assets/fonts, and
 * hands the tapped font's full file name to the ItemFontCallback given at construction.
 */
package com.syneno.bestfilter.free.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syneno.bestfilter.free.callbacks.ItemFontCallback;
import com.syneno.bestfilter.free.models.FontObject;

import java.util.List;

/**
 * Adapter of the font list: each font's name written in that font (assets fonts/<name>). The list
 * has no item listener of its own, so a tap on an item tells the callback the font's name.
 */
public class ListFontTextAdapter extends BaseAdapter {

    private List<FontObject> listFont;
    private Context context;
    private ItemFontCallback callback;

    public ListFontTextAdapter(List<FontObject> listFont, Context context, ItemFontCallback callback) {
        this.listFont = listFont;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return listFont.size();
    }

    @Override
    public Object getItem(int position) {
        return listFont.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view gets a new click listener on every call, so it reports the font of its
        // current position, not the one it was first built for.
        TextView textView = convertView != null ? (TextView) convertView : new TextView(context);
        final String nameFont = listFont.get(position).getNameFont();
        textView.setPadding(16, 16, 16, 16);
        textView.setTextSize(18);
        // Drops the extension, so Title.ttf shows as Title; a name with no dot makes lastIndexOf
        // return -1, and substring then throws.
        textView.setText(nameFont.substring(0, nameFont.lastIndexOf('.')));
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + nameFont));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.itemFontClickListenner(nameFont);
            }
        });
        return textView;
    }
}
