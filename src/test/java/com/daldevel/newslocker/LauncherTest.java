package com.daldevel.newslocker;

import android.view.View;
import android.widget.Button;

import com.daldevel.newslocker.activities.MainActivity;
import com.daldevel.newslocker.core.LockerApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LauncherTest extends AppTestBase {

    @Test
    public void firstLaunchShowsSetupOverWallpapers() throws Exception {
        assertTrue(context instanceof LockerApplication);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = controller.get();
        waitForText(main.findViewById(R.id.wallpaper), "小猫");

        assertEquals(View.VISIBLE, main.findViewById(R.id.main_init_root_rl).getVisibility());
        Button finish = (Button) main.findViewById(R.id.main_init_btn);
        assertFalse(finish.isEnabled());
        click(main.findViewById(R.id.main_init_notify_rl));
        click(main.findViewById(R.id.main_init_lock_rl));
        controller.pause().resume();
        assertFalse(finish.isEnabled());
        click(main.findViewById(R.id.main_init_permission_rl));
        controller.pause().resume();
        assertTrue(finish.isEnabled());
        click(finish);
        assertEquals(View.GONE, main.findViewById(R.id.main_init_root_rl).getVisibility());
    }
}
