/*
 * Robolectric tests of the Home screen's pager tabs and the Tibetan calendar screen, driven
 * through the Host helper. openMain marks the run as not the first, launches the app and lets its
 * 3 s delay pass to reach MainActivity. Each test then switches tabs with tab(), waits until the
 * adapters fill from the server tables, and checks rows, titles and the intents the app starts
 * through opened(). DeviceGeocoder stands in for Geocoder so the area tab sees a province chosen
 * by the test. Its static province is shared between tests, so a test that sets it clears it again
 * in finally.
 */
package cn.pribevia.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.time.LocalDate;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import cn.pribevia.Host;
import cn.pribevia.R;
import cn.pribevia.base.FragmentVPAdapter;
import cn.pribevia.main.MainActivity;
import cn.pribevia.main.TibetanCalendarActivity;
import cn.pribevia.main.WebviewActivity;
import cn.pribevia.main.app.AppInfoActivtiy;
import cn.pribevia.main.music.MusicHelp;
import cn.pribevia.main.news.AreaFragment;
import cn.pribevia.main.news.NewsDetailsActivity;
import cn.pribevia.utils.DBSharedPreferences;
import cn.pribevia.utils.ScreenUtils;
import cn.pribevia.weight.SimplePagerTitleView;
import cn.pribevia.weight.wheelview.WheelView;

/** J11–J15: the Home tabs (recommend, haokan, area, party building) and the Tibetan calendar. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeJobsTest.DeviceGeocoder.class)
public class HomeJobsTest {

    /** The device's geocoding service: answers every lookup with the province set here. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Static, so it outlives a test; null makes every lookup answer an empty list, as with no
         * known place.
         */
        static String province;

        /**
         * Reports geocoding as available, so the app asks getFromLocation instead of skipping the
         * lookup.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Any coordinates get the same answer; only province decides the result.
            if (province == null) {
                return Collections.emptyList();
            }
            // The one Address carries just the admin area, which is the province the app maps to
            // an area number.
            Address address = new Address(Locale.SIMPLIFIED_CHINESE);
            address.setAdminArea(province);
            return Collections.singletonList(address);
        }
    }

    /**
     * Lets the app's requests still in flight answer while this test's app is alive: a reply that reached the
     * main looper after the test would run its callback on the old views during the next test's start.
     */
    @After
    public void settle() {
        // Runs after every test, so callbacks from one test's requests cannot reach the views
        // while the next test starts.
        Host.settleRequests();
    }

    /** A later run of the app: the launcher opens MainActivity after 3 s. */
    public static MainActivity openMain() {
        // Called only for its side effect before launching; its result is unused here.
        Host.server();
        // With is_first false, the launcher takes the later-run path and opens MainActivity after
        // its delay, with no first-run dialog to confirm.
        DBSharedPreferences.getPreferences().saveResultBoolean("is_first", false);
        Host.launch();
        // Moves the clock past the launcher's 3 s delay, so MainActivity has been started when
        // Host.next is asked for it.
        Host.advance(3000);
        MainActivity main = Host.next();
        Host.idle();
        return main;
    }

    /** Shows the Home pager's tab and returns the view of the fragment it shows. */
    static View tab(MainActivity main, int index) {
        ViewPager pager = main.findViewById(R.id.viewPager);
        // Idling afterwards lets the pager attach the fragment, so getView is not null when read.
        pager.setCurrentItem(index);
        Host.idle();
        return ((FragmentVPAdapter) pager.getAdapter()).getItem(index).getView();
    }

    public static int count(View parent, int id) {
        RecyclerView rv = parent.findViewById(id);
        return rv.getAdapter().getItemCount();
    }

    /** The row view at a position, laid out when the window has not laid it out yet. */
    public static View row(RecyclerView rv, int position) {
        Host.idle();
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        // A row outside the laid-out part has no holder yet; scrolling to it and laying out 20000
        // px tall binds it.
        if (holder == null) {
            rv.scrollToPosition(position);
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 20000);
            holder = rv.findViewHolderForAdapterPosition(position);
        }
        return holder.itemView;
    }

    /** The intent of the activity the app asked for last, checked to name this screen. */
    public static Intent opened(Class<?> type) {
        // getNextStartedActivity takes the intent off the queue, so two calls in a row check two
        // different starts.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void recommendTabShowsBannerNewsInFourRowKindsAndAppsAndPages() {
        MainActivity main = openMain();
        // the tab titles stand apart: at least 10dp between one title's text and the next
        List<SimplePagerTitleView> titles = MusicHelp.views(main.findViewById(R.id.magic), SimplePagerTitleView.class);
        assertEquals(5, titles.size());
        for (int i = 1; i < titles.size(); i++) {
            // Each gap is the next title's text left edge minus the previous title's text right
            // edge; it must be at least 10 dp in pixels.
            assertTrue(titles.get(i).getContentLeft() - titles.get(i - 1).getContentRight() >= ScreenUtils.dip2px(main, 10));
        }
        View page = tab(main, 0);
        RecyclerView head = page.findViewById(R.id.rv_news_head);
        RecyclerView news = page.findViewById(R.id.rv_news);
        // Both the news list and the app strip load separately, so the test waits for both before
        // counting.
        Host.waitUntil(() -> news.getAdapter().getItemCount() > 0 && count(page, R.id.rv_recommend_app) > 0);
        // 18 news, 15 a page: the first two head the tab, 13 below
        assertEquals(2, head.getAdapter().getItemCount());
        // The first page holds 15 of the 18 news; 2 go to the head list, leaving 13 for the list
        // below.
        assertEquals(13, news.getAdapter().getItemCount());
        assertEquals("拉萨冬季旅游季开幕", text(row(head, 0), R.id.tv_content));
        RecyclerView.Adapter<?> h = head.getAdapter();
        RecyclerView.Adapter<?> n = news.getAdapter();
        // big image, small image, several images (3, then 2) and text
        assertEquals(List.of(2, 3, 5, 1, 4), List.of(h.getItemViewType(0), h.getItemViewType(1),
                n.getItemViewType(0), n.getItemViewType(1), n.getItemViewType(2)));
        assertEquals(3, count(page, R.id.rv_recommend_app));

        RefreshLayout refresh = page.findViewById(R.id.refresh);
        assertTrue(refresh.autoLoadMore());
        // The second page brings the remaining 3 of the 18, so 13 + 3 = 16 rows.
        Host.waitUntil(() -> news.getAdapter().getItemCount() == 16);
        Host.advance(1000);
        // the last page is reached: no further load
        assertFalse(refresh.autoLoadMore());

        // pull to refresh shows what the server holds now
        JSONObject fresh = (JSONObject) Host.server().table("news").getJSONObject(3).clone();
        fresh.put("id", 900);
        fresh.put("title", "今日新闻");
        fresh.put("publishtime", "2099-01-01 00:00");
        Host.server().table("news").add(fresh);
        try {
            assertTrue(refresh.autoRefresh());
            Host.waitUntil(() -> text(row(head, 0), R.id.tv_content).equals("今日新闻"));
            // Still 13 rather than 16: a refresh reloads page 1 and replaces the list instead of
            // adding to it.
            assertEquals(13, news.getAdapter().getItemCount());
        } finally {
            Host.server().table("news").remove(fresh);
        }

        // a news row opens its details
        row(news, 0).performClick();
        Intent intent = opened(NewsDetailsActivity.class);
        assertEquals("2", intent.getStringExtra("id"));

        // the banner: "news" opens the news it names, "url" its link
        assertEquals("草原新闻速递", text(page, R.id.tv_banner_title));
        // The banner's first child is its paging RecyclerView; rows are found from its first
        // visible position, not from 0.
        RecyclerView pages = (RecyclerView) ((android.view.ViewGroup) page.findViewById(R.id.banner)).getChildAt(0);
        int first = ((LinearLayoutManager) pages.getLayoutManager()).findFirstVisibleItemPosition();
        row(pages, first).performClick();
        intent = opened(NewsDetailsActivity.class);
        assertEquals("1", intent.getStringExtra("id"));
        // The next banner page is of the "url" kind and opens WebviewActivity with the server's
        // base URL joined to its link.
        row(pages, first + 1).performClick();
        intent = opened(WebviewActivity.class);
        assertEquals(Host.server().url() + "files/shop.html", intent.getStringExtra("url"));

        // an app of the strip opens its details
        row(page.findViewById(R.id.rv_recommend_app), 1).performClick();
        intent = opened(AppInfoActivtiy.class);
        assertEquals("2", intent.getStringExtra("id"));
    }

    @Test
    public void haoKanTabShowsTheGoodLookNews() {
        MainActivity main = openMain();
        View page = tab(main, 1);
        RecyclerView news = page.findViewById(R.id.rv_news);
        Host.waitUntil(() -> news.getAdapter().getItemCount() > 0);
        // news 1, 6, 10, 11 and 15 are marked good_look, newest first
        assertEquals(5, news.getAdapter().getItemCount());
        assertEquals("玉树赛马节精彩回顾", text(row(news, 1), R.id.tv_content));
        // All five good_look news fit on one page, so load-more finds nothing further.
        assertFalse(((RefreshLayout) page.findViewById(R.id.refresh)).autoLoadMore());
    }

    @Test
    public void areaTabFollowsTheLocationAndThePopup() {
        DeviceGeocoder.province = "四川省";
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.65);
        here.setLongitude(104.07);
        // The location carries the current time and sits as the GPS provider's last known
        // location, which is where the app reads it.
        here.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        try {
            MainActivity main = openMain();
            // The app stores the area it derived from the province in the "area" preference;
            // Sichuan shows up there as 1.
            Host.waitUntil(() -> DBSharedPreferences.getPreferences().getResultInt("area", 0) == 1);
            ViewPager pager = main.findViewById(R.id.viewPager);
            Host.idle();
            assertEquals(main.getString(R.string.loc_sc), pager.getAdapter().getPageTitle(3));
            View page = tab(main, 3);
            RecyclerView news = page.findViewById(R.id.rv_news);
            Host.waitUntil(() -> news.getAdapter().getItemCount() > 0);
            // Sichuan (area 1): news 3, 10 and 17
            assertEquals(3, news.getAdapter().getItemCount());

            // The fragment shown before the area change is kept, to check later that it is no
            // longer added.
            AreaFragment old = (AreaFragment) ((FragmentVPAdapter) pager.getAdapter()).getItem(3);
            page.findViewById(R.id.layout_area).performClick();
            View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            // the first entry is Xizang (area 2)
            popup.findViewById(R.id.tv_area1).performClick();
            Host.idle();
            assertEquals(2, DBSharedPreferences.getPreferences().getResultInt("area", 0));
            assertEquals(main.getString(R.string.loc_xz), pager.getAdapter().getPageTitle(3));
            // Changing the area leaves the pager on the same tab and swaps the fragment at index
            // 3.
            assertEquals(3, pager.getCurrentItem());
            AreaFragment shown = (AreaFragment) ((FragmentVPAdapter) pager.getAdapter()).getItem(3);
            assertTrue(shown.isAdded());
            assertFalse(old.isAdded());
            RecyclerView areaNews = shown.getView().findViewById(R.id.rv_news);
            Host.waitUntil(() -> areaNews.getAdapter().getItemCount() > 0);
            // Xizang: news 1, 2, 4, 11, 13, 15 and 18
            assertEquals(7, areaNews.getAdapter().getItemCount());
            assertEquals("拉萨冬季旅游季开幕", text(row(areaNews, 0), R.id.tv_content));
        } finally {
            DeviceGeocoder.province = null;
        }
    }

    @Test
    public void areaTabWithoutALocationShowsTheAreaItsTitleNames() {
        MainActivity main = openMain();
        ViewPager pager = main.findViewById(R.id.viewPager);
        // With no location known, the title names Xizang and the tab lists Xizang's 7 news.
        assertEquals(main.getString(R.string.loc_xz), pager.getAdapter().getPageTitle(3));
        View page = tab(main, 3);
        RecyclerView news = page.findViewById(R.id.rv_news);
        Host.waitUntil(() -> news.getAdapter().getItemCount() > 0);
        assertEquals(7, news.getAdapter().getItemCount());
        page.findViewById(R.id.layout_area).performClick();
        TextView xizang = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_area1);
        // The popup shows the area now in use in this text color.
        assertEquals(0xffffb400, xizang.getCurrentTextColor());
    }

    @Test
    public void partyBuildingTabShowsGroupsOfThreeAndMoreOpensTheWholeGroup() {
        MainActivity main = openMain();
        View page = tab(main, 2);
        RecyclerView groups = page.findViewById(R.id.rv_topic);
        Host.waitUntil(() -> groups.getAdapter().getItemCount() > 0);
        // The group header's title and intro come from the server, above the list of groups.
        assertEquals("党建园地", text(page, R.id.tv_title));
        assertEquals("学习党的理论，展示基层党建工作。", text(page, R.id.tv_intro));
        assertEquals(3, groups.getAdapter().getItemCount());
        View group = row(groups, 1);
        assertEquals("党建要闻", text(group, R.id.tv_key));
        // four news in the group, three shown
        assertEquals(3, count(group, R.id.rv_news));

        group.findViewById(R.id.tv_more).performClick();
        DjActivity dj = Host.next();
        assertEquals(4, ((RecyclerView) dj.findViewById(R.id.rv_news)).getAdapter().getItemCount());
        assertEquals("党建要闻", text(dj, R.id.tv_base_title));
    }

    /**
     * Overload of text for an activity's own views.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void calendarShowsTheMonthADayThePickedDateAndToday() {
        MainActivity main = openMain();
        main.findViewById(R.id.iv_calendar).performClick();
        TibetanCalendarActivity calendar = Host.next();
        RecyclerView grid = calendar.findViewById(R.id.rv_calendar);
        Host.waitUntil(() -> grid.getAdapter().getItemCount() > 0);
        LocalDate today = LocalDate.now();
        assertEquals(today.toString(), text(calendar, R.id.tv_title));
        // The grid fills whole weeks, so its size is always a multiple of 7.
        assertEquals(0, grid.getAdapter().getItemCount() % 7);
        // today is chosen and its details shown
        assertEquals(today.toString(), text(calendar, R.id.tv_date));

        // a tapped day shows its details
        int firstOfMonth = today.withDayOfMonth(1).getDayOfWeek().getValue() % 7;
        row(grid, firstOfMonth).performClick();
        assertEquals(today.withDayOfMonth(1).toString(), text(calendar, R.id.tv_date));

        // the wheel picker: 2015-02-10 (February 2015 fills exactly four weeks)
        calendar.findViewById(R.id.tv_title).performClick();
        // The year wheel starts at 1900, so index 115 is 2015. Month index 1 is February and day
        // index 9 is the 10th.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.wv1)).setCurrentItem(2015 - 1900);
        ((WheelView) dialog.findViewById(R.id.wv2)).setCurrentItem(1);
        ((WheelView) dialog.findViewById(R.id.wv3)).setCurrentItem(9);
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("2015-02-10", text(calendar, R.id.tv_title));
        // February 2015 has 28 days and starts on a Sunday, so the grid holds exactly 28 cells and
        // position 0 is day 1.
        Host.waitUntil(() -> grid.getAdapter().getItemCount() == 28);
        assertEquals("1", text(row(grid, 0), R.id.tv_day));
        // a picked month that fails to load keeps no days of the month before
        Host.failOnce("api/Calendar/list");
        calendar.findViewById(R.id.tv_title).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.wv2)).setCurrentItem(2);
        dialog.findViewById(R.id.tv_confirm).performClick();
        Host.waitUntil(() -> grid.getAdapter().getItemCount() == 0);
        assertEquals("", text(calendar, R.id.tv_date));

        // the picker's "back to today" resets its wheels; the bar's reloads today's month
        calendar.findViewById(R.id.tv_title).performClick();
        dialog = ShadowDialog.getLatestDialog();
        WheelView year = dialog.findViewById(R.id.wv1);
        year.setCurrentItem(0);
        // Back to today only moves the wheels: the year wheel returns from index 0 to today's year
        // minus 1900.
        dialog.findViewById(R.id.tv_back_today).performClick();
        assertEquals(today.getYear() - 1900, year.getCurrentItem());
        dialog.dismiss();
        // The dialog is dismissed without confirming, so only the bar's today button reloads the
        // current month.
        calendar.findViewById(R.id.iv_today).performClick();
        Host.waitUntil(() -> text(calendar, R.id.tv_date).equals(today.toString()));
        assertEquals(today.toString(), text(calendar, R.id.tv_title));
    }
}
