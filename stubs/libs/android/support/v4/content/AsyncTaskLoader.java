// Stand-in for the Android Support Library's AsyncTaskLoader: a forced load runs
// loadInBackground in an AsyncTask and delivers its result on the main thread.
package android.support.v4.content;

import android.content.Context;
import android.os.AsyncTask;

public abstract class AsyncTaskLoader<D> extends Loader<D> {

    public AsyncTaskLoader(Context context) {
        super(context);
    }

    public abstract D loadInBackground();

    @Override
    protected void onForceLoad() {
        // A running load is not cancelled first, as the library's loader does.
        new AsyncTask<Void, Void, D>() {
            @Override
            protected D doInBackground(Void... params) {
                return loadInBackground();
            }

            @Override
            protected void onPostExecute(D data) {
                deliverResult(data);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
