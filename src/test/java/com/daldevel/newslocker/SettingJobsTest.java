/*
 * Drives the launcher's settings tab through Robolectric and checks that each setting reaches
 * SPManager and is shown again on a newly built launcher. Tests chain screens the way a user does:
 * settings() builds the launcher, next() takes the intent a screen started, and open() from
 * AppTestBase builds the target screen from it. The password tests go through the password way
 * screen into the PIN or pattern set-up, enter the secret twice, then reopen the password row to
 * check it. The notify-app tests register packages with the shadow package manager, then read the
 * picker's grids.
 */
package com.daldevel.newslocker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldevel.framework.utils.SPManager;
import com.daldevel.newslocker.activities.FigurePwdActivity;
import com.daldevel.newslocker.activities.MainActivity;
import com.daldevel.newslocker.activities.PatternLockActivity;
import com.daldevel.newslocker.activities.PwdSettingActivity;
import com.daldevel.newslocker.activities.SelectNotifyAppActivity;
import com.daldevel.newslocker.widgets.TextSwitch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drawn in native graphics, so the pattern grid's colours can be read. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingJobsTest extends AppTestBase {
    /**
     * Order matters: index i lines up with the i-th SPManager getter compared in
     * switchesAndScreenTimeAreStoredAndShownAgain, and index 0 is the lock switch whose turning
     * off raises the locker_closed dialog.
     */
    private static final int[] SWITCHES = {R.id.open_locker, R.id.emergency_lock, R.id.privacy, R.id.light_notify, R.id.notify};

    /**
     * Reads the same preference store the activities write, so a value set on one screen can be
     * asserted here or preset before a screen is built.
     */
    private SPManager sp() {
        return SPManager.getInstance(context);
    }

    /** The launcher with its settings tab open. */
    private MainActivity settings() {
        // setup() runs the activity through create, start and resume, so its views exist before
        // they are clicked; each call makes a new launcher, which is how the tests check that
        // stored values are shown again.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_tab_setting));
        return main;
    }

    private static Intent next(Activity activity) {
        // Pops the intent from the shadow's queue of started activities, so two calls give
        // successive intents and an empty queue gives null, which the PIN and pattern checks rely
        // on.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static boolean checked(Activity activity, int id) {
        return ((TextSwitch) activity.findViewById(id)).switchCompat.isChecked();
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.title)).getText().toString();
    }

    /** From the settings' password row (way NONE), a row of the password way screen: what it starts. */
    private static Intent wayRow(MainActivity main, int row) {
        // Assumes the stored way is still NONE, so this row opens PwdSettingActivity (as
        // passwordRowRoutesByStoredWay checks) and not a check screen.
        click(main.findViewById(R.id.password));
        PwdSettingActivity way = open(PwdSettingActivity.class, next(main));
        click(way.findViewById(row));
        // The way screen closes itself once a row is chosen; the set-up intent it started carries
        // detection false, unlike the true the password row sends once a way is stored.
        assertTrue(way.isFinishing());
        Intent intent = next(way);
        assertFalse(intent.getBooleanExtra("detection", true));
        return intent;
    }

    @Test
    public void switchesAndScreenTimeAreStoredAndShownAgain() {
        MainActivity main = settings();
        // Records each switch's starting state so the test asserts a flip rather than a default,
        // except for the lock switch, which must start on.
        boolean[] before = new boolean[SWITCHES.length];
        for (int i = 0; i < SWITCHES.length; i++) {
            before[i] = checked(main, SWITCHES[i]);
            // The click goes to the SwitchCompat inside the TextSwitch, the control whose checked
            // state checked() reads.
            click(((TextSwitch) main.findViewById(SWITCHES[i])).switchCompat);
        }
        assertTrue(before[0]);
        // Only turning the lock switch from on to off is expected to raise this dialog, which is
        // why before[0] must be true.
        assertEquals(context.getString(R.string.locker_closed),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        SPManager sp = sp();
        // Each getter must read the opposite of the switch's starting state, in the SWITCHES
        // order.
        assertEquals(Arrays.asList(!before[0], !before[1], !before[2], !before[3], !before[4]), Arrays.asList(
                sp.isLockEnable(), sp.isOutburstLockerEnable(), sp.isHideMsgEnable(), sp.isLightEnable(), sp.isNotifyEnable()));

        TextSwitch screenTime = (TextSwitch) main.findViewById(R.id.screen_time);
        // Shown before any change, so this is the value the screen uses with nothing stored.
        assertEquals("07:00 - 23:00", screenTime.description.getText().toString());
        click(screenTime);
        // Two pickers come in turn, first the start time and then the end; after each positive
        // click getLatestDialog returns the newest picker. With 6:05 and 22:30 the store gets
        // zero-padded "06/05/22/30" and the row shows "06:05 - 22:30".
        for (int[] time : new int[][]{{6, 5}, {22, 30}}) {
            TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
            dialog.updateTime(time[0], time[1]);
            click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        }
        assertEquals("06/05/22/30", sp.getScreenTime());
        assertEquals("06:05 - 22:30", screenTime.description.getText().toString());

        // A new launcher must rebuild every switch and the time row from the store alone.
        main = settings();
        for (int i = 0; i < SWITCHES.length; i++)
            assertEquals(!before[i], checked(main, SWITCHES[i]));
        assertEquals("06:05 - 22:30", ((TextSwitch) main.findViewById(R.id.screen_time)).description.getText().toString());
    }

    @Test
    public void passwordRowRoutesByStoredWay() {
        MainActivity main = settings();
        // Parallel arrays: stored way i must open targets[i]; NONE opens the way chooser, the
        // others open the screen that checks the stored secret.
        Class<?>[] targets = {PwdSettingActivity.class, FigurePwdActivity.class, PatternLockActivity.class};
        String[] ways = {"NONE", "FIGURE", "PATTERN"};
        for (int i = 0; i < ways.length; i++) {
            sp().setPasswordWay(ways[i]);
            click(main.findViewById(R.id.password));
            Intent intent = next(main);
            assertEquals(targets[i].getName(), intent.getComponent().getClassName());
            // The default false means a missing extra counts as false, so for NONE the test passes
            // whether the extra is absent or false.
            assertEquals(i > 0, intent.getBooleanExtra("detection", false));
        }
    }

    /** The password way screen's PIN and pattern rows open the set-up in the PIN and pattern tests. */
    @Test
    public void passwordWayScreenStoresNone() {
        MainActivity main = settings();
        click(main.findViewById(R.id.password));
        // The intent is taken while the way is still NONE, then PATTERN is stored before the
        // screen is built, so the no_password row must overwrite a stored way rather than find
        // NONE already there.
        Intent way = next(main);
        sp().setPasswordWay("PATTERN");
        PwdSettingActivity screen = open(PwdSettingActivity.class, way);
        click(screen.findViewById(R.id.no_password));
        assertEquals("NONE", sp().getPasswordWay());
        assertTrue(screen.isFinishing());
    }

    private static void type(Activity activity, String digits) {
        // Indexed by digit value: c - '0' maps '0' to index 0 through '9' to 9, so "1234" taps
        // one, two, three, four; any other character would index out of range.
        int[] keys = {R.id.num_zero, R.id.num_one, R.id.num_two, R.id.num_three, R.id.num_four,
                R.id.num_five, R.id.num_six, R.id.num_seven, R.id.num_eight, R.id.num_nine};
        for (char c : digits.toCharArray())
            click(activity.findViewById(keys[c - '0']));
    }

    @Test
    public void pinIsSetTwiceThenChecked() {
        MainActivity main = settings();
        FigurePwdActivity pin = open(FigurePwdActivity.class, wayRow(main, R.id.figure_password));
        // After four digits the screen asks for the same PIN again.
        type(pin, "1234");
        assertEquals(context.getString(R.string.input_again), title(pin));
        // A mismatch toasts pwd_different and starts over, so the next entry, 5678, is taken as a
        // new first entry and asked for again.
        type(pin, "1235");
        assertEquals(context.getString(R.string.pwd_different), ShadowToast.getTextOfLatestToast());
        type(pin, "5678");
        assertEquals(context.getString(R.string.input_again), title(pin));
        type(pin, "5678");
        assertEquals(context.getString(R.string.pwd_success), ShadowToast.getTextOfLatestToast());
        assertTrue(pin.isFinishing());
        // Only the matched second entry is stored, and the way switches to FIGURE with it.
        assertEquals("5678", sp().getLockFigurePWD());
        assertEquals("FIGURE", sp().getPasswordWay());

        // With FIGURE stored, the row now opens the check screen rather than the way chooser.
        click(main.findViewById(R.id.password));
        pin = open(FigurePwdActivity.class, next(main));
        type(pin, "1234");
        // A wrong PIN shows pwd_error in the title and starts no screen; the right one then opens
        // the way chooser.
        assertEquals(context.getString(R.string.pwd_error), title(pin));
        assertNull(next(pin));
        type(pin, "5678");
        assertEquals(PwdSettingActivity.class.getName(), next(pin).getComponent().getClassName());
    }

    private static void draw(View grid, String points) {
        // The loop runs length + 1 times: DOWN on the first point, MOVE on each later one, and UP
        // repeating the last, since Math.min clamps the index. For "123": DOWN at 1, MOVE at 2,
        // MOVE at 3, UP at 3, one millisecond apart. An empty string would fail at charAt(-1).
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= points.length(); i++) {
            int[] xy = patternPoint(grid, points.charAt(Math.min(i, points.length() - 1)));
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length() ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, xy[0], xy[1], 0));
        }
    }

    /** The colour drawn at the centre of point 1. */
    private static int firstPointColour(View grid) {
        // The class-wide native graphics mode makes this drawing produce real pixels, so colours
        // can be compared.
        Bitmap bitmap = Bitmap.createBitmap(grid.getWidth(), grid.getHeight(), Bitmap.Config.ARGB_8888);
        grid.draw(new Canvas(bitmap));
        // patternPoint, from AppTestBase, gives the point's centre in the grid's own coordinates,
        // which are also the bitmap's.
        int[] xy = patternPoint(grid, '1');
        return bitmap.getPixel(xy[0], xy[1]);
    }

    @Test
    public void patternIsSetTwiceThenChecked() {
        MainActivity main = settings();
        PatternLockActivity pattern = open(PatternLockActivity.class, wayRow(main, R.id.pattern_lock));
        View grid = pattern.findViewById(R.id.pattern_lock);
        // Read before any drawing, to compare with the colour a rejected pattern leaves.
        int normal = firstPointColour(grid);
        // Three points are rejected with pattern_more_four_point, and point 1 stays drawn in a
        // colour other than the normal one.
        draw(grid, "123");
        assertEquals(context.getString(R.string.pattern_more_four_point), title(pattern));
        int error = firstPointColour(grid);
        assertNotEquals(normal, error);
        // Four points are accepted as a first entry; drawing the same four again stores "1236" and
        // closes the screen.
        draw(grid, "1236");
        assertEquals(context.getString(R.string.pattern_again), title(pattern));
        draw(grid, "1236");
        assertTrue(pattern.isFinishing());
        assertEquals("1236", sp().getPatternLockPWD());
        assertEquals("PATTERN", sp().getPasswordWay());

        click(main.findViewById(R.id.password));
        pattern = open(PatternLockActivity.class, next(main));
        grid = pattern.findViewById(R.id.pattern_lock);
        // A wrong pattern on the check screen shows pattern_error, paints the same error colour as
        // the earlier rejection, and starts nothing.
        draw(grid, "1598");
        assertEquals(context.getString(R.string.pattern_error), title(pattern));
        assertEquals(error, firstPointColour(grid));
        assertNull(next(pattern));
        draw(grid, "1236");
        // The right pattern leads on to the way chooser, as the right PIN does.
        assertEquals(PwdSettingActivity.class.getName(), next(pattern).getComponent().getClassName());
    }

    private void install(String pkg, String label) {
        // One launcher activity named after the package.
        install(pkg, label, pkg + ".Main");
    }

    /** An installed app with a launcher activity of each name. */
    private void install(String pkg, String label, String... activities) {
        // nonLocalizedLabel gives the name the picker's grids show.
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = pkg;
        app.nonLocalizedLabel = label;
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = app;
        shadowOf(context.getPackageManager()).installPackage(info);
        // Each activity is added as its own match of the MAIN/LAUNCHER intent, so an app with two
        // activities appears twice in launcher queries, the case
        // anAppWithTwoLauncherActivitiesIsInOneListOnce covers.
        for (String activity : activities) {
            ResolveInfo launcher = new ResolveInfo();
            launcher.activityInfo = new ActivityInfo();
            launcher.activityInfo.packageName = pkg;
            launcher.activityInfo.name = activity;
            launcher.activityInfo.applicationInfo = app;
            shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
        }
    }

    /** The app names of a grid, "+" after the selected ones. */
    private static List<String> grid(Activity activity, int id) {
        // Each tile yields its name, with "+" when its status view is visible, so "Notes+" is a
        // selected Notes tile.
        ViewGroup grid = (ViewGroup) activity.findViewById(id);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            names.add(((TextView) item.findViewById(R.id.name)).getText()
                    + (item.findViewById(R.id.status).getVisibility() == View.VISIBLE ? "+" : ""));
        }
        return names;
    }

    private static View app(Activity activity, int id, int index) {
        // The tap target is the tile's child with id fl.
        return ((ViewGroup) activity.findViewById(id)).getChildAt(index).findViewById(R.id.fl);
    }

    @Test
    public void notifyAppsAreToggledAndSaved() {
        install("com.tencent.mm", "微信");
        install("com.example.notes", "Notes");
        MainActivity main = settings();
        click(main.findViewById(R.id.notify_app));
        Intent intent = next(main);
        ActivityController<SelectNotifyAppActivity> controller = Robolectric.buildActivity(SelectNotifyAppActivity.class, intent).setup();
        SelectNotifyAppActivity apps = controller.get();
        // With nothing saved the select section is hidden and apps fall into the hot and other
        // grids.
        assertEquals(View.GONE, apps.findViewById(R.id.select).getVisibility());
        assertEquals(Arrays.asList("微信"), grid(apps, R.id.hot_app));
        assertEquals(Arrays.asList("NewsLocker", "Notes"), grid(apps, R.id.other_app));
        // Selects the hot grid's first app and the other grid's second; only the second shows a
        // mark here, but both must reach the store.
        click(app(apps, R.id.hot_app, 0));
        click(app(apps, R.id.other_app, 1));
        assertEquals(Arrays.asList("NewsLocker", "Notes+"), grid(apps, R.id.other_app));
        // The selection is asserted only after the picker goes through pause, stop and destroy;
        // the stored form is the package names, each followed by "/", with the hot app first.
        controller.pause().stop().destroy();
        assertEquals("com.tencent.mm/com.example.notes/", sp().getNotifyApp());

        // Rebuilt from the same intent, the picker lists saved apps in the select grid, marked,
        // and hides the hot section.
        controller = Robolectric.buildActivity(SelectNotifyAppActivity.class, intent).setup();
        apps = controller.get();
        assertEquals(View.VISIBLE, apps.findViewById(R.id.select).getVisibility());
        assertEquals(Arrays.asList("Notes+", "微信+"), grid(apps, R.id.select_app));
        assertEquals(View.GONE, apps.findViewById(R.id.hot).getVisibility());
        // Unselecting leaves the tile in the select grid without its mark; only the saved string
        // drops it once the picker is closed.
        click(app(apps, R.id.select_app, 0));
        assertEquals(Arrays.asList("Notes", "微信+"), grid(apps, R.id.select_app));
        controller.pause().stop().destroy();
        assertEquals("com.tencent.mm/", sp().getNotifyApp());
    }

    @Test
    public void anAppWithTwoLauncherActivitiesIsInOneListOnce() {
        // Two launcher activities per app give duplicate query results that the grids must merge.
        install("com.tencent.mm", "微信", "com.tencent.mm.Main", "com.tencent.mm.Scan");
        install("com.example.notes", "Notes", "com.example.notes.Main", "com.example.notes.NewNote");
        MainActivity main = settings();
        click(main.findViewById(R.id.notify_app));
        Intent intent = next(main);
        ActivityController<SelectNotifyAppActivity> controller = Robolectric.buildActivity(SelectNotifyAppActivity.class, intent).setup();
        SelectNotifyAppActivity apps = controller.get();
        assertEquals(Arrays.asList("微信"), grid(apps, R.id.hot_app));
        assertEquals(Arrays.asList("NewsLocker", "Notes"), grid(apps, R.id.other_app));
        click(app(apps, R.id.hot_app, 0));
        click(app(apps, R.id.other_app, 1));
        controller.pause().stop().destroy();

        // Once both are saved they appear once each in the select grid and leave the other grid
        // with just the remaining app.
        apps = Robolectric.buildActivity(SelectNotifyAppActivity.class, intent).setup().get();
        assertEquals(Arrays.asList("Notes+", "微信+"), grid(apps, R.id.select_app));
        assertEquals(View.GONE, apps.findViewById(R.id.hot).getVisibility());
        assertEquals(Arrays.asList("NewsLocker"), grid(apps, R.id.other_app));
    }
}
