/*
 * Shows the feather images in a grid and passes a tap to the host activity. onCreateView inflates
 * the layout and builds an adapter with folder code 7, so the 34 names load from wingi_symbols. A
 * tap calls Symbols_Callback with that code, the position and the array size.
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

public class Wingi extends Fragment
{
    /**
     * The grid follows this array's order, so r1.png is at index 0 and r34.png is at index 33.
     */
    String[] feather_images = {"r1.png", "r2.png", "r3.png", "r4.png", "r5.png",
            "r6.png", "r7.png", "r8.png", "r9.png", "r10.png", "r11.png",
            "r12.png", "r13.png", "r14.png", "r15.png", "r16.png",
            "r17.png", "r18.png", "r19.png", "r20.png", "r21.png", "r22.png",
            "r23.png", "r24.png", "r25.png", "r26.png", "r27.png", "r28.png",
            "r29.png", "r30.png", "r31.png", "r32.png", "r33.png", "r34.png"
    };

    GridView bg_grid_view;
    Bk_Imags_Adapter bg_grid_adapter;
    Symbols_Callback symbols_callback;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.wingi_fragment_layout, container, false);

        bg_grid_view=v.findViewById(R.id.bg_grid_view);
        // This code 7 picks the wingi_symbols folder in the adapter and is the same section number
        // the click handler below sends.
        bg_grid_adapter=new Bk_Imags_Adapter(getActivity(), feather_images,7);
        bg_grid_view.setAdapter(bg_grid_adapter);

        // Throws ClassCastException unless the hosting activity implements Symbols_Callback. The
        // cast runs each time the view is created.
        symbols_callback=(Symbols_Callback)getActivity();



        bg_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position indexes feather_images directly, and the length is 34.
                symbols_callback.symbols_data(7,position, feather_images.length);
            }
        });

        return  v;
    }
}
