/*
 * Checks that every asset name the app lists is really bundled under the folder it is loaded from.
 * Each row pairs a path pattern with a name array. Some rows use the shared Builtin_Constants
 * arrays. Others use the private copies that some screens keep in their own fields, read by
 * reflection from fresh instances. The loop turns each name into a path and opens it, so a single
 * missing or misspelt name fails the test.
 */
package com.dravito.calligraphyname;

import com.dravito.calligraphyname.Calligraphy_Classes.Calli_Bk_Wallpapers;
import com.dravito.calligraphyname.Calligraphy_Classes.Fonts_Factory;
import com.dravito.calligraphyname.Constants_Bones.Builtin_Constants;
import com.dravito.calligraphyname.Icons_Fragments.Lines;
import com.dravito.calligraphyname.Icons_Fragments.Others;
import com.dravito.calligraphyname.Icons_Fragments.Wingi;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

public class AssetsTest extends Host {

    @Test
    public void everyNamedFontSymbolAndBackgroundIsBundled() throws IOException {
        // The screens are made with new and never started, so only their field initialisers run.
        // That is enough for reflection to read the name arrays. The field names given here must
        // match the private fields exactly, or ReflectionHelpers fails.
        Object[][] lists = {
                {"fonts_collection/%s.ttf", Builtin_Constants.allFonts},
                {"fonts_collection/%s.ttf", ReflectionHelpers.getField(new Fonts_Factory(), "allFonts")},
                {"cali_backgrounds/%s", Builtin_Constants.bk_images},
                {"cali_backgrounds/%s", ReflectionHelpers.getField(new Calli_Bk_Wallpapers(), "bk_images")},
                {"shapes_collection/cardio_symbols/%s", Builtin_Constants.heart_images},
                {"shapes_collection/personalities_symbol/%s", Builtin_Constants.ppl_images},
                {"shapes_collection/more_symbols/%s", Builtin_Constants.xtra_images},
                {"shapes_collection/more_symbols/%s", ReflectionHelpers.getField(new Others(), "xtra_images")},
                {"shapes_collection/partner_symbols/%s", Builtin_Constants.couple_images},
                {"shapes_collection/line_symbols/%s", Builtin_Constants.stroke_images},
                {"shapes_collection/line_symbols/%s", ReflectionHelpers.getField(new Lines(), "stroke_images")},
                {"shapes_collection/wingi_symbols/%s", Builtin_Constants.feather_images},
                {"shapes_collection/wingi_symbols/%s", ReflectionHelpers.getField(new Wingi(), "feather_images")},
        };
        // Example: the pattern "fonts_collection/%s.ttf" with the name "font_11" gives the path
        // "fonts_collection/font_11.ttf".
        for (Object[] list : lists) {
            // The cast needs every second column to be a String[]. A reflected field of another
            // type fails here with a ClassCastException.
            for (String name : (String[]) list[1]) {
                // open throws FileNotFoundException for a missing or misnamed file
                RuntimeEnvironment.getApplication().getAssets().open(String.format((String) list[0], name)).close();
            }
        }
    }
}
