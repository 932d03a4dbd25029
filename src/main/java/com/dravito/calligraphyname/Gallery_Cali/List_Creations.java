/*
 * Shows a banner ad and a two-column grid of saved creations, and opens MyCreations on the tapped
 * image. Gallery_Creation_Adapter receives this activity and reports taps through
 * image_click_callback, which forwards the whole path list and the tapped index as extras. The
 * back button plays a press animation and then closes the activity through a handler timer that
 * reposts itself, so the animation is visible before the screen closes.
 */
package com.dravito.calligraphyname.Gallery_Cali;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dravito.calligraphyname.Interfaces.Show_Image_Callback;
import com.dravito.calligraphyname.R;
import com.dravito.calligraphyname.Required_Adapters.Gallery_Creation_Adapter;

import java.util.ArrayList;

public class List_Creations extends AppCompatActivity implements Show_Image_Callback {
    ImageView back_btn;
    RecyclerView imagegrid;
    GridLayoutManager gridLayoutManager;
    Gallery_Creation_Adapter creation_adapter;

    Handler handler;
    Runnable runnable;
    /**
     * Tick count shared by the back-button timer; the runnable sets it back to 0 on the twelfth
     * tick.
     */
    int counter = 0;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_gallery_images);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        back_btn = findViewById(R.id.back_btn);
        gridLayoutManager = new GridLayoutManager(this, 2);
        imagegrid = findViewById(R.id.recycler_view);
        imagegrid.setNestedScrollingEnabled(false);
        imagegrid.setLayoutManager(gridLayoutManager);
        creation_adapter = new Gallery_Creation_Adapter(this);
        imagegrid.setAdapter(creation_adapter);

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                process_anim(back_btn);
                // handler is assigned only below, but a click can only arrive after onCreate
                // returns, so it is set by then; the zero delay runs the first tick on the next
                // pass of the main loop.
                handler.postDelayed(runnable, 0);
            }
        });
        handler = new Handler();
        // Ticks every 10 ms and finishes after 12 ticks, letting the button animation play first
        runnable = new Runnable() {
            @Override
            public void run() {

                // The next tick is always queued before counting, so when counter reaches 12 there
                // is a pending tick for removeCallbacks to cancel. The first tick runs at 0 ms and
                // the twelfth at about 110 ms, when finish is called.
                handler.postDelayed(this, 10);
                counter++;
                if(counter == 12)
                {
                    handler.removeCallbacks(runnable);
                    counter = 0;
                    finish();
                }


            }
        };

    }

    private void process_anim(ImageView back_btn) {
        Animation startAnimation = AnimationUtils.loadAnimation(this, R.anim.btn_anim);
        // reset and clearAnimation restart the animation from its first frame even if an earlier
        // tap's animation is still running.
        startAnimation.reset();
        back_btn.clearAnimation();
        back_btn.startAnimation(startAnimation);
    }

    @Override
    public void image_click_callback(int pos, ArrayList<String> image_list) {

        Intent in = new Intent(this,MyCreations.class);
        Bundle args = new Bundle();
        args.putStringArrayList("array", image_list);
        args.putInt("pos", pos);
        in.putExtras(args);
        startActivity(in);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A fresh adapter is built on every resume, including right after onCreate, so the grid is
        // rebuilt on return from MyCreations, for instance after a deletion there.
        creation_adapter = new Gallery_Creation_Adapter(this);
        imagegrid.setAdapter(creation_adapter);
    }
}
