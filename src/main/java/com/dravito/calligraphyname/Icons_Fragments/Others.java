/*
 * Shows the extra symbol images in a grid and hands a tap to the host activity. onCreateView
 * inflates the layout and gives the 66 names to an adapter with folder code 4, so it reads them
 * from more_symbols. Each tap is forwarded through Symbols_Callback as that code, the position and
 * the array length.
 */
package com.dravito.calligraphyname.Icons_Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dravito.calligraphyname.Interfaces.Symbols_Callback;
import com.dravito.calligraphyname.R;
import com.dravito.calligraphyname.Required_Adapters.Bk_Imags_Adapter;

public class Others extends Fragment
{
    /**
     * Holds 66 names, and the numbers in them skip some values such as e6. A position is therefore
     * an array index, not the file number: position 5 is e7.png, and the last position, 65, is
     * e72.png.
     */
    String[] xtra_images = {"e1.png", "e2.png", "e3.png", "e4.png", "e5.png",
            "e7.png", "e8.png", "e9.png", "e10.png", "e11.png", "e12.png",
            "e13.png", "e14.png", "e15.png", "e16.png", "e17.png",
            "e18.png", "e19.png", "e20.png", "e21.png", "e22.png", "e23.png",
            "e24.png", "e25.png", "e26.png", "e27.png", "e28.png", "e29.png",
            "e30.png", "e31.png", "e32.png", "e33.png", "e34.png", "e35.png",
            "e36.png", "e37.png", "e38.png", "e39.png", "e40.png", "e41.png",
            "e42.png", "e43.png", "e44.png", "e45.png", "e46.png", "e47.png",
            "e48.png", "e49.png", "e50.png", "e51.png", "e52.png", "e53.png",
            "e54.png", "e59.png", "e60.png", "e62.png", "e63.png", "e64.png",
            "e65.png", "e66.png", "e67.png", "e68.png", "e69.png", "e70.png",
            "e71.png", "e72.png"
    };

    GridView bg_grid_view;
    Bk_Imags_Adapter bg_grid_adapter;
    Symbols_Callback symbols_callback;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.more_fragemnt_layout, container, false);

        bg_grid_view=v.findViewById(R.id.bg_grid_view);
        bg_grid_adapter=new Bk_Imags_Adapter(getActivity(),xtra_images,4);
        bg_grid_view.setAdapter(bg_grid_adapter);

        // This cast fails with ClassCastException unless the hosting activity implements
        // Symbols_Callback.
        symbols_callback=(Symbols_Callback)getActivity();



        bg_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Sends 4, which matches the adapter's folder code above, together with the tapped
                // index and 66 as the length.
                symbols_callback.symbols_data(4,position,xtra_images.length);
            }
        });

        return  v;
    }
}
