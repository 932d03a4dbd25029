/*
 * Mixes an opaque colour from three seek bars and shows it live in a preview view inside an
 * AlertDialog. One change listener is shared by the bars: any bar that moves repaints the preview
 * from all three values through mixed(). OK writes the mix into the shared field color and then
 * passes it to the caller's listener. show() first moves the bars back to that field, so every
 * showing starts from the last confirmed colour. The dialog instance can be reused, and is not
 * meant to be rebuilt each time.
 */
package com.dravito.calligraphyname.Color_Pickers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import com.dravito.calligraphyname.R;

/**
 * Lets the user mix a colour with red, green and blue sliders over a preview. OK hands the colour
 * to the listener and keeps it for the next show; Cancel closes with no call.
 */
public class ColorPickerDialog extends AlertDialog {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    /**
     * Holds the last confirmed colour. It starts as initialColor, is replaced only by the OK
     * handler and is read by show().
     */
    private int color;
    private final View preview;
    private final SeekBar red, green, blue;

    public ColorPickerDialog(Context context, int initialColor, final OnColorSelectedListener listener) {
        super(context);
        color = initialColor;
        View v = LayoutInflater.from(context).inflate(R.layout.color_picker, null);
        preview = v.findViewById(R.id.color_preview);
        red = v.findViewById(R.id.seek_red);
        green = v.findViewById(R.id.seek_green);
        blue = v.findViewById(R.id.seek_blue);
        // Android also calls onProgressChanged for setProgress calls made from code, so the bar
        // resets in show() repaint the preview as well.
        SeekBar.OnSeekBarChangeListener mixer = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                preview.setBackgroundColor(mixed());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        };
        red.setOnSeekBarChangeListener(mixer);
        green.setOnSeekBarChangeListener(mixer);
        blue.setOnSeekBarChangeListener(mixer);
        setView(v);
        setButton(BUTTON_POSITIVE, "OK", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The colour is stored before the callback runs, so a later show() reopens on it
                // even if the listener throws.
                color = mixed();
                listener.onColorSelected(color);
            }
        });
        // With a null listener, Cancel only dismisses the dialog, so color keeps its last
        // confirmed value.
        setButton(BUTTON_NEGATIVE, "Cancel", (OnClickListener) null);
    }

    @Override
    public void show() {
        // Each show starts from the last confirmed colour, so a cancelled change is dropped.
        red.setProgress(Color.red(color));
        green.setProgress(Color.green(color));
        blue.setProgress(Color.blue(color));
        // This repaint is needed because setProgress notifies only when the value changes. For
        // example, if the bars already hold the target values, none of the three calls fires and
        // the preview would keep its old background.
        preview.setBackgroundColor(mixed());
        super.show();
    }

    /**
     * Color.rgb always sets alpha to 255, so the result is opaque whatever the bars hold. For
     * example, bars at 200, 10 and 50 give the same int as Color.rgb(200, 10, 50).
     */
    private int mixed() {
        return Color.rgb(red.getProgress(), green.getProgress(), blue.getProgress());
    }
}
