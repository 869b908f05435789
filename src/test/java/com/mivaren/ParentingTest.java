/*
 * Runs the parenting tab of HomeActivity end to end under Robolectric. Each test resets
 * StubServer, picks a role through TestSupport, and opens a segment with parentingTab. It then
 * reads the screen through TestSupport.texts and the fragment lookup helpers, taps views as a user
 * would, and checks both the started intents and what StubServer stored. The helpers share the
 * homeScreen controller, so a test can destroy the home screen in the middle of a flow. Players
 * are reached by reflecting on each player screen's mediaPlayer field, and ShadowMediaPlayer must
 * be told a URL's media before the screen prepares it. Server replies are set or failed before the
 * tap that sends the request.
 */
package com.mivaren;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mivaren.activity.ActivityParticipationActivity;
import com.mivaren.activity.ClassPresentationSendCeActivity;
import com.mivaren.activity.EncyclopediasListViewActivity;
import com.mivaren.activity.HomeActivity;
import com.mivaren.activity.ParentFragmentPlayArticleActivity;
import com.mivaren.activity.ParentFragmentPlayAudioActivity;
import com.mivaren.activity.ParentFragmentPlayListViewActivity;
import com.mivaren.activity.ParentFragmentPlayVideoActivity;
import com.mivaren.activity.ReleaseActivity;
import com.mivaren.activity.SeePeopleActivity;
import com.mivaren.fragment.ActivityFragment;
import com.mivaren.fragment.CommunityFragment;
import com.mivaren.fragment.DynamicFragment;
import com.mivaren.fragment.EncyclopediasFragment;
import com.mivaren.fragment.ParentFragment;
import com.mivaren.xlistview.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.Callable;

import backend.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Parenting tab: 育儿 (articles, songs, stories and their players), 百科, the community's activities and
 * the publish popup.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class ParentingTest {

    /**
     * The base of every media and picture URL the intents are checked against; item ids are
     * appended, so the first song is FILES + "LY201.mp3" and a story picture is FILES +
     * "parent_LY303.png".
     */
    private static final String FILES = "http://files.example:22066/files/";
    /**
     * Set afresh in setUp for each test; its shadow also supplies the latest popup window that
     * several tests read.
     */
    private Application app;
    /**
     * Assigned only by parentingTab, so it is null until a test opens the tab; it is kept so a
     * test can drive the home screen's lifecycle itself.
     */
    private ActivityController<HomeActivity> homeScreen;

    @Before
    public void setUp() {
        // Comes first so replies changed by an earlier test's set or fail calls never carry into
        // this one.
        StubServer.reset();
        app = RuntimeEnvironment.getApplication();
        // Granted before any screen starts, so no screen under test finds these three permissions
        // missing.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    // ---- helpers ----

    /** Starts the home screen and taps the 育儿 tab; then the segment (育儿 / 百科 / 社区) given. */
    private HomeActivity parentingTab(String segment) {
        // setup() takes the activity through create, start, resume and visible, so the tab buttons
        // exist and accept clicks.
        homeScreen = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        HomeActivity home = homeScreen.get();
        home.findViewById(R.id.parentingRadioButton).performClick();
        TestSupport.runFor(100);
        // The 育儿 segment is the one shown right after the tab click, so only the other two need a
        // tap on the tl_4 bar.
        if (!segment.equals("育儿")) {
            tap(home.findViewById(R.id.tl_4), segment);
            TestSupport.runFor(100);
        }
        return home;
    }

    /** The community's 活动 page, its list loaded. */
    private View activities(HomeActivity home) {
        // The community opens on its posts page (page 0), so the 活动 label must be tapped before
        // ActivityFragment's view holds the activity list.
        tap(page(home, CommunityFragment.class).getView(), "活动");
        View list = page(home, ActivityFragment.class).getView();
        // Waiting for a known seeded title means the list reply has arrived and been bound before
        // callers read or tap rows.
        waitText(list, "亲子运动会");
        return list;
    }

    /** The fragment of that class, looked up through the nested fragment managers. */
    private static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        // Fails the test with the fragment's simple name instead of handing back null, so callers
        // can use the result directly.
        T found = find(activity.getSupportFragmentManager(), type);
        assertTrue("no " + type.getSimpleName(), found != null);
        return found;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        // Searches depth first: at each level the first fragment of the requested type returns at
        // once, before any child manager is searched.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
            // Only added fragments are searched for children; a fragment that is not added is
            // still matched by type on the line above.
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Taps the shown text (or the clickable row around it) as a finger does. */
    private static void tap(View root, String text) {
        // withText skips views that are not VISIBLE, so hidden text can never be tapped.
        View v = withText(root, text);
        assertTrue("no " + text, v != null);
        // Climbs parents until it reaches a clickable view, the way a touch on a label inside a
        // clickable row lands on the row.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View withText(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree, so the search stops there instead of
        // looking at its children.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is on the whole text, not on a substring, so "亲子运动会" does not match
        // "亲子运动会（改在室内）".
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched in order, so the first match depth first wins when a text
            // appears twice.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a row of a list or grid. */
    private static void tapItem(View list, int position) {
        // The row view is built fresh from the adapter with no convert view, so the click does not
        // depend on the list having laid that row out; the id passed is the position itself.
        AdapterView<?> adapterView = (AdapterView<?>) list;
        adapterView.performItemClick(adapterView.getAdapter().getView(position, null, adapterView), position, position);
    }

    private static void waitText(final View view, final String text) {
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The condition looks for an entry equal to the text, not an entry containing it.
                return TestSupport.texts(view).contains(text);
            }
        });
    }

    /** The phone leaves mobile data for Wi-Fi. */
    private void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Mobile is marked disconnected and Wi-Fi is set both under its type and as the active
        // network, so code that checks either way sees Wi-Fi.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    /** The media the stand-in serves at that URL, as the player will find it (2 s long). */
    private static void media(String url) {
        // MediaInfo(2000, 0) is a 2000 ms duration with no preparation delay; it must be
        // registered before the player screen sets this URL as its source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    private static MediaPlayer player(Activity activity) {
        // Reads the private mediaPlayer field by reflection, so every player screen passed here
        // needs a field of that exact name.
        return ReflectionHelpers.getField(activity, "mediaPlayer");
    }

    /** The video's surface comes up. */
    private static void surfaceCreated(Activity video) {
        SurfaceView surface = (SurfaceView) video.findViewById(R.id.surfaceView);
        // The fake surface holder never reports a surface on its own, so each registered callback
        // is told here; playback that waits for the surface starts only after this.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(shadowOf(surface).getFakeSurfaceHolder());
        }
    }

    /** The drawable resource a view's background was set from. */
    private static int background(Activity activity, int id) {
        // Compares backgrounds by the drawable resource id the shadow recorded, since two
        // drawables from one image are not equal objects.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** A tile that shows its picture, bound again to an item without one, shows the placeholder. */
    private static void rebindsToThePlaceholder(AdapterView<?> grid, int withoutPicture) {
        // Tile 0 is built with no convert view, then polled until its image holds a drawable whose
        // string names PicassoDrawable, which shows the picture has loaded.
        final ImageView image = (ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.imageEncyclopediasItem);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return String.valueOf(image.getDrawable()).contains("PicassoDrawable");
            }
        });
        // The same tile is passed back as convertView for an item without a picture, so the
        // adapter has to reset the image rather than keep the old picture; the placeholder shows
        // as a GradientDrawable.
        grid.getAdapter().getView(withoutPicture, (View) image.getParent(), grid);
        TestSupport.settle(200);
        assertTrue(String.valueOf(image.getDrawable()), image.getDrawable() instanceof GradientDrawable);
    }

    /** Drags a seek bar's thumb to the given fraction of its width and lets go. */
    private static void drag(SeekBar bar, float fraction) {
        long t = SystemClock.uptimeMillis();
        // x lies on the track between the paddings; with 10 px padding on each side, a 220 px
        // width and fraction 0.75, x = 10 + 0.75 × 200 = 160.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        float y = bar.getHeight() / 2f;
        // Down, move and up come at one point 10 ms apart: the down starts tracking, the move sets
        // the progress, and the up ends the drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String activityState(String acyId) {
        String all = StubServer.state("parenting", "activities");
        // Cuts the activities JSON from this activity's AcyId key to just before the next AcyId
        // key, or to the end for the last one, so field checks cannot match another activity. The
        // id must be present, or indexOf gives -1 and substring throws.
        int at = all.indexOf("\"AcyId\":\"" + acyId + "\"");
        int next = all.indexOf("\"AcyId\"", at + 1);
        return all.substring(at, next < 0 ? all.length() : next);
    }

    // ---- 育儿 ----

    @Test
    public void parentingPageShowsTheSectionsAndAnArticleOpensWithItsHtml() {
        TestSupport.asParent();
        HomeActivity home = parentingTab("育儿");
        View parent = page(home, ParentFragment.class).getView();
        // The texts are read only once a story title shows.
        waitText(parent, "三只小猪");
        List<String> shown = TestSupport.texts(parent);
        for (String title : new String[]{"宝宝入园焦虑怎么办", "如何培养孩子的阅读习惯", "春季幼儿饮食注意事项", "小星星", "两只老虎", "拔萝卜", "小熊过河", "龟兔赛跑"}) {
            assertTrue(title, shown.contains(title));
        }
        // 和孩子一起做家务 is the fourth article, the one the full list opens at position 3 in the next
        // test.
        assertFalse("the page shows three of each", shown.contains("和孩子一起做家务"));

        // Tile 0 opens the first article; its id goes in the Wu extra, which is peeked before
        // TestSupport.next takes the intent.
        tapItem(parent.findViewById(R.id.gridViewWonderfulRecommendation), 0);
        Intent intent = shadowOf(home).peekNextStartedActivity();
        assertEquals("LY101", intent.getStringExtra("Wu"));
        final ParentFragmentPlayArticleActivity article = TestSupport.next(home, ParentFragmentPlayArticleActivity.class);
        assertEquals("宝宝入园焦虑怎么办", TestSupport.text(article, R.id.playArticleTitleText));
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestSupport.text(article, R.id.textRich).contains("入园前带孩子熟悉环境，告别时不要偷偷离开。");
            }
        });
        // The article body arrives as HTML and must be shown rendered, not as raw tags.
        assertFalse(TestSupport.text(article, R.id.textRich).contains("<p>"));

        // a refresh that finds no items keeps the grids, whose tiles still open their own items
        String items = StubServer.state("parenting", "child");
        // StubServer.set takes the value first and then the key and section, the reverse of
        // state(section, key).
        StubServer.set("[]", "child", "parenting");
        // Switching to 百科 and back reloads the 育儿 page, which now gets an empty list.
        tap(home.findViewById(R.id.tl_4), "百科");
        tap(home.findViewById(R.id.tl_4), "育儿");
        TestSupport.settle(500);
        // Tile 1 still opens LY102 from the earlier data, so an empty reply must leave the
        // adapter's items in place.
        tapItem(parent.findViewById(R.id.gridViewWonderfulRecommendation), 1);
        assertEquals("LY102", shadowOf(home).getNextStartedActivity().getStringExtra("Wu"));
        // refreshes whose replies come after the screen is closed are dropped
        StubServer.set(items, "child", "parenting");
        tap(home.findViewById(R.id.tl_4), "百科");
        tap(home.findViewById(R.id.tl_4), "育儿");
        // Destroyed right after the taps, before the settle lets the replies arrive; with no
        // assertion after it, the test fails only if handling a late reply throws.
        homeScreen.pause().stop().destroy();
        TestSupport.settle(500);
    }

    @Test
    public void sectionHeadersOpenTheFullListsWhoseItemsOpenThePlayers() {
        TestSupport.asTeacher();
        HomeActivity home = parentingTab("育儿");
        View parent = page(home, ParentFragment.class).getView();
        waitText(parent, "三只小猪");
        // Each row holds a header label, the WuLyRosType extra the list screen must get, and a
        // title that must appear once that list loads.
        String[][] sections = {{"精彩推荐", "ARTICLE", "和孩子一起做家务"}, {"儿歌", "SONG", "拔萝卜"}, {"故事", "STORY", "三只小猪"}};
        for (String[] section : sections) {
            tap(parent, section[0]);
            assertEquals(section[1], shadowOf(home).peekNextStartedActivity().getStringExtra("WuLyRosType"));
            ParentFragmentPlayListViewActivity list = TestSupport.next(home, ParentFragmentPlayListViewActivity.class);
            assertEquals(section[0], TestSupport.text(list, R.id.playListViewTitleText));
            waitText(list.findViewById(R.id.playListView), section[2]);
            // Song lists are only checked for loading; the article and story lists also open one
            // row each.
            if (section[1].equals("ARTICLE")) {
                // Position 3 gives LY104, the fourth article, which the 育儿 page leaves out; the
                // full list shows more than three.
                tapItem(list.findViewById(R.id.playListView), 3);
                Intent article = shadowOf(list).getNextStartedActivity();
                assertEquals(ParentFragmentPlayArticleActivity.class.getName(), article.getComponent().getClassName());
                assertEquals("LY104", article.getStringExtra("Wu"));
            } else if (section[1].equals("STORY")) {
                // A story row opens the audio player with the file URL in Wu, the bare id in
                // WuAudioId and a parent_ picture URL in WuImgPath.
                tapItem(list.findViewById(R.id.playListView), 2);
                Intent audio = shadowOf(list).getNextStartedActivity();
                assertEquals(ParentFragmentPlayAudioActivity.class.getName(), audio.getComponent().getClassName());
                assertEquals(FILES + "LY303.mp3", audio.getStringExtra("Wu"));
                assertEquals("LY303", audio.getStringExtra("WuAudioId"));
                assertEquals(FILES + "parent_LY303.png", audio.getStringExtra("WuImgPath"));
            }
        }
    }

    @Test
    public void aSongPlaysWithItsLyricsPausesAndSeeks() {
        TestSupport.asParent();
        HomeActivity home = parentingTab("育儿");
        View parent = page(home, ParentFragment.class).getView();
        waitText(parent, "小星星");
        tapItem(parent.findViewById(R.id.gridViewSong), 0);
        String url = shadowOf(home).peekNextStartedActivity().getStringExtra("Wu");
        assertEquals(FILES + "LY201.mp3", url);
        // the song takes half a second to load; the screen is up meanwhile
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(2000, 500));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ParentFragmentPlayAudioActivity.class.getName(), intent.getComponent().getClassName());
        // Built by hand from the intent, not through TestSupport.next, so the player can be
        // checked while it is still preparing.
        ActivityController<ParentFragmentPlayAudioActivity> screen = Robolectric.buildActivity(ParentFragmentPlayAudioActivity.class, intent).setup();
        final ParentFragmentPlayAudioActivity audio = screen.get();
        assertEquals("小星星", TestSupport.text(audio, R.id.playTitleText));
        MediaPlayer player = player(audio);
        // Still PREPARING right after setup, because the 500 ms delay has not passed.
        assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(player).getState());
        // 550 ms passes the 500 ms delay, so preparation finishes and the song starts playing.
        TestSupport.runFor(550);
        assertEquals(DataSource.toDataSource(url), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        // The 2000 ms duration is shown as hours, minutes and seconds.
        assertEquals("00:00:02", TestSupport.text(audio, R.id.play_duration));
        // While playing, the button shows the pause image; after a pause it shows the play image.
        assertEquals(R.mipmap.pause_play_activity, background(audio, R.id.playAudioStop));

        audio.findViewById(R.id.playAudioStop).performClick();
        assertFalse(player.isPlaying());
        assertEquals(R.mipmap.play_play_activity, background(audio, R.id.playAudioStop));
        // The lyrics load apart from the audio and are checked while paused.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestSupport.text(audio, R.id.textRich).contains("一闪一闪亮晶晶");
            }
        });
        audio.findViewById(R.id.playAudioStop).performClick();
        assertTrue(player.isPlaying());
        TestSupport.runFor(200);

        // 0.75 of a 2000 ms song is 1500 ms; the check allows 100 ms either way for rounding on
        // the drag and the 10 ms run after it.
        drag((SeekBar) audio.findViewById(R.id.playSeekBar), 0.75f);
        TestSupport.runFor(10);
        assertEquals(1500, player.getCurrentPosition(), 100);
        // 1500 ms shows as 00:00:01, since the played time drops part seconds.
        assertEquals("00:00:01", TestSupport.text(audio, R.id.play_played_time));

        // played to the end, the button replays the song, and then pauses it again
        TestSupport.runFor(600);
        audio.findViewById(R.id.playAudioStop).performClick();
        // Waits past the 500 ms preparation delay again before the replay is checked.
        TestSupport.runFor(550);
        assertTrue(player.isPlaying());
        audio.findViewById(R.id.playAudioStop).performClick();
        assertFalse(player.isPlaying());

        // closing the screen releases the player and ends its progress ticker
        screen.pause().stop().destroy();
        // END means release() was called on the player when the screen was destroyed.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        TestSupport.runFor(1500);
        // After 1500 ms more, the handler must hold no pending run of updateSeekBarR, so the
        // ticker was removed and does not post itself again.
        Handler handler = ReflectionHelpers.getField(audio, "mHandler");
        assertFalse(handler.hasCallbacks((Runnable) ReflectionHelpers.getField(audio, "updateSeekBarR")));
    }

    @Test
    public void aVideoAsksFirstOnMobileDataAndOpensAtOnceOnWifi() {
        TestSupport.asParent();
        HomeActivity home = parentingTab("育儿");
        View parent = page(home, ParentFragment.class).getView();
        waitText(parent, "龟兔赛跑");
        // Story tile 1 is a video; off Wi-Fi the tap shows a confirmation dialog instead of
        // starting a screen.
        tapItem(parent.findViewById(R.id.gridViewStory), 1);
        assertNull(shadowOf(home).peekNextStartedActivity());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(TestSupport.texts(dialog).contains("当前不是WiFi网络，继续播放将消耗流量，是否继续？"));
        // falseLocalRl declines, and still nothing is started.
        dialog.findViewById(R.id.falseLocalRl).performClick();
        assertNull(shadowOf(home).peekNextStartedActivity());

        // On Wi-Fi the same tap starts the video screen straight away, with no dialog.
        onWifi();
        tapItem(parent.findViewById(R.id.gridViewStory), 1);
        String url = shadowOf(home).peekNextStartedActivity().getStringExtra("Wu");
        assertEquals(FILES + "LY302.mp4", url);
        // The media is registered before TestSupport.next opens the screen that prepares it.
        media(url);
        final ParentFragmentPlayVideoActivity video = TestSupport.next(home, ParentFragmentPlayVideoActivity.class);
        assertEquals("龟兔赛跑", TestSupport.text(video, R.id.playVideoTitleText));
        // Playback waits for the surface, so the callbacks are fired here before polling
        // isPlaying.
        surfaceCreated(video);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return player(video).isPlaying();
            }
        });
        assertEquals(DataSource.toDataSource(url), shadowOf(player(video)).getDataSource());
        assertEquals("00:00:02", TestSupport.text(video, R.id.play_duration));
        video.findViewById(R.id.play_stop).performClick();
        assertFalse(player(video).isPlaying());

        // the back key: the screen finishes with its result set, and releases the paused player
        MediaPlayer media = player(video);
        // Only the down event is sent before these checks; by then the screen is finishing with
        // RESULT_OK and viewFinish set to true.
        video.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(video.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(video).getResultCode());
        assertTrue(shadowOf(video).getResultIntent().getBooleanExtra("viewFinish", false));
        // The up event follows, and the player is checked as released only after it.
        video.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(media).getState());

        // a video that cannot be loaded says so, and its play button stays off
        ParentFragmentPlayVideoActivity broken = TestSupport.start(ParentFragmentPlayVideoActivity.class,
                new Intent(app, ParentFragmentPlayVideoActivity.class).putExtra("Wu", FILES + "LY999.mp4").putExtra("WuTitle", "龟兔赛跑"));
        // No media is registered for LY999.mp4, so the shadow player cannot load it; the screen
        // shows the failure toast and keeps its play button disabled.
        surfaceCreated(broken);
        TestSupport.waitForToast("视频加载失败,不能完成播放!");
        assertFalse(broken.findViewById(R.id.play_stop).isEnabled());
    }

    // ---- 百科 ----

    @Test
    public void encyclopediaCategoriesOpenTheirListsAndItsItemsThePlayers() {
        TestSupport.asPrincipal();
        String categories = StubServer.state("parenting", "categories");
        // Adds the Health, Pabulum and Early groups in front of the array's closing bracket, which
        // assumes the stored JSON holds exactly one ].
        StubServer.set(categories.replace("]", ",{\"Group\":\"Health\",\"CyTypeImg\":\"\"},{\"Group\":\"Pabulum\",\"CyTypeImg\":\"\"},"
                + "{\"Group\":\"Early\",\"CyTypeImg\":\"\"}]"), "categories", "parenting");
        HomeActivity home = parentingTab("百科");
        View page = page(home, EncyclopediasFragment.class).getView();
        waitText(page, "亲子游戏");
        for (int grid : new int[]{R.id.gridViewHealthy, R.id.gridViewNutrition, R.id.gridViewEarlyChildhoodEducation}) {
            // In each of the three grids, tile 0 shows a picture and tile 2 is the item without
            // one.
            rebindsToThePlaceholder((AdapterView<?>) page.findViewById(grid), 2);
        }
        List<String> shown = TestSupport.texts(page);
        for (String name : new String[]{"疾病预防", "日常护理", "辅食添加", "营养搭配", "语言启蒙"}) {
            assertTrue(name, shown.contains(name));
        }
        // Healthy tile 0 passes category id CT01 in WuEncyclopediasId, and its name becomes the
        // list screen's title.
        tapItem(page.findViewById(R.id.gridViewHealthy), 0);
        Intent intent = shadowOf(home).peekNextStartedActivity();
        assertEquals("CT01", intent.getStringExtra("WuEncyclopediasId"));
        EncyclopediasListViewActivity list = TestSupport.next(home, EncyclopediasListViewActivity.class);
        assertEquals("疾病预防", TestSupport.text(list, R.id.playListViewTitleText));
        View rows = list.findViewById(R.id.playListView);
        waitText(rows, "洗手歌");
        assertTrue(TestSupport.texts(rows).contains("手足口病的预防"));

        // Row 0 is an article, row 2 audio and row 1 video, so one list opens all three players;
        // rows still refers to the list screen each time.
        tapItem(rows, 0);
        final ParentFragmentPlayArticleActivity article = TestSupport.next(list, ParentFragmentPlayArticleActivity.class);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestSupport.text(article, R.id.textRich).contains("饭前便后洗手，玩具定期消毒。");
            }
        });
        tapItem(rows, 2);
        // Registered after the tap but before TestSupport.next builds the audio screen, which
        // prepares this URL.
        media(FILES + "RS103.mp3");
        final ParentFragmentPlayAudioActivity audio = TestSupport.next(list, ParentFragmentPlayAudioActivity.class);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestSupport.text(audio, R.id.textRich).contains("小小手，洗一洗");
            }
        });
        // Off Wi-Fi a video row asks first; trueLocalRl confirms, and the video screen is started
        // with RS102.mp4.
        tapItem(rows, 1);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.trueLocalRl).performClick();
        Intent video = shadowOf(list).getNextStartedActivity();
        assertEquals(ParentFragmentPlayVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(FILES + "RS102.mp4", video.getStringExtra("Wu"));
    }

    // ---- 社区 ----

    @Test
    public void communityShowsPostsFirstThenTheActivitiesWithTheirTags() {
        TestSupport.asParent();
        HomeActivity home = parentingTab("社区");
        View community = page(home, CommunityFragment.class).getView();
        ViewPager pager = (ViewPager) community.findViewById(R.id.viewPagerCommunityNoSliding);
        // The community opens on pager page 0, the posts, with the posts radio button checked.
        assertEquals(0, pager.getCurrentItem());
        assertTrue(((RadioButton) community.findViewById(R.id.dynamicRadioButton)).isChecked());
        assertTrue(TestSupport.texts(page(home, DynamicFragment.class).getView()).contains("还没有动态"));
        View list = activities(home);
        // Tapping 活动 moves the pager to page 1 and checks the activity radio button.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(((RadioButton) community.findViewById(R.id.activityRadioButton)).isChecked());
        List<String> shown = TestSupport.texts(list);
        // 新发布的在前：绘本分享会（自己发布），包粽子（已取消），运动会（已参与）
        int book = shown.indexOf("周末绘本分享会"), zongzi = shown.indexOf("端午节包粽子"), sports = shown.indexOf("亲子运动会");
        // Each status label is the entry right after its title in text order, which is why the
        // checks read zongzi + 1 and sports + 1.
        assertTrue(book >= 0 && book < zongzi && zongzi < sports);
        assertEquals("已取消", shown.get(zongzi + 1));
        assertEquals("已参与", shown.get(sports + 1));
        assertTrue(shown.contains("李老师"));
    }

    @Test
    public void joiningAnActivityStoresTheSignUpAndRefreshesTheList() {
        TestSupport.asPrincipal();
        HomeActivity home = parentingTab("社区");
        View list = activities(home);
        // The principal has joined nothing, so no row shows 已参与.
        assertFalse(TestSupport.texts(list).contains("已参与"));
        // List positions run one past display order: position 1 is the first activity shown, A103,
        // and position 3 is the third.
        tapItem(list.findViewById(R.id.activityListView), 1);
        Intent intent = shadowOf(home).peekNextStartedActivity();
        assertEquals("A103", intent.getStringExtra("WuAcyId"));
        final ActivityParticipationActivity detail = TestSupport.next(home, ActivityParticipationActivity.class);
        waitText(detail.getWindow().getDecorView(), "周末绘本分享会");
        // TestSupport.screen gives the detail screen as one string, so each part is matched as a
        // substring.
        String screen = TestSupport.screen(detail);
        for (String part : new String[]{"张小宝家长", "每个家庭带一本喜欢的绘本来分享。", "10", "2018-06-09 10:00", "大一班教室", "报名参与"}) {
            assertTrue(part, screen.contains(part));
        }
        // Joining shows the toast, closes the detail screen and stores a sign-up by U001 under
        // A103.
        detail.findViewById(R.id.participationTextView).performClick();
        TestSupport.waitForToast("参与成功");
        assertTrue(detail.isFinishing());
        assertTrue(activityState("A103").contains("\"UserId\":\"U001\",\"ApplyDt\""));
        // The list view taken before the detail opened must refresh by itself to show the new
        // state.
        waitText(list, "已参与");
    }

    @Test
    public void aParticipantWithdrawsOnlyWithAReason() {
        TestSupport.asParent();
        HomeActivity home = parentingTab("社区");
        View list = activities(home);
        // Position 3 is A101, which this parent has joined, so the button offers 取消参与 and the
        // count reads 1.
        tapItem(list.findViewById(R.id.activityListView), 3);
        ActivityParticipationActivity detail = TestSupport.next(home, ActivityParticipationActivity.class);
        waitText(detail.getWindow().getDecorView(), "亲子运动会");
        assertEquals("取消参与", TestSupport.text(detail, R.id.participationTextView));
        assertEquals("1", TestSupport.text(detail, R.id.addPeopleNumberParticipationTextView));

        detail.findViewById(R.id.participationTextView).performClick();
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        // Confirming with the reason box empty is refused with a toast, and the detail screen
        // stays open.
        popup.findViewById(R.id.item_popupwindows_sure).performClick();
        assertEquals("取消原因不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());

        detail.findViewById(R.id.participationTextView).performClick();
        // The popup is looked up again after the second click instead of reusing the first one's
        // view.
        popup = shadowOf(app).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.item_popupwindows_edit)).setText("孩子生病了");
        popup.findViewById(R.id.item_popupwindows_sure).performClick();
        TestSupport.waitForToast("取消成功");
        // Withdrawing empties A101's Applies and stores the reason given.
        String stored = activityState("A101");
        assertTrue(stored.contains("\"Applies\":[]"));
        assertTrue(stored.contains("\"AhReason\":\"孩子生病了\""));
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !TestSupport.texts(list).contains("已参与");
            }
        });
    }

    @Test
    public void thePublisherCancelsWithAReasonAndTheActivityShowsCancelled() {
        TestSupport.asParent();
        HomeActivity home = parentingTab("社区");
        View list = activities(home);
        // This parent published A103, so the same button cancels the whole activity: IsAbolish is
        // set with the reason, instead of a sign-up being removed.
        tapItem(list.findViewById(R.id.activityListView), 1);
        ActivityParticipationActivity detail = TestSupport.next(home, ActivityParticipationActivity.class);
        waitText(detail.getWindow().getDecorView(), "周末绘本分享会");
        assertEquals("取消参与", TestSupport.text(detail, R.id.participationTextView));
        detail.findViewById(R.id.participationTextView).performClick();
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.item_popupwindows_edit)).setText("下雨改期");
        popup.findViewById(R.id.item_popupwindows_sure).performClick();
        TestSupport.waitForToast("取消成功");
        assertTrue(activityState("A103").contains("\"IsAbolish\":true,\"AhReason\":\"下雨改期\""));
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until 已取消 is the entry right after the title, the same layout the
                // community test checks.
                return TestSupport.texts(list).indexOf("已取消") == TestSupport.texts(list).indexOf("周末绘本分享会") + 1;
            }
        });

        tapItem(list.findViewById(R.id.activityListView), 1);
        ActivityParticipationActivity cancelled = TestSupport.next(home, ActivityParticipationActivity.class);
        waitText(cancelled.getWindow().getDecorView(), "取消原因 :下雨改期");
        assertEquals("活动已取消", TestSupport.text(cancelled, R.id.participationTextView));
        // The latest popup is noted before the click; if it is the same instance after the click,
        // no reason popup opened.
        PopupWindow before = shadowOf(app).getLatestPopupWindow();
        cancelled.findViewById(R.id.participationTextView).performClick();
        assertTrue("no reason popup for a cancelled activity", before == shadowOf(app).getLatestPopupWindow());
    }

    @Test
    public void seePeopleListsWhoJoined() {
        TestSupport.asTeacher();
        HomeActivity home = parentingTab("社区");
        View list = activities(home);
        tapItem(list.findViewById(R.id.activityListView), 3);
        ActivityParticipationActivity detail = TestSupport.next(home, ActivityParticipationActivity.class);
        waitText(detail.getWindow().getDecorView(), "亲子运动会");
        // selectTextView opens the participant list, with the activity id passed as WuAcyId.
        detail.findViewById(R.id.selectTextView).performClick();
        assertEquals("A101", shadowOf(detail).peekNextStartedActivity().getStringExtra("WuAcyId"));
        SeePeopleActivity people = TestSupport.next(detail, SeePeopleActivity.class);
        View rows = people.findViewById(R.id.seeListView);
        waitText(rows, "张小宝家长");
        // Each participant row shows the phone number and the sign-up time along with the name.
        assertTrue(TestSupport.texts(rows).contains("13800000003"));
        assertTrue(TestSupport.texts(rows).contains("2018-05-21 08:30"));

        // 没人报名的活动：显示空白提示
        tapItem(list.findViewById(R.id.activityListView), 1);
        ActivityParticipationActivity other = TestSupport.next(home, ActivityParticipationActivity.class);
        waitText(other.getWindow().getDecorView(), "周末绘本分享会");
        other.findViewById(R.id.selectTextView).performClick();
        SeePeopleActivity nobody = TestSupport.next(other, SeePeopleActivity.class);
        waitText(nobody.getWindow().getDecorView(), "还没有人报名");
    }

    /** Drags the list down from its top, as a finger does before letting go. */
    private static long pullDown(XListView rows) {
        // Goes down at y 10, then moves every 30 px from 40 to 400 with each event time offset by
        // y ms; the start time is returned so the up event can share the same down time.
        long t = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 400; y += 30) {
            rows.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        return t;
    }

    @Test
    public void pullingTheListDownReloadsIt() {
        TestSupport.asParent();
        HomeActivity home = parentingTab("社区");
        // 列表还没取到（请求失败）时下拉，也是再取一次
        StubServer.fail("/api/Activity/List", 500, "");
        tap(page(home, CommunityFragment.class).getView(), "活动");
        XListView rows = (XListView) page(home, ActivityFragment.class).getView().findViewById(R.id.activityListView);
        // Lets the failed request finish before the normal replies come back.
        TestSupport.settle(300);
        StubServer.reset();
        long t = pullDown(rows);
        // Letting go at y 400 after the pull sends the reload.
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
        waitText(rows, "亲子运动会");
        // 发布人在别处改了标题
        StubServer.set(StubServer.state("parenting", "activities").replace("亲子运动会", "亲子运动会（改在室内）"), "activities", "parenting");
        t = pullDown(rows);
        // During the pull, before letting go, the header shows the release hint.
        assertTrue(TestSupport.texts(rows).contains("松开刷新数据"));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
        // The loading text shows as soon as the finger lifts, before the reply comes.
        assertTrue(TestSupport.texts(rows).contains("正在加载..."));
        waitText(rows, "亲子运动会（改在室内）");
        // After the reload the header gives the refresh time as 刚刚.
        assertTrue(TestSupport.texts(rows).contains("刚刚"));
    }

    // ---- "+" 发布 ----

    @Test
    public void publishingAnActivityRefusesEmptyFieldsThenAddsItToTheList() {
        TestSupport.asTeacher();
        HomeActivity home = parentingTab("社区");
        View list = activities(home);
        // The + button opens a popup whose activity item opens the release screen.
        home.findViewById(R.id.releaseImageViewRl).performClick();
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.community_activityRl).performClick();
        ReleaseActivity release = TestSupport.next(home, ReleaseActivity.class);
        ((EditText) release.findViewById(R.id.releaseTitleEditText)).setText("六一游园会");
        // With only the title filled in, publishing is refused and nothing reaches StubServer.
        release.findViewById(R.id.publishTextViewRl).performClick();
        assertEquals("发布不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(StubServer.state("parenting", "activities").contains("六一游园会"));

        ((EditText) release.findViewById(R.id.releaseTimeEditText)).setText("2018-06-01 09:00");
        ((EditText) release.findViewById(R.id.releasePositionEditText)).setText("幼儿园大厅");
        ((EditText) release.findViewById(R.id.releasePeopleEditText)).setText("50");
        ((EditText) release.findViewById(R.id.releaseContentEditText)).setText("游戏、表演和小吃。");
        // a failed request, a page that is not JSON, then a refusal: the progress dialog goes, the screen stays and says so
        for (String[] reply : new String[][]{{"500", ""}, {"200", "<!DOCTYPE html>"}, {"200", "{\"LyStatus\": \"ERROR\"}"}}) {
            // Each reply is set before its click; ShadowToast.reset ensures the 发布失败 toast being
            // waited for is from this round, not the one before.
            StubServer.fail("/api/Activity/Send", Integer.parseInt(reply[0]), reply[1]);
            ShadowToast.reset();
            release.findViewById(R.id.publishTextViewRl).performClick();
            TestSupport.waitForToast("发布失败");
            // The latest dialog is the progress dialog shown while sending; every failure must
            // dismiss it.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(release.isFinishing());
        }
        // The reset restores the normal Send reply, so the last click succeeds.
        StubServer.reset();
        release.findViewById(R.id.publishTextViewRl).performClick();
        TestSupport.waitForToast("发布成功");
        assertTrue(release.isFinishing());
        // A104 is the next id after the seeded activities; its fields are stored in this order,
        // with UserId U002.
        String stored = activityState("A104");
        assertTrue(stored.contains("\"UserId\":\"U002\",\"AcyTitle\":\"六一游园会\",\"AcyDt\":\"2018-06-01 09:00\",\"AcyAdd\":\"幼儿园大厅\",\"AcyNum\":\"50\""));
        waitText(list, "六一游园会");
        // The new activity shows above the one that was newest before.
        assertTrue(TestSupport.texts(list).indexOf("六一游园会") < TestSupport.texts(list).indexOf("周末绘本分享会"));
    }

    @Test
    public void publishingAPostOpensTheComposer() {
        TestSupport.asTeacher();
        HomeActivity home = parentingTab("育儿");
        // The + popup also works from the 育儿 segment; its post item opens the composer, which
        // refuses an empty send.
        home.findViewById(R.id.releaseImageViewRl).performClick();
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.community_dynamicRl).performClick();
        ClassPresentationSendCeActivity composer = TestSupport.next(home, ClassPresentationSendCeActivity.class);
        composer.findViewById(R.id.classPublishTextViewRl).performClick();
        assertEquals("发送的内容或图片不能空", ShadowToast.getTextOfLatestToast());
    }
}
