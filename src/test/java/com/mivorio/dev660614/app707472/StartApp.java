/*
 * Finds the launcher activity by querying the package manager for MAIN/LAUNCHER intents limited to
 * this package, and takes the first match. It then loads that class by name, runs it through
 * setup, and idles the main looper so posted work has finished. Only then does it print the
 * application class, the screen's title and the visible text, walking depth-first from the content
 * view.
 */
package com.mivorio.dev660614.app707472;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start in its host, Robolectric (the README's start command): launches the manifest's
 * launcher activity through MivorioApplication and prints the text that the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) throws if no launcher activity resolves.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        // asSubclass throws ClassCastException if the manifest names a class that is not an
        // Activity.
        Class<? extends Activity> launcherClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcherClass, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Application: " + activity.getApplication().getClass().getName());
        System.out.println("Screen: " + launcherClass.getName() + ", titled " + activity.getTitle());
        print(activity.findViewById(android.R.id.content));
    }

    /**
     * Pre-order walk: a view that is not VISIBLE returns before its children, so a hidden group
     * hides all the text inside it. Empty TextViews are skipped, and every line has the same
     * two-space indent whatever its depth.
     */
    private static void print(final View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int idx = 0; idx < ((ViewGroup) view).getChildCount(); ++idx) {
                print(((ViewGroup) view).getChildAt(idx));
            }
        }
    }
}
