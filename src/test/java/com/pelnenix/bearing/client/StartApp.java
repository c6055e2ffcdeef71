/*
 * Seeds the database and preferences first, then builds each launcher activity through its full
 * lifecycle, waits for requests to the test server to be answered, drains the main looper and
 * reads the decor view. The server stays up across every screen and stops only after the loop.
 */
package com.pelnenix.bearing.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnenix.bearing.client.eventguide.activityfeed.FeedTestData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import apiserver.ApiServer;

/**
 * The start (README): runs each screen that the manifest offers the launcher, with the API server
 * stand-in, prints the screen's visible texts and writes target/start-<screen>.png. The normal test
 * run skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // A post and an attendee as sync would store them, and what the event directory and
        // sign-in, which are not in this code, would have saved.
        ApiServer server = FeedTestData.start("session");
        // The profile's lead URL points at the test server, so lead uploads go there.
        TestApp.signIn("T1", "{oid: 'U1', lead_submit_url: '" + server.getBaseUrl() + "v3/leads'}");
        // Arguments alternate column and value, all as strings.
        TestApp.insert("attendees", "oid", "A1", "first_name", "Ann", "last_name", "Lee", "organization_name", "Acme",
                "sort_index", "Lee", "visible_on_attendee_list", "1");

        Context context = ApplicationDelegate.getContext();
        // setPackage keeps the query to this app's own activities.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        for (ResolveInfo screen : context.getPackageManager().queryIntentActivities(launcher, 0)) {
            Intent intent = new Intent(launcher).setClassName(context, screen.activityInfo.name);
            // setup runs create, start, postCreate, resume and visible, so the window is laid out
            // before it is drawn.
            Activity activity = Robolectric.buildActivity(Class.forName(screen.activityInfo.name).asSubclass(Activity.class), intent)
                    .setup().get();
            // Gives background requests time to reach the test server and be answered.
            Thread.sleep(500);
            // Runs what those answers posted to the main thread, so texts and picture show loaded
            // data.
            shadowOf(Looper.getMainLooper()).idle();
            View view = activity.getWindow().getDecorView();
            // E.g. a class named FooActivity gives target/start-foo.png.
            String file = "target/start-" + activity.getClass().getSimpleName().replace("Activity", "").toLowerCase() + ".png";
            System.out.println("== " + screen.activityInfo.name);
            printTexts(view);
            // At xhdpi a dp is two pixels, so a window filling the 360 dp width is 720 pixels
            // wide.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + file);
        }
        server.stop();
    }

    private static void printTexts(View view) {
        // A hidden or gone view hides its subtree, so the walk stops there.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
