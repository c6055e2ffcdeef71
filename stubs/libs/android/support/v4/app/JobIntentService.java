// Stand-in for the Android Support Library's JobIntentService: queued work runs through the
// framework IntentService, one intent at a time on its worker thread.
package android.support.v4.app;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class JobIntentService extends IntentService {

    public JobIntentService() {
        super("JobIntentService");
    }

    public static void enqueueWork(Context context, Class<?> cls, int jobId, Intent work) {
        // jobId is ignored; the library schedules a job under it on Android 8 and later.
        context.startService(work.setClass(context, cls));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        onHandleWork(intent);
    }

    protected abstract void onHandleWork(Intent intent);
}
