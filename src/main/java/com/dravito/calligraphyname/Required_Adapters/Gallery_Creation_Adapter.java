/*
 * Lists the images saved in the Calligraphy_Wallpapers folder on external storage as a
 * RecyclerView grid and reports taps to the host. The constructor scans the folder once into
 * image_paths. That list then drives the item count, Picasso loading in onBindViewHolder and the
 * list passed through Show_Image_Callback on a click. Files added later appear only in a newly
 * built adapter.
 */
package com.dravito.calligraphyname.Required_Adapters;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.dravito.calligraphyname.Interfaces.Show_Image_Callback;
import com.dravito.calligraphyname.R;

import java.io.File;
import java.util.ArrayList;

public class Gallery_Creation_Adapter extends RecyclerView.Adapter<Gallery_Creation_Adapter.CountryViewHolder> {
    private Context mContext;
    File listFile[];
    /**
     * Holds absolute paths, filled once by getCreations_From_Sdcard. It is empty if the folder is
     * missing or unreadable.
     */
    ArrayList<String> image_paths = new ArrayList<String>();
    Show_Image_Callback show_image_callback;

    public Gallery_Creation_Adapter(Context mContext) {
        this.mContext = mContext;
        getCreations_From_Sdcard();
        // The context must implement Show_Image_Callback, or this cast throws ClassCastException.
        show_image_callback=(Show_Image_Callback)mContext;
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the layout
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View view = layoutInflater.inflate(R.layout.item_bg, null);
        return new CountryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CountryViewHolder holder, final int position) {

        // Picasso scales each file to 400x400 before it reaches the cell.
        Picasso.get().load(new File(image_paths.get(position))).resize(400,400).into(holder.creation_imageview);

        holder.creation_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                show_image_callback.image_click_callback(position,image_paths);
            }
        });
    }


    @Override
    public int getItemCount() {
        return image_paths.size();
    }

    class CountryViewHolder extends RecyclerView.ViewHolder
    {
        ImageView creation_imageview;

        public CountryViewHolder(View itemView) {
            super(itemView);
            creation_imageview = itemView.findViewById(R.id.bg_item);
        }
    }

    public void getCreations_From_Sdcard()
    {
        File file = new File(Environment.getExternalStorageDirectory(), "Calligraphy_Wallpapers");
        // A missing folder or a plain file leaves image_paths empty, so the grid shows nothing.
        if (file.isDirectory()) {

            listFile = file.listFiles();
            // listFiles returns null on an I/O error, and image_paths then stays empty.
            if (listFile == null) {
                return;
            }
            // listFiles gives no set order, so the grid order may not match file names or dates.
            // Every entry is added, whatever its type.
            for (int i = 0; i < listFile.length; i++) {
                image_paths.add(listFile[i].getAbsolutePath());
            }
        }
    }
}
