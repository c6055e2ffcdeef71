// Stand-in for the Android Support Library's FragmentActivity: the framework Activity, whose
// fragment manager it hands on.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        // A new wrapper on each call, unlike the library, which returns one manager.
        return new FragmentManager(getFragmentManager());
    }
}
