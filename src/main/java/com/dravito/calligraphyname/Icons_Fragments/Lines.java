/*
 * Shows the line-stroke images in a grid and reports a tap to the host activity. onCreateView
 * inflates the layout and gives the 22 names to an adapter with folder code 6, which reads them
 * from line_symbols. It then registers a click listener that forwards the tapped position through
 * Symbols_Callback.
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

public class Lines extends Fragment {
    /**
     * The adapter looks these names up inside its line_symbols asset folder. Their order here is
     * the grid order and the index space sent on a tap, so k1.png is position 0.
     */
    String[] stroke_images = {"k1.png", "k2.png", "k3.png", "k4.png", "k5.png",
            "k6.png", "k7.png", "k8.png", "k9.png", "k10.png", "k11.png",
            "k12.png", "k13.png", "k14.png", "k15.png", "k16.png",
            "k17.png", "k18.png", "k19.png", "k20.png", "k21.png", "k22.png"
    };

    GridView bg_grid_view;
    Bk_Imags_Adapter bg_grid_adapter;
    Symbols_Callback symbols_callback;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.partner_layout,container,false);
        bg_grid_view=v.findViewById(R.id.bg_grid_view);
        bg_grid_adapter=new Bk_Imags_Adapter(getActivity(),stroke_images,6);
        bg_grid_view.setAdapter(bg_grid_adapter);

        // The host activity must implement Symbols_Callback, or this cast throws
        // ClassCastException when the view is created.
        symbols_callback=(Symbols_Callback)getActivity();



        bg_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Sends section 6, the tapped index into stroke_images and its count of 22.
                symbols_callback.symbols_data(6,position,stroke_images.length);
            }
        });

        return  v;
    }
}
