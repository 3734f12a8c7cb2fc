/*
 * Screen holding the preferences fragment, titled from the settings string.
 */
package com.mivorio.dev660614.app707472;

import android.os.Bundle;

/**
 * Shows the app's preferences, MivorioPreferencesFragment.
 */
public class SettingsActivity extends MivorioActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupContentView is the base no-op here, so this only sets the title.
        initializeActivity();
        // On recreation the fragment manager restores the fragment itself; adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new MivorioPreferencesFragment())
                    .commit();
        }
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.settings);
    }
}
