/*
 * Abstract base activity for dashboard screens. On creation it either hides the action bar or
 * records this activity's index in getActivityClasses(). It then sets up a content ad if the
 * subclass asks for one and refreshes the ads. Subclasses choose through hideActionBar and
 * hasContentAd. The options menu adds an always-visible share action. Other selections go first to
 * ThemeResolver and then to the superclass.
 */
package com.mivorio.dev660614.app707472;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

public abstract class DashboardActivity extends MivorioActivity {
    /**
     * -1 means this activity's position in the dashboard list is unknown.
     */
    int dashboardIndex = -1;

    //region event handlers

// Event OnBackPressed -----------------------------------------------------------------------
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // Event OnCreate -----------------------------------------------------------------------
// Called when the activity is starting
// -------------------------------------------------------------------------------------------
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (hideActionBar()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        } else {
            // Finds this activity's position in getActivityClasses() by matching its full
            // class name against the package name plus each entry. The index stays -1 if nothing
            // matches or the action bar is hidden.
            if (dashboardIndex == -1) {
                String[] names = getActivityClasses();
                String className = getClass().getName();
                String dot = getPackageName() + ".";
                int count = names.length;
                for (int idx = 0; idx < count; ++idx) {
                    if (className.equals(dot + names[idx])) {
                        dashboardIndex = idx;
                        break;
                    }
                }
            }
        }

        if (hasContentAd()) {
            // show the content ad in its layout
            AdBanner.setUp(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
        }

        // Runs whether or not a content ad was set up above.
        AdBanner.updateAds();
    }

    protected abstract boolean hideActionBar();

    protected abstract boolean hasContentAd();

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private ImageView backgroundImage;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (backgroundImage != null) {
            backgroundImage.setImageDrawable(null);
            backgroundImage.setBackgroundDrawable(null);
            backgroundImage = null;
        }
    }

    //endregion

    //region application menu

// Event OnCreateOptionsMenu -----------------------------------------------------------------------
// Called when the dashboard menu is created
// -------------------------------------------------------------------------------------------
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // If there is no inflater, the resource menu is skipped but the share item is still added.
        MenuInflater menuInflater = getMenuInflater();
        if (menuInflater != null) {
            menuInflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        // This id is the one onOptionsItemSelected matches to start the share intent.
        MenuItem mi = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
        if (mi != null) {
            mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            mi.setIcon(R.drawable.ic_share_black_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    // Event OnOptionsItemSelected -----------------------------------------------------------------------
// Called when an options menu entry is selected
// -------------------------------------------------------------------------------------------
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Stays true for share and for any item ThemeResolver consumes.
        boolean handled = true;

        // Handle item selection
        switch (item.getItemId()) {
            case R.id.share:
                startActivity(AdConfig.createShareIntent(this));
                break;
            default:
                // ThemeResolver gets the first chance; the superclass sees only the items it
                // declines.
                if (!ThemeResolver.handleMenuItem(this, item)) {
                    handled = super.onOptionsItemSelected(item);
                }
                break;
        }

        return handled;
    }

    //endregion
}
