/*
 * Shows a grid of wallpaper images under a banner ad and returns the one tapped to the screen that
 * started this activity. Tapping a cell finishes with a RESULT_OK intent carrying the cell
 * position, so the caller must start this activity for a result to read it. The back button
 * instead plays btn_anim, then starts a Runnable that reposts itself on a shared Handler, counts
 * ticks in counter and finishes once enough ticks have passed.
 */
package com.dravito.calligraphyname.Calligraphy_Classes;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dravito.calligraphyname.Calligrapgy_Art;
import com.dravito.calligraphyname.R;
import com.dravito.calligraphyname.Required_Adapters.Bk_Imags_Adapter;

public class Calli_Bk_Wallpapers extends AppCompatActivity
{

    /**
     * File names passed to Bk_Imags_Adapter, 59 entries, each with its own .png or .jpg extension.
     */
    String [] bk_images =
            {
                    "w1.png",
                    "w2.png",
                    "w3.png",
                    "w4.png",
                    "w5.png",
                    "w6.png",
                    "w7.png",
                    "w8.png",
                    "w9.png",
                    "w10.jpg",
                    "w11.jpg",
                    "w12.jpg",
                    "w13.jpg",
                    "w14.jpg",
                    "w15.jpg",
                    "w16.jpg",
                    "w17.jpg",
                    "w18.png",
                    "w19.png",
                    "w20.png",
                    "w21.png",
                    "w22.png",
                    "w23.png",
                    "w24.png",
                    "w25.png",
                    "w26.png",
                    "w27.png",
                    "w28.png",
                    "w29.png",
                    "w30.png",
                    "w31.png",
                    "w32.png",
                    "w33.png",
                    "w34.png",
                    "w35.png",
                    "w36.png",
                    "w37.png",
                    "w38.jpg",
                    "w39.jpg",
                    "w40.jpg",
                    "w41.jpg",
                    "w42.jpg",
                    "w43.jpg",
                    "w44.jpg",
                    "w45.jpg",
                    "w46.jpg",
                    "w47.jpg",
                    "w48.jpg",
                    "w49.jpg",
                    "w50.jpg",
                    "w51.jpg",
                    "w52.jpg",
                    "w53.jpg",
                    "w54.jpg",
                    "w55.jpg",
                    "w56.jpg",
                    "w57.jpg",
                    "w58.jpg",
                    "w59.jpg",

            };


    GridView bg_grid_view;
    Bk_Imags_Adapter bg_grid_adapter;

    Handler handler;
    Runnable runnable;
    /**
     * Ticks counted by runnable; it is set back to 0 before finishing.
     */
    int counter=0;


    ImageView back_btn;


    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.background_images);


        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        back_btn = findViewById(R.id.back_btn);
        bg_grid_view = findViewById(R.id.bg_grid_view);
        bg_grid_adapter =new Bk_Imags_Adapter(this,bk_images,1);
        bg_grid_view.setAdapter(bg_grid_adapter);

        bg_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent(Calli_Bk_Wallpapers.this,Calligrapgy_Art.class);
                // The position goes out as a String, so the receiver must parse it; tapping the
                // third cell sends "2".
                it.putExtra("bg_image_pos",String.valueOf(position));
                // The result is set before finish() so the caller receives RESULT_OK together with
                // the position.
                setResult(RESULT_OK,it);
                finish();
            }
        });

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                process_anim(back_btn);
                // A zero delay still queues the first tick instead of running it inline. handler
                // is read at click time, and by then onCreate has assigned it below.
                handler.postDelayed(runnable,0);
            }
        });


        // Handler() binds to the looper of the thread running onCreate, so the ticks and finish()
        // run on the UI thread.
        handler = new Handler();
        // Lets the button animation play for a few ticks before closing
        runnable = new Runnable() {
            @Override
            public void run() {
                // Reposts itself before checking the count, so ticks continue every 10 ms.
                // Counting from the first run at about 0 ms, counter reaches 12 after eleven 10 ms
                // delays, roughly 110 ms.
                handler.postDelayed(this, 10);
                counter++;
                if (counter == 12) {
                    // Removes the post queued at the top of this run, so no tick fires after
                    // finish().
                    handler.removeCallbacks(runnable);
                    counter =0;
                    finish();
                }
            }
        };





    }

    private void process_anim(ImageView im)
    {
        // Loads btn_anim anew and clears any running animation, so a repeated tap restarts it from
        // the beginning.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.btn_anim);
        animation.reset();
        im.clearAnimation();
        im.startAnimation(animation);
    }
}
