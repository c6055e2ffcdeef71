// Stand-in for the Android Support Library's FragmentManager: looks fragments up in the
// activity's framework FragmentManager.
package android.support.v4.app;

public class FragmentManager {

    private final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public android.app.Fragment findFragmentByTag(String tag) {
        // Gives a framework Fragment, where the library's gives its own Fragment.
        return manager.findFragmentByTag(tag);
    }
}
