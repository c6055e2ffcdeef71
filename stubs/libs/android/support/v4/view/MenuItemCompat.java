// Stand-in for the Android Support Library's MenuItemCompat: the framework MenuItem.
package android.support.v4.view;

import android.view.MenuItem;

public class MenuItemCompat {

    public static final int SHOW_AS_ACTION_ALWAYS = MenuItem.SHOW_AS_ACTION_ALWAYS;

    public static void setShowAsAction(MenuItem item, int actionEnum) {
        item.setShowAsAction(actionEnum);
    }
}
