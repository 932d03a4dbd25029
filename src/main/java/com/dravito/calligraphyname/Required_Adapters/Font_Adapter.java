/*
 * Fills grid cells with the word "Text" in black, each cell in one font loaded from assets, so a
 * list of font names becomes a preview grid. Cells are recycled through a ViewHolder that holds
 * the TextView.
 */
package com.dravito.calligraphyname.Required_Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravito.calligraphyname.R;

public class Font_Adapter extends BaseAdapter {
    private LayoutInflater mInflater;
    Context c;
    Typeface tf;
    /**
     * Holds bare font names. getView adds the fonts_collection/ prefix and the .ttf suffix, so
     * "abc" opens fonts_collection/abc.ttf.
     */
    String[] my_fonts;

    public Font_Adapter(Context c,  String[] my_fonts) {
        mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.c = c;
        this.my_fonts = my_fonts;
    }

    @Override
    public int getCount() {
        return my_fonts.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the font name.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.grid_item, null);
            holder.textView = view.findViewById(R.id.sig_txt);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        String fonts = my_fonts[i];
        // A new Typeface is built from the asset on every bind, including rebinds of recycled
        // cells.
        tf = Typeface.createFromAsset(c.getAssets(), "fonts_collection/" + fonts + ".ttf");

        holder.textView.setTypeface(tf);
        holder.textView.setTextColor(Color.BLACK);
        holder.textView.setText("Text");
        return view;
    }

    class ViewHolder {
        TextView textView;
    }
}
