/*
 * Shows the couple symbol names in a grid and hands each tap to the hosting activity through
 * Symbols_Callback. Section code 5 goes both to the adapter, which picks the image folder with it,
 * and to the tap report, so the two must stay the same. Each tap reports the code, the position
 * and the array length. The host is cast to the interface while the view is built, so a wrong host
 * fails with a ClassCastException at that point.
 */
package com.dravito.calligraphyname.Icons_Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dravito.calligraphyname.Constants_Bones.Builtin_Constants;
import com.dravito.calligraphyname.Interfaces.Symbols_Callback;
import com.dravito.calligraphyname.R;
import com.dravito.calligraphyname.Required_Adapters.Bk_Imags_Adapter;

/**
 * Grid of the couple symbols. The hosting activity has to implement Symbols_Callback.
 */
public class Forever extends Fragment
{
    /**
     * Shares the array object from Builtin_Constants, so the adapter count and the reported length
     * cannot drift apart.
     */
    String[] couple_images = Builtin_Constants.couple_images;

    GridView bg_grid_view;
    Bk_Imags_Adapter bg_grid_adapter;
    Symbols_Callback symbols_callback;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.partner_layout, container, false);

        bg_grid_view=v.findViewById(R.id.bg_grid_view);
        // Code 5 selects shapes_collection/partner_symbols. Keep it equal to the section sent in
        // onItemClick.
        bg_grid_adapter=new Bk_Imags_Adapter(getActivity(), couple_images,5);
        bg_grid_view.setAdapter(bg_grid_adapter);

        // Taken again on each onCreateView, so a recreated activity replaces the old one as the
        // receiver.
        symbols_callback=(Symbols_Callback)getActivity();



        bg_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position runs from 0 to couple_images.length minus 1. With the length sent
                // along, the receiver can place the index within the list.
                symbols_callback.symbols_data(5,position, couple_images.length);
            }
        });

        return  v;
    }
}
