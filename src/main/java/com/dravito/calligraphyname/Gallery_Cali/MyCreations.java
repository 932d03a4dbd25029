/*
 * Full-screen pager over the image paths handed in by List_Creations, starting at the tapped
 * index. pos follows the page in view, and the share and delete buttons both act on
 * image_paths.get(pos). Sharing decodes the file, inserts the bitmap into the media store and
 * passes the returned content URI to a chooser. Deleting removes the media store row whose data
 * path matches and closes the screen.
 */
package com.dravito.calligraphyname.Gallery_Cali;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.dravito.calligraphyname.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class MyCreations extends AppCompatActivity {
    ImageView btn_share,btn_del;
    ViewPager viewPager;
    int pos,scroll;
    ArrayList<String> image_paths;
    Pager_Adapter pager_adapter;
    Bitmap bitmap = null;
    Activity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_creations);
        btn_share = findViewById(R.id.btn_share);
        btn_del = findViewById(R.id.btn_del);
        activity = this;
        Intent in = getIntent();
        viewPager = findViewById(R.id.view_pager);
        Bundle extra = in.getExtras();
        // Without extras, image_paths stays null and pos keeps its default of 0.
        if (extra != null) {
            image_paths = extra.getStringArrayList("array");
            pos = extra.getInt("pos");
        }

        pager_adapter = new Pager_Adapter(this, image_paths);
        viewPager.setAdapter(pager_adapter);
        viewPager.setCurrentItem(pos);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps pos in step with swipes so both buttons act on the image shown; opening at
                // index 2 and moving to the next page sets pos to 3.
                pos = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // decodeFile returns null for a missing or undecodable file, which ends here with
                // a toast instead of a share.
                bitmap = BitmapFactory.decodeFile(image_paths.get(pos));
                if (bitmap == null) {
                    Toast.makeText(MyCreations.this, "Could not share this picture", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("image/png");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                // insertImage writes a new copy of the bitmap into the media store on each share
                // and returns its content URI as a string, or null on failure; the receiving app
                // reads the image through that URI rather than a file path.
                String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "Creation_Folders", null);
                if (path == null) {
                    Toast.makeText(MyCreations.this, "Could not share this picture", Toast.LENGTH_SHORT).show();
                    return;
                }
                Uri imageUri = Uri.parse(path);
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                startActivity(Intent.createChooser(share, "Select"));

            }
        });

        btn_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    // Rows are matched on the DATA column, which holds the file path, so only
                    // entries for exactly this path are removed; when nothing matches, nothing is
                    // deleted.
                    getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            MediaStore.Images.Media.DATA +"=?",
                            new String[]{image_paths.get(pos)}
                    );
                // Finishing returns to List_Creations, whose onResume then rebuilds its grid.
                activity.finish();
                Toast.makeText(MyCreations.this, "Deleted", Toast.LENGTH_SHORT).show();

            }
        });
    }
}
