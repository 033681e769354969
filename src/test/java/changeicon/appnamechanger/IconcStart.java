/*
 * Builds each activity from the intent that reached it, in the order the app starts them: first
 * the launch intent's splash, then, after 7 s of looper time, the intent the splash started. The
 * main screen's grid gets its adapter only after the app list loads in the background, so start
 * alternates real sleeps with main-looper idling until the adapter appears. show draws the decor
 * view into a bitmap at its laid-out size and writes a PNG, while printTexts walks the view tree
 * depth-first.
 */
package changeicon.appnamechanger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (mvn -Pstart test): opens the app as the phone's home screen would, from the
 * manifest's MAIN/LAUNCHER activity, and for each screen reached prints its class name and texts
 * and saves a picture of its window under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconcStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's MAIN/LAUNCHER entry, so this opens the same
        // activity the home screen would.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = open(launch);
        show(splash);

        // The splash opens the main screen after 7 s.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        Activity main = open(shadowOf(splash).getNextStartedActivity());
        GridView apps = (GridView) main.findViewById(R.id.gdAppList);
        // Nothing replaces the AsyncTask executor here, so the list loads on a real background
        // thread. Sleeping gives that thread time, and idling delivers its result.
        while (apps.getAdapter() == null) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // One more idle lets the adapter's views lay out before the picture is taken.
        ShadowLooper.idleMainLooper();
        show(main);
    }

    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private void show(Activity activity) throws Exception {
        System.out.println(activity.getClass().getSimpleName());
        View window = activity.getWindow().getDecorView();
        printTexts(window);
        // The decor view must already be laid out, because Bitmap.createBitmap rejects a zero
        // width or height.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // The path is relative to the working directory, and the target folder must already exist
        // there.
        try (FileOutputStream out = new FileOutputStream("target/" + activity.getClass().getSimpleName() + ".png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // getGlobalVisibleRect is false for a view that is wholly clipped or off screen, so only
        // texts that could be seen are printed. An empty text prints its hint in brackets.
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            TextView text = (TextView) view;
            System.out.println("  " + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
