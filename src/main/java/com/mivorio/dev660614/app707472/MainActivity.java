/*
 * Builds the start screen as a plain ListView: row titles are the manifest labels of the
 * activities named in getActivityClasses, and a tap starts the activity at the same index.
 */
package com.mivorio.dev660614.app707472;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The start screen: lists the sections named in getActivityClasses() by their titles and
 * opens the one tapped.
 */
public class MainActivity extends ActionBarListDashboardActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate; it runs setupContentView below and then sets the title.
        initializeActivity();
    }

    @Override
    protected boolean isMainActivity() {
        return true;
    }

    @Override
    protected boolean hideActionBar() {
        return false;
    }

    @Override
    protected boolean hasContentAd() {
        return false;
    }

    @Override
    protected void setupContentView() {
        String[] names = getActivityClasses();
        CharSequence[] titles = new CharSequence[names.length];
        PackageManager packageManager = getPackageManager();
        try {
            for (int idx = 0; idx < names.length; ++idx) {
                // Reads each section's label from the manifest, so titles line up index for index
                // with the class names.
                titles[idx] = packageManager.getActivityInfo(sectionComponent(names[idx]), 0).loadLabel(packageManager);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // An array entry with no manifest declaration fails the launch at once instead of
            // leaving a row that cannot open.
            throw new IllegalStateException("A section is not declared in the manifest", e);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<CharSequence>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // position indexes the same array the titles came from, so a row opens its own section.
        startActivity(new Intent().setComponent(sectionComponent(getActivityClasses()[position])));
    }

    private ComponentName sectionComponent(final String className) {
        // Entries are relative to the package, so Gallery114927 becomes that class inside this
        // package.
        return new ComponentName(this, getPackageName() + "." + className);
    }
}
