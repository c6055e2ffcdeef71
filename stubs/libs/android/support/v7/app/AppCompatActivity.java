// Stand-in for the Android Support Library's AppCompatActivity: the framework Activity, with
// its own action bar.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
