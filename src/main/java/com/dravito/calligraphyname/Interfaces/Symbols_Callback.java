package com.dravito.calligraphyname.Interfaces;

public interface Symbols_Callback {
    /**
     * section is the adapter folder code (4, 6 or 7 here), and length is the source array size.
     */
    public void symbols_data(int section, int position, int length);
}
