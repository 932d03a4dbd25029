package com.dravito.calligraphyname.Interfaces;

import java.util.ArrayList;

public interface Show_Image_Callback
{
    /**
     * position indexes image_paths, the absolute paths of the listed gallery files.
     */
    public void image_click_callback(int position, ArrayList<String> image_paths);
}
