/*
 * Runs the launcher's three wallpaper tabs (newest, category, me) and the screens they open
 * against the ContentServer held in the base class's static server field. Loads run
 * asynchronously, so each step waits on a Condition through waitUntil. home() builds the launcher
 * and stores controller and main, which tab(), open() and the tests then use, so home() or
 * viewer() must run first in every test. Likes are checked through server.likeCount, downloads
 * through files named by the MD5 of the image URL, and pictures by matching one pixel against the
 * one-colour images the server sends.
 */
package com.daldevel.newslocker;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldevel.framework.cores.daos.Data;
import com.daldevel.framework.utils.SysStringUtil;
import com.daldevel.framework.utils.SysUtil;
import com.daldevel.newslocker.activities.CategoryDetailActivity;
import com.daldevel.newslocker.activities.MainActivity;
import com.daldevel.newslocker.activities.WPDetailsActivity;
import com.daldevel.newslocker.activities.WallPagerListActivity;
import com.daldevel.newslocker.core.LockManager;
import com.daldevel.newslocker.fragments.WPCategoryFragment;
import com.daldevel.newslocker.fragments.WPMeFragment;
import com.daldevel.newslocker.fragments.WPNewestFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.server.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallpaper jobs: the home screen's three wallpaper tabs and the screens they open.
 */
public class WallpaperJobsTest extends AppTestBase {
    /**
     * Set by home(); me() pauses and resumes this launcher to make the Me grid reload.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Test
    public void newest() throws Exception {
        final RecyclerView grid = home();
        final ViewPager banner = (ViewPager) grid.findViewById(R.id.banner);
        waitUntil("the banners", new Condition() {
            @Override
            public boolean met() {
                // Two banners are expected, and the dot row checked next must have one dot per
                // banner.
                return banner.getAdapter().getCount() == 2;
            }
        });
        assertEquals(2, ((ViewGroup) grid.findViewById(R.id.point)).getChildCount());
        // The newest grid is laid out in three staggered columns.
        assertEquals(3, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Counts come from the server's data for this tile: 54 likes and 170 downloads.
        View cat = item(grid, "小猫");
        assertEquals("54", text(cat, R.id.like_count));
        assertEquals("170", text(cat, R.id.down_count));

        // The count and icon change at once on the screen; the server's count for id 10 is then
        // awaited separately, since the request is asynchronous.
        click(cat.findViewById(R.id.collect));
        assertEquals("55", text(cat, R.id.like_count));
        assertEquals(R.drawable.ic_like, shadowOf(((ImageView) cat.findViewById(R.id.like)).getDrawable()).getCreatedFromResId());
        waitUntil("the like", likes(10, 55));

        // download() returns on the success toast; the file's name derives from the image URL, so
        // stored("w10") is where it must be.
        download(cat.findViewById(R.id.download));
        assertTrue(stored("w10").isFile());

        // The viewer gets the whole list of URLs plus an index, and the URL at that index must be
        // this tile's picture.
        click(cat.findViewById(R.id.image));
        Intent album = shadowOf(main).getNextStartedActivity();
        assertEquals(WPDetailsActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(url("w10"), album.getStringArrayListExtra(WPDetailsActivity.KEY_URL).get(album.getIntExtra(WPDetailsActivity.KEY_INDEX, -1)));

        // Stopped at the end twice before page 2 is back, the grid asks for page 2 alone.
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        // Expected counts add one leading row to six items per page: 1 + 6 + 6 = 13 once page 2 is
        // in.
        waitUntil("the end", end(grid));
        for (int i = 0; i < 2; i++) {
            grid.smoothScrollBy(0, 10);
            grid.stopScroll();
        }
        waitUntil("page 2", count(grid, 1 + 6 + 6));
        // The sleep and idle let any second request for page 2 finish, so the unchanged count of
        // 13 shows that no page was appended twice.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1 + 6 + 6, grid.getAdapter().getItemCount());
        // Page 3, asked for while the server is away, is asked for again at the next stop at the end.
        int port = Uri.parse(server.baseUrl()).getPort();
        // The port is kept so the restarted server answers at the address the app already uses,
        // which stored file names also depend on.
        server.stop();
        grid.smoothScrollToPosition(grid.getAdapter().getItemCount() - 1);
        waitUntil("the end", end(grid));
        // Gives the failed page 3 request time to fail before the server comes back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        server = ContentServer.start(port);
        grid.smoothScrollBy(0, 10);
        grid.stopScroll();
        // Page 3 holds two items, so 1 + 6 + 6 + 2 = 15.
        waitUntil("page 3", count(grid, 1 + 6 + 6 + 2));
        grid.scrollToPosition(0);
        waitUntil("the top", top(grid));
        // Dragging down from the top on the grid's parent pulls to refresh, which resets the grid
        // to page 1: 1 + 6.
        drag((View) grid.getParent(), 0, 400);
        waitUntil("page 1 again", count(grid, 1 + 6));

        click(banner.getChildAt(0));
        RecyclerView list = shows(open(main, WallPagerListActivity.class).findViewById(R.id.recyclerView), "雪山星空");
        // The first child of the banner's list shows the picture of banner b1, compared by its
        // single colour.
        assertEquals(color("b1"), shown((ImageView) list.getChildAt(0)).getPixel(0, 0));
        assertTrue(texts(list, new ArrayList<String>()).contains("精选风景壁纸"));
        assertEquals(2 + 4, list.getAdapter().getItemCount());
        // The like on this list reaches the server as a count of 66 for id 4.
        click(item(list, "雪山星空").findViewById(R.id.like));
        waitUntil("the like", likes(4, 66));
    }

    @Test
    public void category() throws Exception {
        home();
        // Tab index 1 is the category tab; it must show the category titled as asserted before a
        // tile is tapped.
        RecyclerView categories = shows(tab(1, WPCategoryFragment.class), "动物");
        click(item(categories, "动物"));
        CategoryDetailActivity detail = open(main, CategoryDetailActivity.class);
        assertEquals("动物", ((Toolbar) detail.findViewById(R.id.toolbar)).getTitle());
        RecyclerView grid = shows(detail.findViewById(R.id.recyclerView), "狐狸");
        // The first page of a category holds six tiles.
        assertEquals(6, grid.getAdapter().getItemCount());

        View fox = item(grid, "狐狸");
        // The icon switches at once, while the server's count for id 11 is awaited.
        click(fox.findViewById(R.id.like));
        assertEquals(R.drawable.ic_like, shadowOf(((ImageView) fox.findViewById(R.id.like)).getDrawable()).getCreatedFromResId());
        waitUntil("the like", likes(11, 37));
        click(fox.findViewById(R.id.down));
        // This download is awaited by its file rather than by the toast.
        waitUntil("the download", new Condition() {
            @Override
            public boolean met() {
                return stored("w11").isFile();
            }
        });

        // Reaching the sixth tile asks for page 2, which brings the grid to seven items.
        grid.smoothScrollToPosition(5);
        waitUntil("page 2", count(grid, 7));
        // Pulled to refresh and scrolled before page 1 is back: no row of the emptied list binds.
        grid.scrollToPosition(0);
        waitUntil("the top", top(grid));
        drag((View) grid.getParent(), 0, 400);
        grid.scrollBy(0, grid.getHeight());
        waitUntil("page 1 again", count(grid, 6));
    }

    @Test
    public void me() throws Exception {
        // The download is made from the newest tab so it shows up in Me; two rows are expected
        // there afterwards.
        download(item(home(), "小猫").findViewById(R.id.download));
        RecyclerView mine = tab(2, WPMeFragment.class);
        waitUntil("the download in Me", count(mine, 2));

        // The first row starts an ACTION_GET_CONTENT pick; receiveResult hands back a content URI
        // as if an image were chosen, adding a third row.
        click(mine.getChildAt(0));
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        waitUntil("the picked image", count(mine, 3));

        // Local images hide the like button in the viewer. After a delete, pausing and resuming
        // the launcher reloads Me down to two rows, and the download's record must be gone from
        // Data.
        click(mine.getChildAt(1));
        WPDetailsActivity viewer = open(main, WPDetailsActivity.class);
        assertEquals(View.GONE, viewer.findViewById(R.id.wp_details_like_iv).getVisibility());
        click(viewer.findViewById(R.id.wp_details_del_iv));
        controller.pause().resume();
        assertEquals(2, mine.getAdapter().getItemCount());
        assertNull(Data.getInstance().findImage(Uri.fromFile(stored("w10")).toString()));
    }

    @Test
    public void viewerLikesDownloadsShares() throws Exception {
        // A left drag of 80% of the width moves the viewer to page 1, the picture after the tapped
        // one, whose server id is 9.
        WPDetailsActivity viewer = viewer();
        ViewPager pages = (ViewPager) viewer.findViewById(R.id.wp_details_vp);
        drag(pages, -pages.getWidth() * 0.8f, 0);
        assertEquals(1, pages.getCurrentItem());

        final ImageView like = (ImageView) viewer.findViewById(R.id.wp_details_like_iv);
        click(like);
        waitUntil("the like", new Condition() {
            @Override
            public boolean met() {
                return shadowOf(like.getDrawable()).getCreatedFromResId() == R.drawable.ic_love1_active;
            }
        });
        // The like on this page reaches the server as 22.
        assertEquals(22, server.likeCount(9));

        download(viewer.findViewById(R.id.wp_details_dl_iv));
        assertTrue(stored("w9").isFile());

        // Sharing copies the picture into the image cache folder and starts ACTION_VIEW on that
        // file; its width of 36 ties the copy to w9.
        click(viewer.findViewById(R.id.wp_details_share_iv));
        final ShadowActivity shadow = shadowOf(viewer);
        waitUntil("the share", new Condition() {
            @Override
            public boolean met() {
                return shadow.peekNextStartedActivity() != null;
            }
        });
        Intent share = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, share.getAction());
        File file = new File(share.getData().getPath());
        assertEquals(new File(SysStringUtil.EXTRA_FOLDER_IMAGE_CACHE), file.getParentFile());
        // w9 is the one 36 pixels wide.
        assertEquals(36, BitmapFactory.decodeFile(file.getPath()).getWidth());
    }

    @Test
    public void viewerSetsLockImageAndWallpaper() throws Exception {
        WPDetailsActivity viewer = viewer();
        click(viewer.findViewById(R.id.wp_details_wp_tv));
        final List<View> lock = new ArrayList<>();
        // Polls the window manager's added views for the lock image until the lock manager reports
        // locked; the list may gather the same view over several polls, so only its first entry is
        // used.
        waitUntil("the lock screen", new Condition() {
            @Override
            public boolean met() {
                for (View window : ((ShadowWindowManagerImpl) Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE))).getViews())
                    if (window.findViewById(R.id.view_lock_main_iv) != null) lock.add(window.findViewById(R.id.view_lock_main_iv));
                return LockManager.getInstance(context).isLocked() && !lock.isEmpty();
            }
        });
        // Both the shown lock image and the bitmap SysUtil stores for the lock screen must carry
        // w10's colour.
        assertEquals(color("w10"), shown((ImageView) lock.get(0)).getPixel(0, 0));
        assertEquals(color("w10"), SysUtil.readLockBitmapNormal().getPixel(0, 0));

        click(viewer.findViewById(R.id.wp_details_desk_tv));
        final WallpaperManager wallpapers = WallpaperManager.getInstance(context);
        // Waits for the shadow wallpaper manager to hold a system wallpaper, then checks its
        // colour.
        waitUntil("the wallpaper", new Condition() {
            @Override
            public boolean met() {
                return shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM) != null;
            }
        });
        assertEquals(color("w10"), shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
        // Unlocking and idling leave the test with the lock screen released.
        LockManager.getInstance(context).unlock();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The launcher, its newest wallpapers loaded; the newest grid. */
    private RecyclerView home() throws Exception {
        // Stores controller and main in the fields the helpers and tests read.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Tab 0 is the newest tab; the grid is returned once the tile titled as asserted is shown.
        return shows(tab(0, WPNewestFragment.class), "小猫");
    }

    /** The viewer as a tap on the newest 小猫 opens it. */
    private WPDetailsActivity viewer() throws Exception {
        click(item(home(), "小猫").findViewById(R.id.image));
        return open(main, WPDetailsActivity.class);
    }

    /** Taps the wallpaper tab at index; its grid, once shown. */
    private RecyclerView tab(int index, final Class<? extends Fragment> cls) throws InterruptedException {
        // The tab strip's first child holds one view per tab, so index picks the tab to tap.
        final TabLayout tabs = (TabLayout) main.findViewById(R.id.wallpaper_tl);
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(index));
        final List<View> page = new ArrayList<>();
        waitUntil("tab " + index, new Condition() {
            @Override
            public boolean met() {
                // The tab pages are child fragments of the launcher's fragments; the condition is
                // met once a resumed fragment of class cls is found, and page.add, which returns
                // true, both records its view and ends the wait.
                for (Fragment f : main.getSupportFragmentManager().getFragments())
                    for (Fragment t : f.getChildFragmentManager().getFragments())
                        if (cls.isInstance(t) && t.isResumed()) return page.add(t.getView());
                return false;
            }
        });
        return (RecyclerView) page.get(0).findViewById(R.id.wallpaper);
    }

    private static RecyclerView shows(View root, String text) throws InterruptedException {
        // waitForText comes from AppTestBase; the cast assumes root is itself the RecyclerView.
        waitForText(root, text);
        return (RecyclerView) root;
    }

    private static Condition count(final RecyclerView grid, final int count) {
        return new Condition() {
            @Override
            public boolean met() {
                return grid.getAdapter().getItemCount() == count;
            }
        };
    }

    private static Condition end(final RecyclerView grid) {
        return new Condition() {
            @Override
            public boolean met() {
                // False once the grid cannot scroll further down, i.e. its end is on screen.
                return !grid.canScrollVertically(1);
            }
        };
    }

    private static Condition top(final RecyclerView grid) {
        return new Condition() {
            @Override
            public boolean met() {
                // False once the grid cannot scroll further up.
                return !grid.canScrollVertically(-1);
            }
        };
    }

    private static Condition likes(final int id, final int count) {
        return new Condition() {
            @Override
            public boolean met() {
                // Compares the server's recorded like count for the image id, so a like is checked
                // where it lands, not only on screen.
                return server.likeCount(id) == count;
            }
        };
    }

    /** Taps a download button; returns once the toast says it is done. */
    private static void download(View button) throws InterruptedException {
        click(button);
        waitUntil("the download toast", new Condition() {
            @Override
            public boolean met() {
                // Compared to the literal toast text the app shows once a download completes.
                return "下载成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static String url(String image) {
        // The image's address on the server: "w10" becomes baseUrl + "/img/w10.png".
        return server.baseUrl() + "/img/" + image + ".png";
    }

    /** Where a download of the stand-in's image goes. */
    private static File stored(String image) {
        // Named by the MD5 of the full URL, so the name changes with the server's port.
        return new File(SysStringUtil.EXTRA_FOLDER_IMAGE_DL, SysUtil.str2Md5(url(image)) + ".png");
    }

    /** The colour of one of the stand-in's one-colour pictures. */
    private static int color(String image) {
        // Reads the picture from the test classpath; since each picture is one colour, pixel (0,
        // 0) stands for all of it.
        return BitmapFactory.decodeStream(WallpaperJobsTest.class.getResourceAsStream("/server/img/" + image + ".png")).getPixel(0, 0);
    }

    /** The picture the view shows, once loaded. */
    private static Bitmap shown(final ImageView view) throws InterruptedException {
        waitUntil("a picture", new Condition() {
            @Override
            public boolean met() {
                // Met once the loader has put a BitmapDrawable in the view, not a placeholder of
                // another type.
                return view.getDrawable() instanceof BitmapDrawable;
            }
        });
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** The grid tile titled so. */
    private static View item(RecyclerView grid, String title) {
        // Only children currently laid out are searched, so the tile must be on screen; a missing
        // tile fails the test.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView t = (TextView) grid.getChildAt(i).findViewById(R.id.title);
            if (t != null && title.equals(t.getText().toString())) return grid.getChildAt(i);
        }
        throw new AssertionError("no tile " + title);
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    /** The screen the activity asked for, started with its intent. */
    private static <T extends Activity> T open(Activity from, Class<T> cls) {
        // Takes the next started intent from the shadow and builds that screen with AppTestBase's
        // open.
        return open(cls, shadowOf(from).getNextStartedActivity());
    }

    /**
     * A finger dragging across the view by (dx, dy) from near its top, centre or right edge,
     * then the looper running the fling and animations out.
     */
    private static void drag(View view, float dx, float dy) throws Exception {
        long t = SystemClock.uptimeMillis();
        // Leftward drags start 10 pixels in from the right edge, others at the centre; all start
        // 10 pixels below the top, where a pull to refresh begins.
        float x = dx < 0 ? view.getWidth() - 10 : view.getWidth() / 2f, y = 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves 10 ms apart cover the distance evenly: for dy = 400 each step adds 20
        // pixels, and UP lands at 210 ms on the end point.
        for (int i = 1; i <= 20; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i / 20, y + dy * i / 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 210, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // Advances the main looper by a second so the fling and settling animations finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        if (view instanceof SwipeRefreshLayout) {
            assertTrue(((SwipeRefreshLayout) view).isRefreshing());
            // Robolectric runs the spinner's animation but never calls its View.onAnimationEnd,
            // which starts the refresh; the spinner is the layout's ImageView.
            Method end = View.class.getDeclaredMethod("onAnimationEnd");
            // Every ImageView child of the refresh layout gets the call, which starts the refresh.
            end.setAccessible(true);
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (((ViewGroup) view).getChildAt(i) instanceof ImageView) end.invoke(((ViewGroup) view).getChildAt(i));
        }
    }
}
