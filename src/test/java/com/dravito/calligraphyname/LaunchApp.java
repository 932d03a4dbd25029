/*
 * Prints a header for each launcher screen with its class and title. Then it prints the screen's
 * visible views depth first, one line each, indented two spaces per level.
 */
package com.dravito.calligraphyname;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * The app's start under Robolectric, its host here: with the host's part done by Host (the
 * content providers that Robolectric does not create), it launches both launcher entries as the
 * launcher would and prints the views that each screen shows. Run by the README's start command,
 * not by the tests.
 */
public class LaunchApp extends Host {

    @Test
    public void launch() throws ClassNotFoundException {
        for (Activity screen : launchEntries()) {
            show(screen);
        }
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + activity.getTitle() + ")");
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only the entry name is kept, so R.id.title prints as title; a view with no id prints no
        // name.
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + " " + id + text
                + " " + view.getWidth() + "x" + view.getHeight());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
