/*
 * Drives MainActivity under Robolectric as the app's own Application starts it, checking the
 * first-run setup panel and how the tab fragments behave after the activity is recreated. Each
 * test builds the activity through its whole lifecycle with an ActivityController, waits until the
 * wallpaper tab has shown text fetched from the content server, then clicks views and uses the
 * controller to pause, resume or recreate. The server, the Wi-Fi state and the reset of the app's
 * singletons between tests all come from AppTestBase.
 */
package com.daldevel.newslocker;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.daldevel.newslocker.activities.MainActivity;
import com.daldevel.newslocker.core.LockerApplication;
import com.daldevel.newslocker.fragments.MoreFragment;
import com.daldevel.newslocker.fragments.WallpaperFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LauncherTest extends AppTestBase {

    @Test
    public void firstLaunchShowsSetupOverWallpapers() throws Exception {
        // The base class takes context from RuntimeEnvironment, so this proves the manifest's
        // Application class was the one Robolectric built.
        assertTrue(context instanceof LockerApplication);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = controller.get();
        // Waiting for server text means the wallpaper tab has finished its first load before the
        // setup panel is checked.
        waitForText(main.findViewById(R.id.wallpaper), "小猫");

        assertEquals(View.VISIBLE, main.findViewById(R.id.main_init_root_rl).getVisibility());
        Button finish = (Button) main.findViewById(R.id.main_init_btn);
        assertFalse(finish.isEnabled());
        // Only two of the three setup items are clicked here; after the pause and resume below,
        // finish must still be disabled.
        click(main.findViewById(R.id.main_init_notify_rl));
        click(main.findViewById(R.id.main_init_lock_rl));
        // A pause and resume replays coming back to the activity, so any state the activity
        // re-reads on resume is read again.
        controller.pause().resume();
        assertFalse(finish.isEnabled());
        click(main.findViewById(R.id.main_init_permission_rl));
        controller.pause().resume();
        // With all three items clicked and the activity resumed, finish becomes enabled; one click
        // on it hides the whole panel.
        assertTrue(finish.isEnabled());
        click(finish);
        assertEquals(View.GONE, main.findViewById(R.id.main_init_root_rl).getVisibility());
    }

    @Test
    public void recreatedLauncherShowsOneTabAtATime() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Selecting More before recreate lets the test check which tab the recreated activity
        // shows and that the restored fragments do not stack.
        click(controller.get().findViewById(R.id.main_tab_more));
        controller.recreate();
        MainActivity main = controller.get();
        waitForText(main.findViewById(R.id.wallpaper), "小猫");
        // After recreation the wallpaper tab is checked, not the More tab selected before.
        assertTrue(((RadioButton) main.findViewById(R.id.main_tab_wallpaper)).isChecked());
        List<Fragment> shown = shown(main);
        // Exactly one shown fragment means the fragments restored by the fragment manager were not
        // left visible under the newly selected tab.
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof WallpaperFragment);

        click(main.findViewById(R.id.main_tab_more));
        shown = shown(main);
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof MoreFragment);
    }

    /** The tabs' fragments added and not hidden. */
    private static List<Fragment> shown(MainActivity main) {
        List<Fragment> shown = new ArrayList<>();
        // Null entries in the manager's list are skipped; only fragments that are added and not
        // hidden count as shown.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f != null && f.isAdded() && !f.isHidden()) shown.add(f);
        return shown;
    }
}
