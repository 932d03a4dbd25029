/*
 * Hosts six swipeable, tabbed symbol-category fragments and returns the symbol picked in one of
 * them to the calling screen. The ViewPager's adapter is built from pairs of tab title and
 * fragment class, and the tab strip is bound to that pager. A pick arrives through symbols_data,
 * the Symbols_Callback method, which packs the values into a RESULT_OK intent and finishes.
 */
package com.dravito.calligraphyname.Calligraphy_Classes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.dravito.calligraphyname.Calligrapgy_Art;
import com.dravito.calligraphyname.Icons_Fragments.Angio;
import com.dravito.calligraphyname.Icons_Fragments.Forever;
import com.dravito.calligraphyname.Icons_Fragments.Lines;
import com.dravito.calligraphyname.Icons_Fragments.Others;
import com.dravito.calligraphyname.Icons_Fragments.Personalities;
import com.dravito.calligraphyname.Icons_Fragments.Wingi;
import com.dravito.calligraphyname.Interfaces.Symbols_Callback;
import com.dravito.calligraphyname.R;

public class Emoji_Factory extends AppCompatActivity implements Symbols_Callback {

    ImageView bk_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_shapes);

        bk_btn = findViewById(R.id.back_btn);
        bk_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Tab order here fixes page order: "Heart" is page 0 and "Feathers" is page 5.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("Heart", Angio.class)
                .add("Famous People", Personalities.class)
                .add("Others", Others.class)
                .add("Couple", Forever.class)
                .add("Stroke", Lines.class)
                .add("Feathers", Wingi.class)
                .create());



        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);

        SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);
        // The tab strip builds its tabs from the pager's adapter, so the adapter is set first.
        viewPagerTab.setViewPager(viewPager);


    }


    @Override
    public void symbols_data(int identifier, int number,int array_count)
    {
        // Logs identifier and number only; array_count is not logged.
        Log.d("CHECK_SYMBOL",String.valueOf(identifier)+"\n"+String.valueOf(number)+"\n------------");


        Intent it = new Intent(Emoji_Factory.this,Calligrapgy_Art.class);

        it.putExtra("sym_iden",String.valueOf(identifier));
        it.putExtra("sym_number",String.valueOf(number));
        it.putExtra("array_count",String.valueOf(array_count));


        setResult(RESULT_OK,it);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Defers to the default back handling, which finishes without setting a result, so the
        // caller sees RESULT_CANCELED.
        super.onBackPressed();
    }
}
