/*
 * Drives the editor activity Calligrapgy_Art end to end under Robolectric. A tool button starts a
 * picker screen for a result; the test opens that screen from the started intent, works it, and
 * hands the result back. It then checks the stickers, the background image view, the canvas and
 * the saved files. A fresh editor is built before each test, so stickers and backgrounds never
 * carry over between tests. Private helpers at the bottom open the background dialog, mix colours
 * in the picker, decode bundled assets, write picture files and send touches.
 */
package com.dravito.calligraphyname;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dravito.calligraphyname.Calligraphy_Classes.Calli_Bk_Wallpapers;
import com.dravito.calligraphyname.Calligraphy_Classes.Emoji_Factory;
import com.dravito.calligraphyname.Calligraphy_Classes.Fonts_Factory;
import com.dravito.calligraphyname.Constants_Bones.Builtin_Constants;
import com.dravito.calligraphyname.Gallery_Cali.List_Creations;
import com.google.android.gms.ads.AdView;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTypeface;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class EditorTest extends Host {
    private Calligrapgy_Art editor;

    @Before
    public void startEditor() {
        // setupActivity takes the editor through create, start, resume and visible, so its views
        // are laid out before each test uses them.
        editor = Robolectric.setupActivity(Calligrapgy_Art.class);
    }

    @Test
    public void launcherStartsEditorWithSquareCanvasAdAndToolsAndTheGallery() throws ClassNotFoundException {
        List<Activity> entries = launchEntries();
        // The launcher is expected to give exactly two activities: the editor first and the
        // gallery list second.
        assertEquals(2, entries.size());
        Activity started = entries.get(0);
        assertTrue(started instanceof Calligrapgy_Art);
        assertTrue(entries.get(1) instanceof List_Creations);
        int screen = started.getResources().getDisplayMetrics().widthPixels;
        View canvas = started.findViewById(R.id.main_layout);
        // Checks that the canvas is at least screen width in both directions, so the drawing area
        // is at least a square the width of the screen.
        assertTrue(canvas.getWidth() >= screen && canvas.getHeight() >= screen);
        assertTrue(started.findViewById(R.id.adView) instanceof AdView);
        // All five tool buttons and the back button must be visible on screen, not just present in
        // the layout.
        for (int id : new int[]{R.id.c_one, R.id.c_two, R.id.c_three, R.id.c_four, R.id.c_five, R.id.back_btn}) {
            assertTrue(started.findViewById(id).isShown());
        }
    }

    @Test
    public void typedTextComesBackAsStickerInPickedFontAndColour() {
        tap(editor, R.id.c_two);
        Intent started = startedForResult(editor);
        Fonts_Factory fonts = open(Fonts_Factory.class, started);
        EditText ed = fonts.findViewById(R.id.ed);
        TextView preview = fonts.findViewById(R.id.main_txt);
        ed.setText("Ada");
        // The preview follows the typed text at once, without any confirm step.
        assertEquals("Ada", preview.getText().toString());
        AdapterView<?> grid = fonts.findViewById(R.id.fonts_grid);
        // The assertion ties grid position 9 to the file font_11. Reordering the font list or its
        // assets breaks this test.
        grid.performItemClick(null, 9, 9);
        assertEquals("fonts_collection/font_11.ttf", fontOf(preview.getTypeface()));
        // Opens the picker from the font screen's c_picker button. It returns the expected value
        // Color.rgb(200, 10, 50), worked out on its own, for comparing with the preview colour.
        int red = pickColour(fonts, R.id.c_picker, 200, 10, 50, true);
        assertEquals(red, preview.getCurrentTextColor());

        InputMethodManager keyboard = (InputMethodManager) fonts.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is first focused on ed and shown, so the next assertion proves that ke_down
        // hid a keyboard that really was visible.
        shadowOf(fonts).setCurrentFocus(ed);
        keyboard.showSoftInput(ed, 0);
        tap(fonts, R.id.ke_down);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());

        tap(fonts, R.id.tick_btn);
        // The tick result goes back to the editor, and the editor is expected to turn it into one
        // text sticker.
        handBack(editor, started, fonts);
        TextSticker sticker = onlySticker();
        // TextSticker keeps its text and paint in private fields, so they are read by reflection.
        // The strings must match the field names.
        assertEquals("Ada", ReflectionHelpers.getField(sticker, "text"));
        TextPaint paint = ReflectionHelpers.getField(sticker, "paint");
        assertEquals("fonts_collection/font_11.ttf", fontOf(paint.getTypeface()));
        assertEquals(red, paint.getColor());
    }

    @Test
    public void symbolFromEveryTabBecomesThatSetsImageSticker() throws IOException {
        // Three parallel arrays indexed by tab: the tab title, the asset folder and the name list.
        // Their order must match the pager's tab order.
        String[] titles = {"Heart", "Famous People", "Others", "Couple", "Stroke", "Feathers"};
        String[] folders = {"cardio_symbols", "personalities_symbol", "more_symbols",
                "partner_symbols", "line_symbols", "wingi_symbols"};
        String[][] sets = {Builtin_Constants.heart_images, Builtin_Constants.ppl_images,
                Builtin_Constants.xtra_images, Builtin_Constants.couple_images,
                Builtin_Constants.stroke_images, Builtin_Constants.feather_images};
        // Each round adds one sticker to the same editor, so stickers.get(tab) is the sticker
        // added in this round.
        for (int tab = 0; tab < titles.length; tab++) {
            tap(editor, R.id.c_four);
            Intent started = startedForResult(editor);
            Emoji_Factory symbols = open(Emoji_Factory.class, started);
            ViewPager pager = symbols.findViewById(R.id.viewpager);
            FragmentPagerItemAdapter tabs = (FragmentPagerItemAdapter) pager.getAdapter();
            // Checks that the pager has six tabs and that each tab carries the title expected at
            // its index.
            assertEquals(titles.length, tabs.getCount());
            assertEquals(titles[tab], tabs.getPageTitle(tab));
            pager.setCurrentItem(tab);
            // Idling lets the pager create the selected fragment's view, which getView needs on
            // the next line.
            idle();
            AdapterView<?> grid = tabs.getPage(tab).getView().findViewById(R.id.bg_grid_view);
            // Picks the last item of each list to check its far end. For example, a list of 10
            // names taps position 9.
            int last = sets[tab].length - 1;
            assertEquals(sets[tab].length, grid.getAdapter().getCount());
            grid.performItemClick(null, last, last);
            handBack(editor, started, symbols);

            List<TextSticker> stickers = ((StickerView) editor.findViewById(R.id.sticker_view)).getStickers();
            BitmapDrawable image = ReflectionHelpers.getField(stickers.get(tab), "drawable");
            Bitmap expected = asset("shapes_collection/" + folders[tab] + "/" + sets[tab][last]);
            // One pixel at (32, 32) stands in for the whole image. The tab title is the failure
            // message, so a failure names the set.
            assertEquals(titles[tab], expected.getPixel(32, 32), image.getBitmap().getPixel(32, 32));
        }
    }

    @Test
    public void bundledBackgroundIsShownWhileBlurCoversTheDialog() throws IOException {
        Dialog dialog = openBackgroundDialog();
        // The blur view bv is visible while the background dialog is open and must be gone once a
        // bundled background is chosen.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.bv).getVisibility());
        dialog.findViewById(R.id.bg_btn).performClick();
        idle();
        assertEquals(View.GONE, editor.findViewById(R.id.bv).getVisibility());
        Intent started = startedForResult(editor);
        Calli_Bk_Wallpapers wallpapers = open(Calli_Bk_Wallpapers.class, started);
        AdapterView<?> grid = wallpapers.findViewById(R.id.bg_grid_view);
        // The assertion ties grid position 9 to the background file w10.jpg.
        grid.performItemClick(null, 9, 9);
        handBack(editor, started, wallpapers);
        Bitmap shown = ((BitmapDrawable) background().getDrawable()).getBitmap();
        assertEquals(asset("cali_backgrounds/w10.jpg").getPixel(5, 5), shown.getPixel(5, 5));
    }

    @Test
    public void pickedColourBecomesCanvasBackgroundAndCancelKeepsIt() {
        // Button 0 routes through the background dialog, so this confirmed mix becomes the canvas
        // background colour.
        int colour = pickColour(editor, 0, 20, 120, 220, true);
        assertEquals(colour, ((ColorDrawable) background().getBackground()).getColor());
        // A cancelled pick with other values must leave the confirmed colour in place.
        pickColour(editor, 0, 250, 250, 0, false);
        assertEquals(colour, ((ColorDrawable) background().getBackground()).getColor());
        // shown again, the dialog starts from the last confirmed colour
        openBackgroundDialog().findViewById(R.id.color_bg_btn).performClick();
        idle();
        // Only the red bar is checked. After the cancel above, it must show 20 from the confirmed
        // colour, not 250 from the cancelled one.
        assertEquals(Color.red(colour), ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.seek_red)).getProgress());
    }

    @Test
    public void transparentClearsImageAndColour() {
        pickColour(editor, 0, 20, 120, 220, true);
        openBackgroundDialog().findViewById(R.id.trans_bg_btn).performClick();
        idle();
        // Transparent clears both the image and the colour: the image view loses its drawable, and
        // both it and the canvas get colour 0, which has alpha 0.
        assertNull(background().getDrawable());
        assertEquals(0, ((ColorDrawable) background().getBackground()).getColor());
        assertEquals(0, ((ColorDrawable) editor.findViewById(R.id.main_layout).getBackground()).getColor());
        assertEquals("Transparent Background Selected", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void galleryPictureIsCroppedSquareAndShown() throws IOException {
        openBackgroundDialog().findViewById(R.id.gal_bg_btn).performClick();
        idle();
        Intent chooser = startedForResult(editor);
        // The gallery request arrives as a chooser that wraps a GET_CONTENT intent. That intent
        // asks only for JPEG and PNG.
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertArrayEquals(new String[]{"image/jpeg", "image/png"}, pick.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));

        // The gallery's pick is faked with a copy of w1.png in app storage and handed over as a
        // file Uri.
        Uri photo = Uri.fromFile(picture(new File(editor.getFilesDir(), "photo.png"), "w1.png"));
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo));
        Intent crop = startedForResult(editor);
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(photo, crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        // Equal X and Y aspect values mean a square crop. The different defaults, 0 and 1, make
        // the check fail if either extra is missing.
        assertEquals(crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 1), 0);

        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The output file must exist before the crop result arrives, because the editor loads the
        // image from that Uri.
        picture(new File(cropped.getPath()), "w2.png");
        shadowOf(editor).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        // Robolectric decodes a shown file's size, not its pixels
        assertEquals(asset("cali_backgrounds/w2.png").getWidth(), ((BitmapDrawable) background().getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void touchedStickerUnlocksAndDragsAndBackgroundTapLocks() {
        // Feeds a text result straight into onActivityResult with request code 1, skipping the
        // font screen. All three extras are passed as strings.
        editor.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("txt_data", "Ada").putExtra("font_pos", "0").putExtra("mycolor", "-16777216"));
        View canvas = editor.findViewById(R.id.main_layout);
        StickerView stickers = editor.findViewById(R.id.sticker_view);
        background().performClick();
        TextSticker sticker = onlySticker();
        float left = ReflectionHelpers.getField(sticker, "left");
        float top = ReflectionHelpers.getField(sticker, "top");

        // The touch starts at the canvas centre, which the test expects to be inside the new
        // sticker. Pressing there must unlock the sticker view.
        float x = canvas.getWidth() / 2f, y = canvas.getHeight() / 2f;
        touch(canvas, MotionEvent.ACTION_DOWN, x, y);
        assertFalse(ReflectionHelpers.<Boolean>getField(stickers, "locked"));
        touch(canvas, MotionEvent.ACTION_MOVE, x + 30, y + 20);
        touch(canvas, MotionEvent.ACTION_UP, x + 30, y + 20);
        // A move of 30 and 20 must shift the sticker's left and top by the same amounts, within
        // 0.01.
        assertEquals(left + 30, ReflectionHelpers.<Float>getField(sticker, "left"), 0.01);
        assertEquals(top + 20, ReflectionHelpers.<Float>getField(sticker, "top"), 0.01);

        // A tap at (2, 2) lands outside the sticker. After idling, the view must be locked again
        // and the sticker must stay where the drag left it.
        touch(canvas, MotionEvent.ACTION_DOWN, 2, 2);
        touch(canvas, MotionEvent.ACTION_UP, 2, 2);
        idle();
        assertTrue(ReflectionHelpers.<Boolean>getField(stickers, "locked"));
        assertEquals(left + 30, ReflectionHelpers.<Float>getField(sticker, "left"), 0.01);
    }

    @Test
    public void grantedSaveWritesCanvasAsPngAndAnnouncesIt() throws IOException {
        // Runs the save task inline on the test thread, so its file, broadcast and toast exist
        // once idle() returns.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        tap(editor, R.id.c_five);
        // Saving must first ask for WRITE_EXTERNAL_STORAGE. The grant is then simulated by calling
        // the result callback directly.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(editor).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        editor.onRequestPermissionsResult(Calligrapgy_Art.STORAGE_PERMISSION_REQ,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();

        File[] saved = savedFolder().listFiles();
        assertEquals(1, saved.length);
        // The name must be MI_, then 8 digits, an underscore, 6 digits and .png, for example
        // MI_01012026_100000.png.
        assertTrue(saved[0].getName().matches("MI_\\d{8}_\\d{6}\\.png"));
        try (InputStream in = new FileInputStream(saved[0])) {
            // A PNG file always starts with the byte 0x89 followed by the letters "PNG", so bytes
            // 1 to 3 prove the format.
            byte[] head = new byte[4];
            in.read(head);
            assertEquals("PNG", new String(head, 1, 3));
        }
        // The first broadcast must be a media scan of exactly the saved file's path.
        Intent scan = shadowOf(editor.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(saved[0].getPath(), scan.getData().getPath());
        assertEquals("Successfully Saved To Gallery", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void errorPathsLeaveNothingBehind() throws IOException {
        // empty text: a toast and no result
        tap(editor, R.id.c_two);
        Fonts_Factory fonts = open(Fonts_Factory.class, startedForResult(editor));
        // Tapping tick with empty text must keep the screen open and set no result.
        tap(fonts, R.id.tick_btn);
        assertEquals("Please type something first", ShadowToast.getTextOfLatestToast());
        assertFalse(fonts.isFinishing());
        assertNull(shadowOf(fonts).getResultIntent());

        // a gallery pick with no image, and a crop with no output
        openBackgroundDialog().findViewById(R.id.gal_bg_btn).performClick();
        idle();
        Intent chooser = startedForResult(editor);
        // A successful result with no data must show a toast and start no crop.
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, new Intent());
        assertEquals("Cannot retrieve image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
        File photo = picture(new File(editor.getFilesDir(), "photo.png"), "w1.png");
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The crop comes back successful but without an output Uri. The check matches the app's
        // toast text exactly as it is spelt.
        shadowOf(editor).receiveResult(startedForResult(editor), Activity.RESULT_OK, new Intent());
        assertEquals("Ero corp", ShadowToast.getTextOfLatestToast());

        // refused storage permission: nothing is written
        tap(editor, R.id.c_five);
        editor.onRequestPermissionsResult(Calligrapgy_Art.STORAGE_PERMISSION_REQ,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        // With permission denied, even the target folder is never created.
        assertFalse(savedFolder().exists());

        // granted, but the folder can't be made: no success toast and no scan
        assertTrue(savedFolder().createNewFile());
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The inline executor is set again before this second save so the failure toast is there
        // right after the tap. The permission is already granted, so this tap saves without
        // asking.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        tap(editor, R.id.c_five);
        assertEquals("Could not save the picture", ShadowToast.getTextOfLatestToast());
        // Checks that a failed save broadcasts no media scan.
        assertTrue(shadowOf(editor.getApplication()).getBroadcastIntents().isEmpty());
    }

    @Test
    public void everyBackButtonClosesItsScreen() {
        // Each screen is started on its own, with an empty intent, and its back button alone must
        // finish it.
        for (Class<? extends Activity> screen : new Class[]{Fonts_Factory.class, Emoji_Factory.class,
                Calli_Bk_Wallpapers.class, Calligrapgy_Art.class}) {
            Activity activity = Robolectric.setupActivity(screen);
            tap(activity, R.id.back_btn);
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
    }

    /**
     * c_three opens the background dialog, and the latest dialog Robolectric recorded is returned
     * as that dialog.
     */
    private Dialog openBackgroundDialog() {
        tap(editor, R.id.c_three);
        return ShadowDialog.getLatestDialog();
    }

    /** Opens the colour picker (from the background dialog when button is 0), sets it, confirms or cancels. */
    private int pickColour(Activity screen, int button, int red, int green, int blue, boolean confirm) {
        // Resource ids are never 0, so 0 is free to mean "open the picker from the background
        // dialog".
        if (button == 0) {
            openBackgroundDialog().findViewById(R.id.color_bg_btn).performClick();
        } else {
            screen.findViewById(button).performClick();
        }
        idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) picker.findViewById(R.id.seek_red)).setProgress(red);
        ((SeekBar) picker.findViewById(R.id.seek_green)).setProgress(green);
        ((SeekBar) picker.findViewById(R.id.seek_blue)).setProgress(blue);
        // Either button must close the dialog, which the next check asserts.
        picker.getButton(confirm ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(picker.isShowing());
        // The expected colour is worked out here apart from the dialog, so a wrong mix in the
        // dialog cannot pass unnoticed.
        return Color.rgb(red, green, blue);
    }

    /**
     * The bk_image view holds both the background picture, as its drawable, and the background
     * colour, as its own background.
     */
    private ImageView background() {
        return editor.findViewById(R.id.bk_image);
    }

    private TextSticker onlySticker() {
        List<TextSticker> stickers = ((StickerView) editor.findViewById(R.id.sticker_view)).getStickers();
        // Fails unless exactly one sticker is present. Tests that add more stickers read the list
        // themselves.
        assertEquals(1, stickers.size());
        return stickers.get(0);
    }

    /**
     * Decodes a bundled asset so tests can compare pixels or sizes with what the editor shows.
     */
    private Bitmap asset(String path) throws IOException {
        try (InputStream in = editor.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static String fontOf(Typeface typeface) {
        // For a typeface loaded from an asset, Robolectric records the asset path as its family
        // name. That is why the tests compare against "fonts_collection/..." paths.
        return ((ShadowTypeface) Shadow.extract(typeface)).getFontDescription().getFamilyName();
    }

    /** A picture as the gallery or the crop would hand it over: a copy of a bundled background. */
    private File picture(File file, String background) throws IOException {
        // Copies the bundled file byte for byte, so the decoder sees a real JPEG or PNG.
        try (InputStream in = editor.getAssets().open("cali_backgrounds/" + background);
             FileOutputStream out = new FileOutputStream(file)) {
            out.write(in.readAllBytes());
        }
        return file;
    }

    private static File savedFolder() {
        // This is the folder the editor saves into and the gallery reads from.
        return new File(Environment.getExternalStorageDirectory(), "Calligraphy_Wallpapers");
    }

    private static void touch(View view, int action, float x, float y) {
        // The down time, event time and meta state are all 0. Only the action and the coordinates
        // matter to these tests.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }
}
