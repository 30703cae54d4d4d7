/*
 * Feeds an int array of drawable ids to a GridView, one square ImageView per id. getItem returns
 * the id itself and getItemId returns the position, so a click's position and id both index icons.
 */
package com.evdanex.smartacapp.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * Grid cells for the icon pickers, one image a cell; position i shows icons[i].
 */
public class NewAccountGAdapter extends BaseAdapter {

    Context context;
    int[] icons;

    public NewAccountGAdapter(Context context, int[] icons) {
        this.context = context;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return icons.length;
    }

    @Override
    public Object getItem(int position) {
        return icons[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new ImageView is built on every call; convertView plays no part.
        ImageView imageView = new ImageView(context);
        // 64 dp is converted to pixels by density: at density 2.0 the cell is 128 px. The padding
        // of 8 is raw pixels.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(new GridView.LayoutParams(size, size));
        imageView.setPadding(8, 8, 8, 8);
        imageView.setImageResource(icons[position]);
        return imageView;
    }
}
