/*
 * Builds a picture on one screen: a background image view with a sticker view of text and symbol
 * stickers on top, both inside a frame layout. Fonts, symbols and wallpapers are picked in other
 * activities and come back through startActivityForResult and onActivityResult. Backgrounds can
 * also be chosen from the gallery and then cropped, set to a picked color, or made transparent.
 * Navigation buttons play an animation, store an action code in check_act and start a handler loop
 * that performs that action about 120 ms later. Saving locks the sticker view and stores a
 * snapshot of the frame layout in fields. A background task then writes that snapshot as a PNG to
 * external storage and asks the media scanner to index it. If storage permission is missing, the
 * permission callback repeats the snapshot and the save once permission is granted.
 */
package com.dravito.calligraphyname;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.github.mmin18.widget.RealtimeBlurView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dravito.calligraphyname.Calligraphy_Classes.Calli_Bk_Wallpapers;
import com.dravito.calligraphyname.Calligraphy_Classes.Emoji_Factory;
import com.dravito.calligraphyname.Calligraphy_Classes.Fonts_Factory;
import com.dravito.calligraphyname.Color_Pickers.ColorPickerDialog;
import com.dravito.calligraphyname.Constants_Bones.Builtin_Constants;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Calligrapgy_Art extends AppCompatActivity {
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult starts the save only
     * when this code comes back with a grant.
     */
    public static final int STORAGE_PERMISSION_REQ = 121;
    /**
     * Set by getOutputMediaFile on every save to the timestamped file name it builds.
     */
    String mImageName;
    File mediaStorageDir;
    File pictureFile_thumb;

    private static final String TAG = "CHECK_SAVE";

    /**
     * Folder created directly under the external storage root; saved pictures go here.
     */
    private static final String IMAGE_DIRECTORY_NAME = "Calligraphy_Wallpapers";
    File mediaStorageDir_thumb;

    ImageView c_one, c_two, c_three, c_four, c_five;
    private AdView mAdView;
    // for bottom background;
    RealtimeBlurView bv;
    FrameLayout main_layout;
    /**
     * Measured size of main_layout, read at the moment of saving; Save_Task scales the cached
     * bitmap to exactly these dimensions.
     */
    int main_w, main_h;
    // to add bk image
    ImageView bk_image, back_btn;

    //// for the text sticker;
    private StickerView stickerView;

    Typeface typeface;
    String txt_data;
    int font_pos_int;
    /**
     * Holds the latest text sticker from the font screen; the symbol branch of onActivityResult
     * uses a local variable with the same name instead.
     */
    TextSticker txtsticker;

    /// for passing to the gallery
    //setting request mode
    private int requestMode = 33;
    ColorPickerDialog colorPickerDialog;
    int init_color = Color.MAGENTA;
    int myColor = Color.MAGENTA;
    /**
     * Stream shared by both asset loaders; each loader closes it right after decoding.
     */
    InputStream istr ;
    ProgressDialog progressDialog ;
    Context context;
    Bitmap thumb_bitmap;
    /**
     * Number of handler ticks since the runnable was posted; it goes back to 0 when it reaches 12.
     */
    int counter = 0;
    /**
     * Action for the runnable to perform: 1 opens wallpapers, 2 fonts, 4 symbols, 5 finishes the
     * activity; it is reset to 0 after each dispatch.
     */
    int check_act = 0 ;
    Runnable runnable ;
    Handler handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calligraphy_name_act);
        context = this ;
        // for ads ;
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        c_one = findViewById(R.id.c_one);
        c_two = findViewById(R.id.c_two);
        c_three = findViewById(R.id.c_three);
        c_four = findViewById(R.id.c_four);
        c_five = findViewById(R.id.c_five);

        ////////////////////////
        bv = findViewById(R.id.bv);
        main_layout = findViewById(R.id.main_layout);
        bk_image = findViewById(R.id.bk_image);
        //
        stickerView = findViewById(R.id.sticker_view);
        // dims holds {width, height} of the display, and the width is used for both minimums, so
        // the frame is at least a square as wide as the screen; for example, a 1080x1920 display
        // gives a minimum of 1080x1080.
        int dims[] = get_dis_dims();
        main_layout.setMinimumWidth(dims[0]);
        main_layout.setMinimumHeight(dims[0]);

        back_btn = findViewById(R.id.back_btn);
        // A tap on the background locks the sticker view, and any touch on the sticker view
        // unlocks it again. The touch listener returns false so the sticker view still handles the
        // touch itself.
        bk_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerView.setLocked(true);
            }
        });
        stickerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                stickerView.setLocked(false);
                return false;
            }
        });
        c_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each navigation button follows the same pattern: animate, store the action code,
                // then post the runnable. The runnable's 12 ticks of 10 ms let the button
                // animation play before the next screen opens.
                process_anim(c_two);
                check_act = 2 ;
                handler.postDelayed(runnable , 0);
            }
        });
        c_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        c_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                process_anim(c_four);
                check_act = 4 ;
                handler.postDelayed(runnable , 0);
            }
        });
        c_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                process_anim(c_three);
                // A new background-choice dialog is inflated each time this button is tapped.
                final Dialog dialog = new Dialog(Calligrapgy_Art.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.second_bk_selection);

                LinearLayout gal_bg_btn, color_bg_btn, trans_bg_btn , bg_btn;
                ImageView im_1, im_2, im_3;
                gal_bg_btn = dialog.findViewById(R.id.gal_bg_btn);
                color_bg_btn = dialog.findViewById(R.id.color_bg_btn);
                trans_bg_btn = dialog.findViewById(R.id.trans_bg_btn);
                bg_btn = dialog.findViewById(R.id.bg_btn);

                im_1 = dialog.findViewById(R.id.im_1);
                im_2 = dialog.findViewById(R.id.im_2);
                im_3 = dialog.findViewById(R.id.im_3);

                gal_bg_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        process_anim(im_1);
                        // Opens the image chooser; its result comes back with requestMode and is
                        // then sent to the crop screen.
                        pickFromGallery();
                        dialog.dismiss();
                        // to open a gallery

                    }
                });
                color_bg_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // goto Color picker

                        process_anim(im_2);
                        // colorPickerDialog is assigned later in onCreate, before any click can
                        // happen. Clearing the image drawable leaves bk_image's background color
                        // visible once the picker sets it.
                        colorPickerDialog.show();
                        bk_image.setImageDrawable(null);
                        dialog.dismiss();
                    }
                });
                trans_bg_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // transparent background

                        process_anim(im_3);
                        // Both the image view and the frame are cleared, so nothing opaque remains
                        // behind the stickers in a saved PNG.
                        bk_image.setBackgroundColor(Color.TRANSPARENT);
                        main_layout.setBackgroundColor(Color.TRANSPARENT);
                        bk_image.setImageDrawable(null);
                        dialog.dismiss();
                        Toast.makeText(Calligrapgy_Art.this, "Transparent Background Selected", Toast.LENGTH_SHORT).show();
                    }
                });
                bg_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // goto BG activity

                        dialog.dismiss();
                        // Code 1 makes the runnable open the wallpaper list with request code 2.
                        check_act = 1 ;
                        handler.postDelayed(runnable , 0);
                    }
                });
                // The blur view is shown only while the dialog is open; the dismiss listener below
                // hides it again.
                bv.setVisibility(View.VISIBLE);
                dialog.show();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        bv.setVisibility(View.GONE);

                    }
                });
            }
        });


        c_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                process_anim(c_five);
                check_act = 5 ;
                // When permission is missing, the check shows a prompt or sends the request and
                // returns false; the save then continues in onRequestPermissionsResult.
                if(check_Storage_Permission()) {

                    stickerView.setLocked(true);
                    // Turning the drawing cache off and back on discards any earlier cached
                    // bitmap, so buildDrawingCache draws what the frame shows now.
                    main_layout.setDrawingCacheEnabled(false);
                    main_layout.setDrawingCacheEnabled(true);
                    main_layout.buildDrawingCache();

                    main_w = main_layout.getMeasuredWidth();
                    main_h = main_layout.getMeasuredHeight();

                    // The cached bitmap goes into a field because Save_Task reads it on its
                    // background thread instead of taking it as a parameter.
                    cache = main_layout.getDrawingCache();

                    new Save_Task().execute();
                }
            }
        });


        // The selected color only becomes bk_image's background color and is kept in myColor;
        // magenta is the starting color.
        colorPickerDialog = new ColorPickerDialog(this, init_color, new ColorPickerDialog.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                myColor = color;
                bk_image.setBackgroundColor(myColor);
            }
        });

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                process_anim(back_btn);

                // Code 5 makes the runnable call finish after the short animation delay.
                check_act = 5 ;
                handler.postDelayed(runnable , 0);

            }
        });

        // The handler is created on the main thread in onCreate, so the runnable and the activity
        // launches it performs run on the UI thread.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // The runnable re-posts itself every 10 ms before counting. On the 12th run it
                // removes the pending copy, which stops the loop, and then acts on check_act.
                handler.postDelayed(this, 10);
                counter++;
                if(counter == 12){
                    handler.removeCallbacks(runnable);
                    counter = 0 ;
                    switch (check_act){
                        case 1 :
                            Intent intent = new Intent(Calligrapgy_Art.this,
                                    Calli_Bk_Wallpapers.class);
                            startActivityForResult(intent, 2);
                            break;
                        case 2 :
                            intent = new Intent(Calligrapgy_Art.this ,
                                    Fonts_Factory.class);
                            startActivityForResult(intent , 1);
                            break;
                        case 4 :
                            intent = new Intent(Calligrapgy_Art.this ,
                                    Emoji_Factory.class);
                            startActivityForResult(intent , 5);
                            break;
                        case 5 :

                            finish();

                            break;

                    }
                    // Any code that matches no case, including 0, just stops the loop without
                    // doing anything.
                    check_act = 0 ;
                }
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes: 1 comes from the font screen, 5 from the symbol screen, 2 from the
        // wallpaper list, and anything else from the gallery or crop flow.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // All extras arrive as strings; font_pos and mycolor go through Integer.parseInt,
                // so a missing or non-numeric value throws NumberFormatException.
                txt_data = data.getStringExtra("txt_data");
                String mPos = data.getStringExtra("font_pos");

                font_pos_int = Integer.parseInt(mPos);
                 String mcolor = data.getStringExtra("mycolor");
                int color = Integer.parseInt(mcolor) ;
                    /* load the selected font from the assets */
                typeface = Typeface.createFromAsset(getAssets(),
                        "fonts_collection/" + Builtin_Constants.allFonts[font_pos_int] + ".ttf");
                // Each accepted result adds a new centered text sticker with the chosen text,
                // typeface and color; stickers added earlier stay in place.
                txtsticker = new TextSticker(this);
                txtsticker.setText(txt_data);
                txtsticker.setTypeface(typeface);
                txtsticker.setTextColor(color);
                txtsticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                txtsticker.resizeText();
                stickerView.addSticker(txtsticker);

                Log.d("CHECK_TEXT", "data : " + txt_data + "\nposition : " + mPos);

            }
        }
        else if (requestCode == 5) {
            if (resultCode == RESULT_OK) {
                // sym_iden is the symbol category (2 to 7), sym_number is the index within that
                // category's name array, and array_count is only used by get_arr.
                String sym_iden = data.getStringExtra("sym_iden");
                String sym_number = data.getStringExtra("sym_number");
                String array_count = data.getStringExtra("array_count");
                String symbol_names[] = get_arr(Integer.parseInt(sym_iden ),
                        Integer.parseInt(array_count));

                int s_sym_iden = Integer.parseInt(sym_iden);
                int s_sym_num = Integer.parseInt(sym_number);
                String symbol_name = symbol_names[s_sym_num];
                try {
                    Bitmap mbitmap = getBitmapFromAssets(s_sym_iden, symbol_name);
                    // A symbol is shown as the drawable of a TextSticker. Its text is a single
                    // transparent "." fixed at size 1, so only the image is visible.
                    TextSticker txtsticker = new TextSticker(this);
                    txtsticker.setDrawable(new BitmapDrawable(getResources(), mbitmap));
                    txtsticker.setText(".");
                    txtsticker.setMaxTextSize(1);
                    txtsticker.setMinTextSize(1);
                    txtsticker.setTextColor(Color.TRANSPARENT);
                    txtsticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                    txtsticker.resizeText();
                    stickerView.addSticker(txtsticker);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
        else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // The position is an index into Builtin_Constants.bk_images, which get_bg_bitmap
                // resolves to an asset file.
                String bg_image_pos = data.getStringExtra("bg_image_pos");
                int bg_pos = Integer.parseInt(bg_image_pos);
                try {
                    Bitmap mbitmap = get_bg_bitmap(bg_pos);
                    bk_image.setImageBitmap(mbitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }

        else {
            if (resultCode == RESULT_OK) {
                // A gallery pick is first sent to the crop screen; only the crop result sets the
                // background.
                if (requestCode == requestMode) {
                    Uri sourceUri = data.getData();
                    if (sourceUri != null) {
                        startCrop(sourceUri);
                    } else {
                        Toast.makeText(this, "Cannot retrieve image", Toast.LENGTH_SHORT).show();
                    }
                } else if (requestCode == UCrop.REQUEST_CROP) {
                    handleCropResult(data);
                }
            }
        }
    }

    /**
     * Returns the name array for categories 2 to 7. For any other value it returns the new array
     * of arr_siz null entries created at the start.
     */
    String[] get_arr(int pos , int arr_siz){
        String shapes_images[] = new String[arr_siz];
        if(pos == 2){
            shapes_images = Builtin_Constants.heart_images ;
        }
        else if(pos == 3){
            shapes_images = Builtin_Constants.ppl_images ;
        }
        else if(pos == 4){
            shapes_images = Builtin_Constants.xtra_images ;
        }
        else if(pos == 5){
            shapes_images = Builtin_Constants.couple_images ;}
        else if(pos == 6){
            shapes_images = Builtin_Constants.stroke_images ;}
        else if(pos == 7){
            shapes_images = Builtin_Constants.feather_images ;
        }
        return shapes_images;
    }
    /**
     * Uses the same category numbers as get_arr, and each number maps to its own assets subfolder.
     * The file is opened into the shared istr, decoded, and then the stream is closed;
     * BitmapFactory returns null if the data cannot be decoded.
     */
    public Bitmap getBitmapFromAssets(int pos , String id) throws IOException {
        AssetManager assetManager = getAssets();

        if(pos == 2){
            istr = assetManager.open("shapes_collection/cardio_symbols/"+id);
        }
        else if(pos == 3){
            istr = assetManager.open("shapes_collection/personalities_symbol/"+id);
        }
        else if(pos == 4){
            istr = assetManager.open("shapes_collection/more_symbols/"+id);
        }
        else if(pos == 5){
            istr = assetManager.open("shapes_collection/partner_symbols/"+id);
        }
        else if(pos == 6){
            istr = assetManager.open("shapes_collection/line_symbols/"+id);
        }
        else if(pos == 7){
            istr = assetManager.open("shapes_collection/wingi_symbols/"+id);
        }
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        istr.close();
        return bitmap;
    }
    /**
     * num indexes Builtin_Constants.bk_images directly, so a value outside the array's bounds
     * throws ArrayIndexOutOfBoundsException before any asset is opened.
     */
    Bitmap get_bg_bitmap(int num) throws IOException {

        String id = Builtin_Constants.bk_images[num];
        istr = getAssets().open("cali_backgrounds/" + id);

        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        istr.close();
        return bitmap;
    }

    // to get display dimensions

    int[] get_dis_dims(){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return new int[]{displayMetrics.widthPixels, displayMetrics.heightPixels};
    }

    private void pickFromGallery() {
        // Asks for any openable image. On KitKat and later, EXTRA_MIME_TYPES narrows the choice to
        // JPEG and PNG.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String[] mimeTypes = {"image/jpeg", "image/png"};
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        }
        startActivityForResult(Intent.createChooser(intent, "Select PIC"), requestMode);
    }

    private void startCrop(@NonNull Uri uri) {

        // The name is built from the day, month, year and time to the second, so two crops started
        // within the same second get the same cache file name.
        String destinationFileName = "MI_" + new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date()) + ".png";

        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
        // A 300:300 ratio forces a square crop.
        uCrop.withAspectRatio(300, 300);

        // The crop screen returns with UCrop.REQUEST_CROP, which onActivityResult handles in its
        // final branch.
        uCrop.start(Calligrapgy_Art.this);

    }

    private void handleCropResult(@NonNull Intent result) {
        // Reads the cropped file's URI from the result intent; when there is none, a toast is
        // shown and the background stays as it was.
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            bk_image.setImageURI(resultUri);
        } else {
            Toast.makeText(this, "Ero corp", Toast.LENGTH_SHORT).show();
        }
    }

    private void process_anim(ImageView button) {
        // The animation is reloaded on every call, and clearAnimation runs before startAnimation
        // so a quick second tap restarts the effect instead of stacking it.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.btn_anim);

        animation.reset();
        button.clearAnimation();
        button.startAnimation(animation);

    }


    /**
     * Makes the output folder if needed, using mkdir, which creates only the last folder level. It
     * then returns a timestamped PNG path in that folder and updates mImageName.
     */
    private File getOutputMediaFile() {
        // External sdcard location
        mediaStorageDir = new File(Environment.getExternalStorageDirectory(), IMAGE_DIRECTORY_NAME);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir .exists()) {
            mediaStorageDir .mkdir();
        }

        // Create a media file name
        mImageName = "MI_" + new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date()) + ".png";
        return new File(mediaStorageDir .getPath() + File.separator + mImageName);
    }

    // AsyncTask for save

    public class Save_Task extends AsyncTask<Void , Void , Void> {
        /**
         * Starts as false and is set to true only after the compress and close finish without an
         * exception; the final toast reads it.
         */
        boolean saved;

        @Override
        protected Void doInBackground(Void... voids) {

            File pictureFile = getOutputMediaFile();
            if (pictureFile == null) {
                Log.d(TAG,
                        "Error creating media file, check storage permissions: ");
            }

            try {
                FileOutputStream fos = new FileOutputStream(pictureFile);
                // Scales the snapshot to the measured size saved when the save began, without
                // filtering. PNG is lossless, so the quality value of 30 is ignored.
                Bitmap thumb_bitmap = Bitmap.
                        createScaledBitmap(cache,
                                 main_w,main_h , false);
                thumb_bitmap.compress(Bitmap.CompressFormat.PNG, 30, fos);

                fos.close();
                saved = true;
            } catch (FileNotFoundException e) {
                Log.d(TAG, "File not found: " + e.getMessage());
                return null;
            } catch (IOException e) {
                Log.d(TAG, "Error accessing file: " + e.getMessage());
                return null;
            }

            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://"
                            + pictureFile));
            sendBroadcast(intent);
            return null;

        }

        @Override
        protected void onPreExecute(){
            progressDialog = new ProgressDialog(Calligrapgy_Art.this);
            progressDialog.setTitle("Loading....");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

        }
        @Override
        protected void onPostExecute(Void aVoid) {
            progressDialog.dismiss();
            stickerView.setLocked(false);
            Toast.makeText(Calligrapgy_Art.this,saved ? "Successfully Saved To Gallery" : "Could not save the picture",Toast.LENGTH_SHORT).show();
            // Incremented once for each finished save, starting from 3.
            ad_counter++;

        }



    }
    /**
     * Filled from main_layout's drawing cache just before each Save_Task starts.
     */
    Bitmap cache = null ;
    int ad_counter = 3 ;


    /**
     * Returns true below API 23 or when permission is already granted. Otherwise it shows a
     * rationale dialog or sends the request directly, and returns false. Casting context to
     * Activity works because onCreate sets context to this activity.
     */
    public boolean check_Storage_Permission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
                    alertBuilder.setCancelable(true);
                    alertBuilder.setTitle("Permission necessary");
                    alertBuilder.setMessage("Camera permission is needed in order to use this feature");
                    alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQ);
                        }
                    });

                    AlertDialog alert = alertBuilder.create();
                    alert.show();

                } else {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQ);
                }
                return false;
            }


        } else {
            return true;
        }
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case STORAGE_PERMISSION_REQ: {
                // grantResults can be empty when the request is interrupted, so the length is
                // checked before reading the first result.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // capture the layout before saving, the save button skipped it while permission was missing
                    stickerView.setLocked(true);
                    main_layout.setDrawingCacheEnabled(false);
                    main_layout.setDrawingCacheEnabled(true);
                    main_layout.buildDrawingCache();
                    main_w = main_layout.getMeasuredWidth();
                    main_h = main_layout.getMeasuredHeight();
                    cache = main_layout.getDrawingCache();

                    new Save_Task().execute();

                }
                break;
            }
        }
    }
}
