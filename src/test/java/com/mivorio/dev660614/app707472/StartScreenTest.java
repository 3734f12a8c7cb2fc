/*
 * Robolectric tests of the start screen, MainActivity, and the screens near it. JUnit makes a new
 * test instance per test, so the field initializer gives each test a freshly set-up MainActivity.
 * The tests cover its section list, its menu (share, settings, and items it does not handle), the
 * settings screen with Up navigation, a subclass that turns the bar off, and Glide's
 * configuration.
 */
package com.mivorio.dev660614.app707472;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    /**
     * Public and static so Robolectric can create it. It overrides both DashboardActivity hooks:
     * hideActionBar returns true and hasContentAd returns false.
     */
    public static class HiddenBarDashboard extends DashboardActivity {
        @Override
        protected boolean hideActionBar() {
            return true;
        }

        @Override
        protected boolean hasContentAd() {
            return false;
        }
    }

    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void startsThroughTheApplicationAndOpensTheTappedSection() {
        assertTrue(activity.getApplication() instanceof MivorioApplication);
        assertNotNull(MivorioApplication.getAppResources());
        assertEquals("Photo Gallery", activity.getTitle().toString());
        // Masking leaves 0, so the start screen shows no Up arrow.
        assertEquals(0, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

        // The section list is the first child of the content frame. It holds a single entry, and
        // performItemClick with a null view on position 0 starts Gallery114927.
        ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Gallery", list.getAdapter().getItem(0).toString());
        list.performItemClick(null, 0, 0);
        assertEquals(Gallery114927.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuSharesTheAppOpensSettingsAndLeavesOtherItemsToTheSuperclass() {
        assertTrue(shadowOf(activity).clickMenuItem(R.id.share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share action wraps an ACTION_SEND intent in a chooser, and its text names this
        // package.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getPackageName()));

        assertTrue(shadowOf(activity).clickMenuItem(R.id.settings));
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Captions is not handled here, so clickMenuItem returns false and the activity keeps
        // running.
        assertFalse(shadowOf(activity).clickMenuItem(R.id.captions));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void settingsShowTheEmptyPreferenceListBelowTheStartScreenWithUp() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Fragment fragment = settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(fragment instanceof MivorioPreferencesFragment);
        assertNotNull(((PreferenceFragmentCompat) fragment).getListView());
        // The fragment has a list view but no preference screen, so the settings list is empty.
        assertNull(((PreferenceFragmentCompat) fragment).getPreferenceScreen());

        ActionBar bar = settings.getSupportActionBar();
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP, bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        // Up is shown on settings, and pressing home finishes that activity.
        assertTrue(shadowOf(settings).clickMenuItem(android.R.id.home));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void hideActionBarHidesTheBar() {
        assertFalse(Robolectric.buildActivity(HiddenBarDashboard.class).setup().get().getSupportActionBar().isShowing());
        assertTrue(activity.getSupportActionBar().isShowing());
    }

    @Test
    public void glideAppliesGlideConfigurationFromTheManifest() throws Exception {
        // getDecodeFormat is not public, so reflection with setAccessible reads the format that
        // the configuration from the manifest gave the Glide singleton.
        Method decodeFormat = Glide.class.getDeclaredMethod("getDecodeFormat");
        decodeFormat.setAccessible(true);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, decodeFormat.invoke(Glide.get(RuntimeEnvironment.getApplication())));
    }
}
