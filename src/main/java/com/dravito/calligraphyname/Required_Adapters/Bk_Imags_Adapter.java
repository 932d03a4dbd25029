/*
 * Fills grid cells with images from the app's assets and recycles cells through a ViewHolder.
 * s_ident picks the route: code 1 loads from cali_backgrounds through Picasso. Any other code
 * decodes synchronously through getBitmapFromAssets, whose folder also depends on s_ident, so the
 * code must be 1 to 7.
 */
package com.dravito.calligraphyname.Required_Adapters;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.dravito.calligraphyname.R;

import java.io.IOException;
import java.io.InputStream;

public class Bk_Imags_Adapter extends BaseAdapter {
    private LayoutInflater mInflater;
    Context c;
    Typeface tf;
    String[] image_names;
    String imageFilePath = "file:///android_asset/cali_backgrounds/w1.png";
    InputStream istr;
    /**
     * The creating fragment sets this folder code once, and it stays fixed for the adapter's life.
     */
    int s_ident;

    public Bk_Imags_Adapter(Context c,  String[] image_names, int s_ident) {
        mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.c = c;
        this.image_names = image_names;
        this.s_ident=s_ident;
        Log.d("CHECK_IMAGES", String.valueOf(image_names.length));
    }

    @Override
    public int getCount() {
        return image_names.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns the boxed position rather than the file name.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means there is no cell to recycle, so one is inflated and its ImageView is
        // cached in the tag. Reused cells skip the findViewById lookup.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_bg, null);
            holder.imageView = view.findViewById(R.id.bg_item);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        String imageName = image_names[i];

        if(s_ident==1){
            String imageFilePath = "file:///android_asset/cali_backgrounds/" + imageName;
            // Picasso loads asynchronously and scales the result to 400x400 with a centre crop.
            Picasso.get().load(imageFilePath).centerCrop().resize(400, 400).into(holder.imageView);
        }else{
            Bitmap bitmap = null;
            try {
                // Decodes on the calling thread at full size. If the asset cannot be opened, the
                // exception is printed and the cell's image is not updated.
                bitmap = getBitmapFromAssets(imageName);
                holder.imageView.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return view;
    }

    // s_ident selects the asset folder the image is read from
    public Bitmap getBitmapFromAssets(String fileName) throws IOException {
        AssetManager am = c.getAssets();

        // Each of the codes 1 to 7 maps to one folder. For example, code 6 with k3.png opens
        // shapes_collection/line_symbols/k3.png.
        if(s_ident==1){
            istr = am.open("cali_backgrounds/"+fileName);
        }else if(s_ident==2){
            istr = am.open("shapes_collection/cardio_symbols/"+fileName);
        }else if(s_ident==3){
            istr = am.open("shapes_collection/personalities_symbol/"+fileName);
        }else if(s_ident==4){
            istr = am.open("shapes_collection/more_symbols/"+fileName);
        }else if(s_ident==5){
            istr = am.open("shapes_collection/partner_symbols/"+fileName);
        }else if(s_ident==6){
            istr = am.open("shapes_collection/line_symbols/"+fileName);
        }else if(s_ident==7){
            istr = am.open("shapes_collection/wingi_symbols/"+fileName);
        }

        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        istr.close();
        return bitmap;
    }

    class ViewHolder {
        ImageView imageView;
    }
}
