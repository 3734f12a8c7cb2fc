/*
 * Preference fragment whose onCreatePreferences adds no preferences of its own.
 */
package com.mivorio.dev660614.app707472;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;

public class MivorioPreferencesFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(final Bundle savedInstanceState, final String rootKey) {
    }
}
