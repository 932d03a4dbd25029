/*
 * Supplies one page per image path to the ViewPager. Each time a page is created, it inflates a
 * view and decodes that page's bitmap, and it removes the same view when the pager discards the
 * page.
 */
package com.dravito.calligraphyname.Gallery_Cali;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dravito.calligraphyname.R;

import java.util.ArrayList;

class Pager_Adapter extends PagerAdapter {
    ArrayList<String> image_paths ;
    LayoutInflater inflater;
    Context context;
    public Pager_Adapter(Context context,ArrayList<String> image_paths)
    {
        this.image_paths = image_paths;
        this.context = context;
    }

    @Override
    public int getCount() {
        return image_paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the page key, so an identity
        // comparison is enough.
        return view==object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int pos)
    {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.view_item_image, container, false);
        ImageView img = v.findViewById(R.id.my_image);
        // Decoding runs on every page creation; a file that cannot be decoded gives a null bitmap
        // and leaves the image view empty.
        img.setImageBitmap(BitmapFactory.decodeFile(image_paths.get(pos)));
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of view_item_image to be a RelativeLayout; any other root
        // type throws ClassCastException here.
        container.removeView((RelativeLayout)object);
    }
}
