/*
 * Tests the saved pictures gallery: the List_Creations grid and the MyCreations viewer it opens.
 * saved() writes small PNG files into the save folder on external storage. The first test checks
 * the two-column grid, the tap that opens the viewer, and the rebuild of the list on resume after
 * a file is deleted. The other tests start the viewer on one file, then share it or delete it.
 */
package com.dravito.calligraphyname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dravito.calligraphyname.Gallery_Cali.List_Creations;
import com.dravito.calligraphyname.Gallery_Cali.MyCreations;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class GalleryTest extends Host {
    /**
     * The folder the editor saves into, so the gallery reads pictures from here.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "Calligraphy_Wallpapers");

    @Test
    public void gridOfSavedPicturesOpensTheTappedOneAndIsRebuiltOnReturn() throws IOException {
        // The names follow the editor's save pattern MI_ plus date digits and time digits.
        File first = saved("MI_01012026_100000.png"), second = saved("MI_01012026_110000.png");
        ActivityController<List_Creations> controller = Robolectric.buildActivity(List_Creations.class).setup();
        RecyclerView grid = controller.get().findViewById(R.id.recycler_view);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getAdapter().getItemCount());

        // The holder at position 1 exists only because setup() laid out the RecyclerView.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.bg_item).performClick();
        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        // The "array" extra carries every path. Its order is not checked, only that both files are
        // in it.
        ArrayList<String> paths = opened.getStringArrayListExtra("array");
        assertEquals(2, paths.size());
        assertTrue(paths.containsAll(Arrays.asList(first.getPath(), second.getPath())));
        MyCreations viewer = open(MyCreations.class, opened);
        ViewPager pages = viewer.findViewById(R.id.view_pager);
        // The viewer must open on the tapped picture, index 1, not on the first page.
        assertEquals(1, pages.getCurrentItem());
        pages.setCurrentItem(0);
        assertEquals(2, pages.getAdapter().getCount());

        first.delete();
        // After the file is deleted, a pause and resume must make the grid reread the folder, so
        // the count drops from 2 to 1.
        controller.pause().resume();
        assertEquals(1, ((RecyclerView) controller.get().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        tap(controller.get(), R.id.back_btn);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void shareSendsTheShownPictureAsMediaUri() throws IOException {
        MyCreations viewer = viewer(saved("MI_01012026_100000.png"));
        tap(viewer, R.id.btn_share);
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", image.getScheme());
        assertEquals("media", image.getAuthority());
    }

    @Test
    public void deleteRemovesTheShownPictureAndCloses() throws IOException {
        File picture = saved("MI_01012026_100000.png");
        MyCreations viewer = viewer(picture);
        tap(viewer, R.id.btn_del);
        // Deleting removes the file from disk, closes the viewer and shows the toast "Deleted".
        assertFalse(picture.exists());
        assertTrue(viewer.isFinishing());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
    }

    private MyCreations viewer(File picture) {
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(picture.getPath()));
        // Starts the viewer as the grid would: the path list under "array" and the index under
        // "pos".
        return open(MyCreations.class, new Intent().putStringArrayListExtra("array", paths).putExtra("pos", 0));
    }

    private File saved(String name) throws IOException {
        // mkdirs also succeeds when the folder already exists, so several saved() calls in one
        // test share it.
        folder.mkdirs();
        File file = new File(folder, name);
        // An 8 by 8 blank bitmap is enough, as only the file's presence and name matter. PNG
        // ignores the quality value 100.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
