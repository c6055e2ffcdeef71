// Stand-in for the Android Support Library's LoaderManager: its callbacks, usable with the
// framework LoaderManager that a framework Fragment's getLoaderManager() returns.
package android.support.v4.app;

import android.os.Bundle;
import android.support.v4.content.Loader;

public abstract class LoaderManager {

    public interface LoaderCallbacks<D> extends android.app.LoaderManager.LoaderCallbacks<D> {

        @Override
        Loader<D> onCreateLoader(int id, Bundle args);

        void onLoadFinished(Loader<D> loader, D data);

        void onLoaderReset(Loader<D> loader);

        @Override
        default void onLoadFinished(android.content.Loader<D> loader, D data) {
            // Throws ClassCastException unless the loader is this package's Loader.
            onLoadFinished((Loader<D>) loader, data);
        }

        @Override
        default void onLoaderReset(android.content.Loader<D> loader) {
            onLoaderReset((Loader<D>) loader);
        }
    }
}
