/*
 * Lets the user type text and preview it in a chosen font and color, then returns all three to the
 * calling screen. Tapping a grid cell loads the matching .ttf from assets/fonts_collection into
 * the preview and stores its index in font_pos. The color dialog updates myColor and the preview's
 * text color. Each keystroke copies the field into the preview. The tick button returns the text,
 * font_pos and myColor as Strings in a RESULT_OK intent, but only when the text is non-empty.
 */
package com.dravito.calligraphyname.Calligraphy_Classes;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravito.calligraphyname.Calligrapgy_Art;
import com.dravito.calligraphyname.Color_Pickers.ColorPickerDialog;
import com.dravito.calligraphyname.R;
import com.dravito.calligraphyname.Required_Adapters.Font_Adapter;

public class Fonts_Factory extends AppCompatActivity {

    /**
     * Asset base names without extension, 40 entries. The numbering has gaps, so a grid position
     * is not the number in the name: position 9 is "font_11".
     */
    private String [] allFonts =
            {
                    "font_1",
                    "font_2",
                    "font_3",
                    "font_4",
                    "font_5",
                    "font_6",
                    "font_7",
                    "font_8",
                    "font_9",
                    "font_11",
                    "font_12",
                    "font_13",
                    "font_14",
                    "font_15",
                    "font_16",
                    "font_17",
                    "font_18",
                    "font_19",
                    "font_20",
                    "font_21",
                    "font_22",
                    "font_24",
                    "font_25",
                    "font_26",
                    "font_28",
                    "font_29",
                    "font_30",
                    "font_31",
                    "font_32",
                    "font_33",
                    "font_34",
                    "font_35",
                    "font_36",
                    "font_37",
                    "font_39",
                    "font_40",
                    "font_41",
                    "font_42",
                    "font_43",
                    "font_44"
            };


    String ed_String;
    GridView fonts_grid;
    Font_Adapter grid_adapter;
    TextView main_txt;
    Typeface typeface;
    EditText ed;
    ImageView key_down,back_btn,tick_btn,c_picker;

    /**
     * Starts at 1 to match the typeface preset from allFonts[1], so confirming without picking a
     * font still reports the font shown.
     */
    int font_pos =1;


    /**
     * Starting color handed to the picker dialog. myColor is the value that gets returned, and it
     * changes only when the dialog reports a pick.
     */
    int init_color = Color.BLACK;
    int myColor = Color.BLACK;
    ColorPickerDialog colorPickerDialog;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.font_names);
        fonts_grid = findViewById(R.id.fonts_grid);
        main_txt = findViewById(R.id.main_txt);
        ed = findViewById(R.id.ed);
        key_down = findViewById(R.id.ke_down);
        back_btn = findViewById(R.id.back_btn);
        tick_btn = findViewById(R.id.tick_btn);
        c_picker = findViewById(R.id.c_picker);


        // Lets the preview scroll when the typed text is longer than the view can show.
        main_txt.setMovementMethod(new ScrollingMovementMethod());



        grid_adapter = new Font_Adapter(Fonts_Factory.this,allFonts);
        fonts_grid.setAdapter(grid_adapter);

        // Preloads index 1, "font_2", from fonts_collection/font_2.ttf, matching the initial
        // font_pos.
        typeface = Typeface.createFromAsset(getAssets(),"fonts_collection/" + allFonts[1]+ ".ttf");
        main_txt.setTypeface(typeface);


        fonts_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Builds a new Typeface from the asset on each tap; position 0 loads
                // fonts_collection/font_1.ttf.
                typeface = Typeface.createFromAsset(getAssets(),"fonts_collection/" + allFonts[position]+ ".ttf");
                main_txt.setTypeface(typeface);
                // The returned font_pos is the grid position, not the number in the font's name.
                font_pos =position;


            }
        });

        ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Keeps the preview in step with every change, deletions included, so an empty
                // field clears the preview.
                ed_String = s.toString();
                main_txt.setText(ed_String);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tick_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                String s = ed.getText().toString();

                // An empty field returns nothing; a toast asks for text instead.
                if (s.length() > 0)
                {
                    Intent intent = new Intent(Fonts_Factory.this, Calligrapgy_Art.class);
                    intent.putExtra("txt_data",s);
                    // Both values are sent as decimal Strings. myColor is the signed ARGB int, so
                    // the default black sends "-16777216".
                    intent.putExtra("font_pos",String.valueOf(font_pos));
                    intent.putExtra("mycolor",String.valueOf(myColor));
                    setResult(RESULT_OK,intent);
                    finish();
                }
                else
                {
                    Toast.makeText(Fonts_Factory.this, "Please type something first", Toast.LENGTH_SHORT).show();
                }
            }
        });


        c_picker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // colorPickerDialog is read at click time, after onCreate has built it below, so
                // creating it after this listener works.
                colorPickerDialog.show();

            }
        });

        // The dialog is built once and reused. Each pick overwrites myColor, so the last color
        // chosen is the one returned.
        colorPickerDialog = new ColorPickerDialog(this, init_color, new ColorPickerDialog.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {

                myColor = color;
                main_txt.setTextColor(myColor);
            }
        });

        key_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard only when some view holds focus, using the tapped button's
                // window token, which belongs to the same activity window.
                if (getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });
    }
}
