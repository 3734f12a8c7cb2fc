/*
 * Abstract dashboard activity base that also receives list item clicks.
 */
package com.mivorio.dev660614.app707472;

import android.widget.AdapterView;

public abstract class ActionBarListDashboardActivity extends DashboardActivity implements
        AdapterView.OnItemClickListener {
}
