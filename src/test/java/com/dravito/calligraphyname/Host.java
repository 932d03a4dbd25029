/*
 * Base class for the app's Robolectric tests. Before each test it registers the content providers,
 * and its static helpers drive screens through the main looper. A test opens screens with
 * launchEntries or open, taps views with tap, and reads the intent a screen started with
 * startedForResult. It then opens that screen itself with open and, once the screen finishes,
 * passes its result back with handBack. tap and handBack end by idling the looper, so posted work
 * runs before the test looks.
 */
package com.dravito.calligraphyname;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import host.media.MediaStoreProvider;

/** What the tests share: the host's part of a start, and the user's taps and handed-back results. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FileImageDecoder.class)
public abstract class Host {

    @Before
    public void installProviders() {
        // Robolectric creates no content providers: the manifest's and the system's media one.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** Starts each activity that the manifest lists for the launcher, as the launcher starts it. */
    static List<Activity> launchEntries() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        // Limiting the query to this app's package leaves out launcher activities of any other
        // installed package.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<Activity> started = new ArrayList<>();
        for (ResolveInfo entry : app.getPackageManager().queryIntentActivities(main, 0)) {
            Class<? extends Activity> screen = Class.forName(entry.activityInfo.name).asSubclass(Activity.class);
            // The copy keeps the action and category, and the explicit class name gives each
            // screen the same kind of intent the launcher sends.
            started.add(open(screen, new Intent(main).setClassName(app, entry.activityInfo.name)));
        }
        return started;
    }

    /** Lets the screens' delayed actions (the button animation's ticks, dialogs) run. */
    static void idle() {
        // The paused main looper's clock moves 300 ms ahead and runs only the tasks due by then; a
        // longer delay stays queued until idle is called again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static Intent startedForResult(Activity activity) {
        // Each call removes the oldest such start from the shadow's queue, so successive calls
        // return successive starts.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start, resume and visible before returning it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The finished screen's result goes back to the one that started it, as Android hands it. */
    static void handBack(Activity caller, Intent started, Activity finished) {
        assertTrue(finished.isFinishing());
        // The shadow finds the request code the caller used for started and calls the caller's
        // onActivityResult with that code, the result code and the data.
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        idle();
    }
}
