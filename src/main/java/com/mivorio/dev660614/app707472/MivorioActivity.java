/*
 * Common base of the screens: onCreate applies the manifest theme through ThemeResolver and shows
 * the Up arrow except on the main screen, after which subclasses call initializeActivity to build
 * content and set the title. Up simply finishes the screen.
 */
package com.mivorio.dev660614.app707472;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens. It applies the screen's theme, sets its content and title, and gives
 * every screen but the main one an Up button that returns to the screen before.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The theme must be set before super.onCreate, which builds the window's decor from it.
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        // A theme without an action bar leaves this null.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(!isMainActivity());
        }
    }

    protected boolean isMainActivity() {
        return false;
    }

    /**
     * Class names, below the app's package, of the sections that the start screen lists.
     */
    public String[] getActivityClasses() {
        // Read from resources on every call; MainActivity uses it both to build its rows and to
        // resolve taps.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }

    protected boolean isModeNone() {
        return false;
    }

    protected boolean isCaptionsSupported() {
        return false;
    }

    /**
     * Sets the screen's content view. Screens override this.
     */
    protected void setupContentView() {
    }

    /**
     * The theme that onCreate applies. Public, as Context's own hidden getThemeResId is.
     */
    public int getThemeResId() {
        return ThemeResolver.resolve(this);
    }

    /**
     * Sets the content and the title. Screens call it from onCreate, after super.onCreate.
     */
    protected void initializeActivity() {
        setupContentView();
        setTitle(getActivityTitle());
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes the screen rather than starting a parent, so it acts like Back.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
