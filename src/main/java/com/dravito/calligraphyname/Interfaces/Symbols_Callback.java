package com.dravito.calligraphyname.Interfaces;

public interface Symbols_Callback {
    /**
     * section is the adapter folder code (2 to 7), and length is the source array size.
     */
    public void symbols_data(int section, int position, int length);
}
