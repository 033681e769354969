/*
 * Each test starts from openMain, taps real views, and moves to the next screen with follow, which
 * rebuilds whatever activity the app last asked to start. Picker results are handed back with
 * receiveResult. Provider queries are answered by lambdas registered per authority through
 * provide. The finished shortcut is read from the last INSTALL_SHORTCUT broadcast by pressNext.
 * The app carries its selection between screens in static IconcUtils fields, so setUp clears them,
 * and several tests assert they are null again after the change screen is left.
 */
package changeicon.appnamechanger;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import changeicon.appnamechanger.adapter.IconcUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the app does, tried through its own screens. The phone's parts (pickers, the contacts and
 * media providers, the launcher that takes INSTALL_SHORTCUT) are played here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconcAppTest {
    /**
     * The application under test. Its shadow records every activity started and every broadcast
     * sent from any screen, and follow and pressNext read these back.
     */
    private Application app;
    /**
     * Set by openMain, so a test can later destroy the main screen it opened, as the search test
     * does to check that the receiver is removed.
     */
    private ActivityController<IconcMainActivity> mainScreen;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Robolectric can reuse loaded classes between tests, so a static selection left by one
        // test would otherwise leak into the next.
        IconcUtils.iconcClearAllVal();
        // The app list loads in an AsyncTask: run its background part at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void splashOpensMainScreenAfterSevenSeconds() {
        // setup() drives the splash through create, start and resume, so its delayed start of the
        // main screen is already posted when the clock is advanced.
        ActivityController<IconcSplashScreenActivity> controller = Robolectric.buildActivity(IconcSplashScreenActivity.class).setup();
        Activity splash = controller.get();
        RelativeLayout main = splash.findViewById(R.id.ll_main);
        assertTrue(main.getChildAt(0) instanceof IconcDotsProgressBar);

        // Advancing 6 s and then 1 s pins the delay: nothing may start by 6 s, and the main screen
        // must have started by 7 s.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(IconcMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Once the screen is gone, the dots stop moving.
        controller.destroy();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // getNextScheduledTaskTime gives Duration.ZERO when the main looper has nothing queued, so
        // anything the dots still posted after destroy would fail this check.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void mainScreenSwitchesTabsAndAsksForPermissions() {
        IconcMainActivity main = openMain();
        ViewPager pager = main.findViewById(R.id.pager);
        View search = main.findViewById(R.id.iconcedtSeach);
        assertEquals(0, pager.getCurrentItem());
        // The lists are compared in order, so the last request the screen made must ask for these
        // three permissions together and in this order.
        assertEquals(Arrays.asList(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_CONTACTS), Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));

        // The tab buttons swap background images rather than a selected state, so the checks below
        // compare bitmaps through shows.
        main.findViewById(R.id.btnShortcut).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, search.getVisibility());
        assertTrue(shows(main.findViewById(R.id.btnShortcut), R.drawable.shortcut_press));
        assertTrue(shows(main.findViewById(R.id.btnApplication), R.drawable.appllication_unpress));

        main.findViewById(R.id.btnApplication).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, search.getVisibility());
        assertTrue(shows(main.findViewById(R.id.btnApplication), R.drawable.appllication_press));
    }

    @Test
    public void appListShowsLauncherAppsSortedByLabel() {
        installApp("com.example.zoo", "Zoo");
        installApp("com.example.camera", "Camera");
        IconcMainActivity main = openMain();

        // The background task ran inline, so by the time openMain returns, the loading dialog has
        // been shown and dismissed again.
        assertEquals("Loading..", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The list is sorted by label, and this app is itself a launcher entry: 'App Name Changer'
        // < 'Camera' < 'Zoo'.
        assertEquals(Arrays.asList("App Name Changer", "Camera", "Zoo"), gridLabels(main));
        GridView grid = main.findViewById(R.id.gdAppList);
        // Cell 2 belongs to Zoo. A non-null drawable shows that icons load even for apps added
        // through the package manager shadow.
        assertNotNull(((ImageView) grid.getChildAt(2).findViewById(R.id.ivNewIcon)).getDrawable());

        // A screen closed while the list loads gets no list.
        List<Runnable> loading = new ArrayList<>();
        // The background work is queued rather than run, so it finishes only after the screen
        // below is destroyed. The test passes if delivering the result afterwards throws nothing.
        ShadowPausedAsyncTask.overrideExecutor(loading::add);
        Robolectric.buildActivity(IconcMainActivity.class).setup().destroy();
        loading.forEach(Runnable::run);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void searchFiltersAppsAndShortcutsAndClearingBringsAllBack() {
        installApp("com.example.music", "Music Player");
        IconcMainActivity main = openMain();
        EditText search = main.findViewById(R.id.iconcedtSeach);

        // Upper-case input still matches, so the filter ignores case. The same text also narrows
        // the five shortcut rows to one.
        search.setText("MUS");
        // Filter results are posted to the main looper, so they show only after idling.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Music Player"), gridLabels(main));
        ListView shortcuts = main.findViewById(R.id.lvShortcutList);
        assertEquals(1, shortcuts.getAdapter().getCount());

        // Empty text restores both full lists: two apps and all five shortcut rows.
        search.setText("");
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("App Name Changer", "Music Player"), gridLabels(main));
        assertEquals(5, shortcuts.getAdapter().getCount());

        GridView grid = main.findViewById(R.id.gdAppList);
        // A one-element array lets the lambda set the flag. The filter works off the main thread,
        // so the loop idles in 10 ms steps until its result is published.
        boolean[] filtered = {false};
        ((Filterable) grid.getAdapter()).getFilter().filter("music", count -> filtered[0] = true);
        while (!filtered[0]) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertEquals(Arrays.asList("Music Player"), gridLabels(main));

        // After destroy, no receiver for the SearchFilter action may stay registered on the
        // application.
        mainScreen.destroy();
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent("SearchFilter")));
    }

    @Test
    public void tappingAnAppPutsItsShortcutWithTheTypedName() {
        IconcChangeIconActivity change = changeScreenForThisApp();
        EditText title = change.findViewById(R.id.edtxt_title);
        assertEquals("App Name Changer", title.getText().toString());
        assertNotNull(((ImageView) change.findViewById(R.id.ivIconImage)).getDrawable());

        title.setText("Mine");
        // Reset puts back the app's own label after the user has typed over it.
        change.findViewById(R.id.btn_reset).performClick();
        assertEquals("App Name Changer", title.getText().toString());
        title.setText("Mine");

        // The shortcut launches this package's splash screen rather than its main screen, and it
        // carries the typed name and an icon bitmap.
        Intent install = pressNext(change);
        Intent shortcut = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(IconcSplashScreenActivity.class.getName(), shortcut.getComponent().getClassName());
        assertEquals(app.getPackageName(), shortcut.getComponent().getPackageName());
        assertEquals("Mine", install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertNotNull(install.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON));
        assertEquals("Icon put on Home Screen", ShadowToast.getTextOfLatestToast());
        // After Next, the app returns to the main screen and clears the static selection.
        assertEquals(IconcMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(IconcUtils.iconcselobj);
    }

    @Test
    public void ownImageIsCroppedAndCarriedByTheShortcut() throws Exception {
        IconcCropImageActivity crop = cropScreenForPickedImage();

        // Next on the crop screen saves the result as tmp_img.jpg and records the path in
        // IconcUtils.
        crop.findViewById(R.id.action_next).performClick();
        assertTrue(IconcUtils.selIconImgPath.endsWith("tmp_img.jpg"));
        assertTrue(new File(IconcUtils.selIconImgPath).exists());
        // The change screen reopens with the name typed before the pick, so the title survives the
        // round trip through the crop screen.
        IconcChangeIconActivity change = follow(IconcChangeIconActivity.class);
        assertEquals("Mine", ((EditText) change.findViewById(R.id.edtxt_title)).getText().toString());
        Bitmap shown = shownIcon(change);
        // The icon is narrower than the 300 px source, so it is the cropped result, not the picked
        // image.
        assertTrue(shown.getWidth() < 300);

        Intent install = pressNext(change);
        // sameAs compares pixels, so the launcher gets exactly the icon shown on screen.
        assertTrue(shown.sameAs(install.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON)));
        assertEquals("Mine", install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
    }

    @Test
    public void backOnCropScreenReturnsWithTheOriginalIcon() throws Exception {
        IconcCropImageActivity crop = cropScreenForPickedImage();
        // The original icon is captured before leaving the crop screen, so it can be compared
        // after back, when it must be unchanged.
        Bitmap original = ((BitmapDrawable) IconcUtils.iconcselobj.appicon).getBitmap();

        crop.onBackPressed();
        assertTrue(original.sameAs(shownIcon(follow(IconcChangeIconActivity.class))));
    }

    @Test
    public void cancelledImagePickSaysNothingWasPicked() {
        IconcChangeIconActivity change = changeScreenForThisApp();
        change.findViewById(R.id.btnChangeIcon).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(change).getNextStartedActivityForResult();

        // A cancelled result carries no data intent, and the screen must toast and stay open.
        shadowOf(change).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals("You haven't picked Image", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());
    }

    @Test
    public void peopleShortcutOpensTheContactWithItsNameAndPhoto() throws Exception {
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo);
        // The provider answers URIs ending in /photo with the PNG bytes in data15, and any other
        // query with the contact's id and name.
        provide("com.android.contacts", uri -> uri.getPath().endsWith("/photo")
                ? row(new String[]{"data15"}, photo.toByteArray())
                : row(new String[]{"_id", "display_name"}, "7", "Ann"));

        // Row 0 of the Shortcut tab picks a contact. Its photo is written to tmp_img.jpg and its
        // display name becomes the title.
        IconcChangeIconActivity change = pickShortcut(0, "content://com.android.contacts/contacts/7");
        assertEquals("Ann", ((EditText) change.findViewById(R.id.edtxt_title)).getText().toString());
        assertTrue(IconcUtils.selIconImgPath.endsWith("tmp_img.jpg"));

        Intent shortcut = pressNext(change).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        // The shortcut opens the picked contact URI unchanged, with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, shortcut.getAction());
        assertEquals("content://com.android.contacts/contacts/7", shortcut.getDataString());
    }

    @Test
    public void musicShortcutPlaysTheFileEvenFromAFilteredList() {
        // The dot in the folder name must not end the title: the expected title is 'song', the
        // file name without '.mp3'.
        provide("media", uri -> row(new String[]{"_data"}, "/sdcard/My.Music/song.mp3"));
        IconcMainActivity main = openMain();
        ((EditText) main.findViewById(R.id.iconcedtSeach)).setText("mus");
        ShadowLooper.idleMainLooper();

        IconcChangeIconActivity change = pickShortcut(main, 0, "content://media/external/audio/media/5");
        assertEquals("song", ((EditText) change.findViewById(R.id.edtxt_title)).getText().toString());

        Intent shortcut = pressNext(change).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(Intent.ACTION_VIEW, shortcut.getAction());
        assertEquals("file:///sdcard/My.Music/song.mp3", shortcut.getDataString());
        assertEquals("audio/*", shortcut.getType());
    }

    @Test
    public void musicWithNoFilePathIsNamedFromItsAddress() {
        // A cursor with no _data column and no rows leaves only the URI, whose last segment '5'
        // becomes the title.
        provide("media", uri -> new MatrixCursor(new String[]{"title"}));
        // Row 1 is the music shortcut in the unfiltered list.
        IconcChangeIconActivity change = pickShortcut(1, "content://media/external/audio/media/5");
        assertEquals("5", ((EditText) change.findViewById(R.id.edtxt_title)).getText().toString());
    }

    @Test
    public void settingsShortcutOpensTheChosenSettingsScreen() {
        IconcMainActivity main = openMain();
        main.findViewById(R.id.btnShortcut).performClick();
        ((ListView) main.findViewById(R.id.lvShortcutList)).getChildAt(2).performClick();

        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Select Setting", dialog.getTitle().toString());
        // Twenty-four settings screens are offered. Item 8 is the Wi-Fi one: its label becomes the
        // title and its action is what the shortcut fires.
        assertEquals(24, dialog.getItems().length);
        assertEquals("Add account settings", dialog.getItems()[0].toString());
        dialog.clickOnItem(8);
        IconcChangeIconActivity change = follow(IconcChangeIconActivity.class);
        assertEquals("Wifi settings", ((EditText) change.findViewById(R.id.edtxt_title)).getText().toString());

        Intent shortcut = pressNext(change).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals("android.settings.WIFI_SETTINGS", shortcut.getAction());
    }

    @Test
    public void directMessagesShortcutOpensSmsToTheNumber() {
        // Rows 3 and 4 read the number from data1 and the name from display_name. The photo query
        // returns null, so no photo is found.
        providePhone();
        IconcChangeIconActivity change = pickShortcut(3, "content://com.android.contacts/data/phones/9");
        assertEquals("Ann", ((EditText) change.findViewById(R.id.edtxt_title)).getText().toString());

        Intent shortcut = pressNext(change).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(Intent.ACTION_VIEW, shortcut.getAction());
        // Row 3 builds an sms: URI from the number, while row 4 below builds a tel: URI with
        // ACTION_DIAL.
        assertEquals("sms:5551234", shortcut.getDataString());
    }

    @Test
    public void directDialShortcutOpensTheDialerWithTheNumber() {
        providePhone();
        IconcChangeIconActivity change = pickShortcut(4, "content://com.android.contacts/data/phones/9");

        Intent shortcut = pressNext(change).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(Intent.ACTION_DIAL, shortcut.getAction());
        assertEquals("tel:5551234", shortcut.getDataString());
    }

    @Test
    public void backOnChangeScreenReturnsToMainScreenWithStateCleared() {
        IconcChangeIconActivity change = changeScreenForThisApp();

        // Back acts like finishing a shortcut: it reopens the main screen and clears the static
        // selection.
        change.onBackPressed();
        assertTrue(change.isFinishing());
        assertEquals(IconcMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(IconcUtils.iconcselobj);
    }

    @Test
    public void screensOpenWithTheirAdSlots() {
        IconcMainActivity main = openMain();
        // The AdMob banner sits in the layout, while the Audience Network banner is added in code
        // as the container's first child.
        assertTrue(main.findViewById(R.id.adView) instanceof com.google.android.gms.ads.AdView);
        RelativeLayout shortcutAd = main.findViewById(R.id.adViewContainer);
        assertTrue(shortcutAd.getChildAt(0) instanceof com.facebook.ads.AdView);

        IconcChangeIconActivity change = changeScreenForThisApp();
        assertTrue(change.findViewById(R.id.adView) instanceof com.google.android.gms.ads.AdView);
        assertNotNull(change.findViewById(R.id.native_banner_ad_container));
    }

    private IconcMainActivity openMain() {
        mainScreen = Robolectric.buildActivity(IconcMainActivity.class).setup();
        // Lets results the screen posted while starting, such as the loaded app list, reach the
        // views.
        ShadowLooper.idleMainLooper();
        return mainScreen.get();
    }

    /**
     * Opens the screen that the app started last.
     */
    private <T extends Activity> T follow(Class<T> type) {
        // Robolectric only records started intents, so this takes the latest one and builds the
        // activity from it, extras included.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private IconcChangeIconActivity changeScreenForThisApp() {
        IconcMainActivity main = openMain();
        ((GridView) main.findViewById(R.id.gdAppList)).getChildAt(0).performClick();
        return follow(IconcChangeIconActivity.class);
    }

    /**
     * Types a name on the change screen, then picks a 300x200 image from the gallery.
     */
    private IconcCropImageActivity cropScreenForPickedImage() throws Exception {
        // The media provider returns this file's path in _data, so the picked content URI resolves
        // to the 300x200 PNG.
        File picture = new File(app.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        provide("media", uri -> row(new String[]{"_data"}, picture.getPath()));
        IconcChangeIconActivity change = changeScreenForThisApp();
        ((EditText) change.findViewById(R.id.edtxt_title)).setText("Mine");

        change.findViewById(R.id.btnChangeIcon).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(change).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Handing back RESULT_OK with a content URI, as the gallery would, makes the change screen
        // open the crop screen.
        shadowOf(change).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        return follow(IconcCropImageActivity.class);
    }

    private Bitmap shownIcon(Activity change) {
        return ((BitmapDrawable) ((ImageView) change.findViewById(R.id.ivIconImage)).getDrawable()).getBitmap();
    }

    private IconcChangeIconActivity pickShortcut(int row, String picked) {
        return pickShortcut(openMain(), row, picked);
    }

    /**
     * Taps a row of the Shortcut tab and hands the picker's choice back.
     */
    private IconcChangeIconActivity pickShortcut(IconcMainActivity main, int row, String picked) {
        main.findViewById(R.id.btnShortcut).performClick();
        // Idle so the list view lays out its rows, because getChildAt only sees rows that have
        // been laid out.
        ShadowLooper.idleMainLooper();
        ((ListView) main.findViewById(R.id.lvShortcutList)).getChildAt(row).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(picked)));
        return follow(IconcChangeIconActivity.class);
    }

    /**
     * Presses Next and reads back the broadcast that the launcher takes.
     */
    private Intent pressNext(Activity change) {
        change.findViewById(R.id.action_next).performClick();
        // Takes the last broadcast, so earlier broadcasts in the same test are ignored.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent install = sent.get(sent.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
        return install;
    }

    private List<String> gridLabels(Activity main) {
        GridView grid = main.findViewById(R.id.gdAppList);
        // Uses the adapter's getView rather than the grid's children, so rows that are not laid
        // out on screen are counted too.
        String[] labels = new String[grid.getAdapter().getCount()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tvNewName)).getText().toString();
        }
        return Arrays.asList(labels);
    }

    private boolean shows(View view, int drawable) {
        // Resource drawables are new objects on each call, so the comparison is by pixels.
        Bitmap expected = ((BitmapDrawable) app.getDrawable(drawable)).getBitmap();
        return ((BitmapDrawable) view.getBackground()).getBitmap().sameAs(expected);
    }

    private void installApp(String packageName, String label) {
        ActivityInfo activity = shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(packageName, packageName + ".Main"));
        // The label is set on both the application and the activity, so whichever one the app
        // reads gives the same name.
        activity.applicationInfo.nonLocalizedLabel = label;
        activity.nonLocalizedLabel = label;
        // MAIN with CATEGORY_LAUNCHER makes the activity appear in launcher queries, just as this
        // app's own entry does.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(activity.getComponentName(), launcher);
    }

    private void providePhone() {
        // A null cursor for the photo query means the contact has no photo.
        provide("com.android.contacts", uri -> uri.getPath().endsWith("/photo")
                ? null
                : row(new String[]{"data1", "contact_id", "display_name"}, "5551234", "7", "Ann"));
    }

    private static Cursor row(String[] columns, Object... values) {
        MatrixCursor cursor = new MatrixCursor(columns);
        cursor.addRow(values);
        return cursor;
    }

    /**
     * Plays the phone's content provider for an authority.
     */
    private static void provide(String authority, Function<Uri, Cursor> query) {
        // Only query gives answers. Insert, update and delete change nothing, and getType returns
        // null.
        ShadowContentResolver.registerProviderInternal(authority, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
                return query.apply(uri);
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] selectionArgs) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
                return 0;
            }
        });
    }
}
