/*
 * Robolectric tests drive the app's Subscriptions and More tabs and the screens the More tab
 * opens. They click through real views and wait on results. Each check is made against both the
 * views and the local content server the base class provides: subscriber counts, downloaded apk
 * bytes and received feedback. The lock screen is reached by broadcasting screen-off and reading
 * the newest window the window manager holds. The update tests run the download service by hand to
 * cover a restart after the process dies, a chunked response, unmounted storage and a stopped
 * server.
 */
package com.daldevel.newslocker;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldevel.framework.utils.SPManager;
import com.daldevel.newslocker.activities.FeedBackActivity;
import com.daldevel.newslocker.activities.MainActivity;
import com.daldevel.newslocker.activities.SelectCityActivity;
import com.daldevel.newslocker.services.UpdateService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.server.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Subscriptions and More tabs, and the screens the More tab opens. */
public class MoreJobsTest extends AppTestBase {

    /**
     * Builds a fresh MainActivity through create, start and resume, then clicks the tab with the
     * given id, so each call starts from a new activity instance.
     */
    private MainActivity openTab(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(tab));
        return main;
    }

    /** The shown view under root whose text is text, or null. */
    private static View withText(View root, String text) {
        // A hidden or gone view prunes its whole subtree, so text that sits only in collapsed or
        // inactive panels is never matched.
        if (root.getVisibility() != View.VISIBLE) return null;
        // The match is on the whole text, so a row showing a longer text that merely contains the
        // target is skipped.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Depth first in child order: the first shown match wins when several views carry
                // the same text.
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    /** The text of a view of the top window, the lock screen once the screen is off. */
    private String lockScreenText(int id) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The shadow keeps the added views in order, so the last one is the window added most
        // recently, which after screen-off is the lock screen.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        View view = windows.get(windows.size() - 1).findViewById(id);
        // A missing id yields an empty string rather than null, so the polling conditions can
        // compare it directly.
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    @Test
    public void subscribeAndUnsubscribe() throws Exception {
        MainActivity main = openTab(R.id.main_tab_message);
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerView);
        waitForText(list, "娱乐");
        // Each row contributes three texts: channel name, subscriber count and the subscribe
        // button label. The first six texts therefore cover the first two rows in server order.
        assertEquals(Arrays.asList("要闻", "1280人订阅", "订阅", "体育", "860人订阅", "订阅"),
                texts(list, new ArrayList<String>()).subList(0, 6));
        // The stand-in's channel pictures are 16 px wide, the placeholders 32.
        waitUntil("the channel pictures", new Condition() {
            @Override
            public boolean met() {
                // Only the rows currently attached to the RecyclerView are checked, and each image
                // must hold a BitmapDrawable.
                for (int i = 0; i < list.getChildCount(); i++)
                    if (((BitmapDrawable) ((ImageView) list.getChildAt(i).findViewById(R.id.image)).getDrawable())
                            .getBitmap().getWidth() != 16) return false;
                return true;
            }
        });

        // Child 1 is the second row, the sports channel seen above; child 2 is the third row,
        // which the counts below show to be tech.
        View sports = list.getChildAt(1);
        click(sports.findViewById(R.id.sub));
        click(list.getChildAt(2).findViewById(R.id.sub));
        // A subscribe click swaps the buttons at once, before the server answers, so this holds
        // without waiting.
        assertEquals(View.GONE, sports.findViewById(R.id.sub).getVisibility());
        assertEquals(View.VISIBLE, sports.findViewById(R.id.unsub).getVisibility());
        waitUntil("the server's counts", new Condition() {
            @Override
            public boolean met() {
                // Sports goes from the 860 shown in its row to 861, which proves each click
                // reaches the server exactly once.
                return server.subCount("sports") == 861 && server.subCount("tech") == 641;
            }
        });
        click(sports.findViewById(R.id.unsub));
        assertEquals(View.VISIBLE, sports.findViewById(R.id.sub).getVisibility());
        waitUntil("the unsubscription", new Condition() {
            @Override
            public boolean met() {
                return server.subCount("sports") == 860;
            }
        });
        // Tags are kept as one string, each followed by a comma. Subscribing to sports and tech
        // and then dropping sports leaves only tech's entry.
        assertEquals("tech,", SPManager.getInstance(context).getSubNews());
        // Screen-off makes the app show its lock screen, whose headline must come from tech, the
        // only channel still subscribed.
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        final List<String> tech = Arrays.asList("国产芯片实现新突破", "卫星互联网完成组网测试", "智能手机续航普遍提升", "量子计算研究取得进展");
        waitUntil("a tech headline on the lock screen", new Condition() {
            @Override
            public boolean met() {
                return tech.contains(lockScreenText(R.id.view_lock_main_news_tv));
            }
        });
    }

    @Test
    public void unsubscribingLeavesATagThatEndsTheSameWay() throws Exception {
        // Kept from a channel subscribed before that the server no longer lists.
        SPManager.getInstance(context).setSubNews("esports,");
        MainActivity main = openTab(R.id.main_tab_message);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerView);
        waitForText(list, "娱乐");
        View sports = list.getChildAt(1);
        click(sports.findViewById(R.id.sub));
        // A new tag is appended after the kept one, with its own trailing comma.
        assertEquals("esports,sports,", SPManager.getInstance(context).getSubNews());
        click(sports.findViewById(R.id.unsub));
        // The stored string holds the text "sports," inside "esports,". Removing sports must drop
        // only the separate entry and leave the kept tag whole.
        assertEquals("esports,", SPManager.getInstance(context).getSubNews());
    }

    @Test
    public void switchesKeepTheirStateAcrossRestarts() throws Exception {
        // Each id is a row of the More tab that holds its own switch under the shared switchCompat
        // id.
        int[] ids = {R.id.update_wallPager, R.id.news, R.id.camera, R.id.weather, R.id.time_format};
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        click(first.get().findViewById(R.id.main_tab_more));
        for (int id : ids) {
            SwitchCompat off = (SwitchCompat) first.get().findViewById(id).findViewById(R.id.switchCompat);
            assertFalse(off.isChecked());
            click(off);
        }
        // The first activity is torn down completely before the second is built, so the checked
        // states must come from storage that outlives the instance.
        first.pause().stop().destroy();

        MainActivity main = openTab(R.id.main_tab_more);
        for (int id : ids)
            assertTrue(((SwitchCompat) main.findViewById(id).findViewById(R.id.switchCompat)).isChecked());
    }

    /** The More tab's update check with its dialog accepted: the start of the download service. */
    private static Intent acceptedUpdate(MainActivity main) throws InterruptedException {
        // The update row shows the installed version once it has loaded; clicking earlier could
        // run before the check is ready.
        waitForText(main.findViewById(R.id.update), "1.0");
        click(main.findViewById(R.id.update));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.1：修复若干问题", shadowOf(dialog).getTitle().toString());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent started = shadowOf(main).getNextStartedService();
        // Other services may be started before the download. Starts are drained in order until
        // UpdateService's appears.
        while (!started.getComponent().getClassName().equals(UpdateService.class.getName()))
            started = shadowOf(main).getNextStartedService();
        assertEquals("正在后台下载新版本", ShadowToast.getTextOfLatestToast());
        return started;
    }

    /** Waits until the download notification offers the install; the intent it opens. */
    private static Intent installOffer(final NotificationManager nm) throws InterruptedException {
        waitUntil("the install notification", new Condition() {
            @Override
            public boolean met() {
                // The notification with id 0 gets a content intent only when the apk is ready to
                // install.
                return shadowOf(nm).getNotification(0).contentIntent != null;
            }
        });
        // getSavedIntent unwraps the PendingIntent to the Intent it would start.
        return shadowOf(shadowOf(nm).getNotification(0).contentIntent).getSavedIntent();
    }

    /** Waits until the download notification can be cleared; its text. */
    private String endedDownload(final NotificationManager nm) throws InterruptedException {
        waitUntil("the download's end", new Condition() {
            @Override
            public boolean met() {
                // The download notification is ongoing while it runs; clearing that flag marks its
                // end, whether it succeeded or failed.
                return (shadowOf(nm).getNotification(0).flags & Notification.FLAG_ONGOING_EVENT) == 0;
            }
        });
        // The notification's RemoteViews are inflated so its text view can be read like an
        // ordinary view.
        View view = shadowOf(nm).getNotification(0).contentView.apply(context, null);
        return ((TextView) view.findViewById(R.id.content_view_text1)).getText().toString();
    }

    @Test
    public void updateCheckDownloadsTheNewerApk() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final MainActivity main = openTab(R.id.main_tab_more);
        Intent started = acceptedUpdate(main);

        // onStartCommand is called directly, not through the controller, so its return value
        // records how the service asked to be restarted.
        int mode = Robolectric.buildService(UpdateService.class, started).create().get().onStartCommand(started, 0, 1);
        final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(R.layout.view_dl_version_notifiction, shadowOf(nm).getNotification(0).contentView.getLayoutId());
        File apk = new File(Environment.getExternalStorageDirectory(), "locker/download/新闻锁屏.apk");
        Intent install = installOffer(nm);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(apk.getPath(), install.getData().getPath());
        // The file's 217 bytes must equal the apk the server sends, which proves the whole body
        // was written.
        assertEquals(217, apk.length());

        // The process killed during the download: the system starts the service again, with no
        // intent if it asked to stay started, with its intent if it asked for that.
        nm.cancelAll();
        // Deleting the apk and clearing notifications means the checks below can only pass if the
        // restarted service downloads again.
        apk.delete();
        Robolectric.buildService(UpdateService.class).create().get()
                .onStartCommand(mode == Service.START_STICKY ? null : started, 0, 1);
        assertEquals(apk.getPath(), installOffer(nm).getData().getPath());
        assertEquals(217, apk.length());

        // A server that sends the apk in chunks, with no length.
        server.sendChunked(true);
        try {
            nm.cancelAll();
            apk.delete();
            Robolectric.buildService(UpdateService.class, started).create().startCommand(0, 1);
            assertEquals(apk.getPath(), installOffer(nm).getData().getPath());
            assertEquals(217, apk.length());
        } finally {
            // Resetting in finally keeps later downloads on the length-prefixed path even when an
            // assertion fails.
            server.sendChunked(false);
        }

        // Once the installed version is the server's, the check says there is nothing newer.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode = 2;
        click(main.findViewById(R.id.update));
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateDownloadThatCannotBeSavedOrFetchedSaysSoAndEnds() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        MainActivity main = openTab(R.id.main_tab_more);
        Intent started = acceptedUpdate(main);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class, started).create().startCommand(0, 1);
        // With storage unmounted the apk cannot be written, so the notification ends with the
        // failure text.
        assertEquals("下载失败", endedDownload(nm));
        // The service must stop itself after a failure rather than stay running.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());

        // Storage back, but the server gone by the time the download starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        nm.cancelAll();
        server.stop();
        try {
            service = Robolectric.buildService(UpdateService.class, started).create().startCommand(0, 1);
            assertEquals("下载失败", endedDownload(nm));
            assertTrue(shadowOf(service.get()).isStoppedBySelf());
        } finally {
            // Port 0 lets the server take any free port, so the property is set again to carry the
            // new server's URL to later requests.
            server = ContentServer.start(0);
            System.setProperty("newslocker.server", server.baseUrl());
        }
    }

    @Test
    public void cityIsPickedOrLocatedAndTheLockScreenAsksItsWeather() throws Exception {
        MainActivity main = openTab(R.id.main_tab_more);
        click(main.findViewById(R.id.local));
        SelectCityActivity city = Robolectric.buildActivity(SelectCityActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        View root = city.findViewById(android.R.id.content);
        // The first click picks a province from the list; the second picks a city in the list the
        // first click shows.
        click(withText(root, "重庆市"));
        click(withText(city.findViewById(R.id.city), "重庆"));
        TextView current = (TextView) city.findViewById(R.id.current_city);
        assertEquals("重庆", current.getText().toString());

        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        waitUntil("the lock screen's weather", new Condition() {
            @Override
            public boolean met() {
                // The lock screen shows the weather for the chosen city once it has been fetched.
                return "10℃".equals(lockScreenText(R.id.view_lock_main_weather_tv));
            }
        });

        // Located: the progress dialog, then the city the location stand-in reports.
        System.setProperty("newslocker.location.city", "杭州市");
        try {
            // performClick is called directly so the progress dialog can be checked while the
            // location is still running.
            city.findViewById(R.id.automate_location).performClick();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // The located name is shown without the suffix the location reports, which must also
            // be how it is stored.
            waitForText(root, "杭州");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Clearing the property in finally means the next location attempt reports no city at
            // all.
            System.clearProperty("newslocker.location.city");
        }
        assertEquals("杭州", SPManager.getInstance(context).getLocationCity());
        // No city located: the screen keeps showing the stored one.
        click(city.findViewById(R.id.automate_location));
        waitUntil("the location's end", new Condition() {
            @Override
            public boolean met() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        assertEquals("杭州", current.getText().toString());
        assertEquals("杭州", SPManager.getInstance(context).getLocationCity());
    }

    @Test
    public void feedbackIsSentAndEmptyContentRefused() throws Exception {
        MainActivity main = openTab(R.id.main_tab_more);
        click(main.findViewById(R.id.feed_back));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), intent.getComponent().getClassName());
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();

        // Sending with the content field empty is refused with a toast, before anything reaches
        // the server.
        click(feedback.findViewById(R.id.send));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.content)).setText("锁屏新闻很好看");
        ((EditText) feedback.findViewById(R.id.contact_way)).setText("me@example.com");
        click(feedback.findViewById(R.id.send));
        waitUntil("the success toast", new Condition() {
            @Override
            public boolean met() {
                return "发送成功，谢谢您的反馈".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(1, server.feedbacks().size());
        // The server records each feedback as contact first, then content.
        assertEquals(Arrays.asList("me@example.com", "锁屏新闻很好看"), Arrays.asList(server.feedbacks().get(0)));
    }

    @Test
    public void shareOpensTheAppsOwnApk() throws Exception {
        MainActivity main = openTab(R.id.main_tab_more);
        click(main.findViewById(R.id.share));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The share view points at the app's installed apk, its sourceDir, and is typed as a zip
        // archive.
        assertEquals(context.getApplicationInfo().sourceDir, intent.getData().getPath());
        assertEquals("application/zip", intent.getType());
    }
}
