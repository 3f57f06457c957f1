/*
 * Robolectric tests that drive MainActivity's game hall, events, servers and mall pages through
 * their real views, then check list contents, paging, category and sort changes, radio and pager
 * links, and the screens that taps start. Before each test, setUp calls Api.start(), marks the
 * user as logged out and builds a fresh MainActivity. The private helpers read adapter data as id
 * strings, find fragments by class, open private members by reflection and tap popup entries.
 * Loads finish asynchronously, so tests wait on Api.await conditions. settle instead waits a fixed
 * half second wherever a test checks that nothing more arrives.
 */
package com.pelsalix.gamebox;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelsalix.gamebox.adapter.EventGameAdapter;
import com.pelsalix.gamebox.domain.AllGameScreenResult;
import com.pelsalix.gamebox.fragment.*;
import com.pelsalix.gamebox.network.NetWork;
import com.pelsalix.gamebox.ui.*;
import com.pelsalix.gamebox.util.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.AccessibleObject;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Rebuilt for every test; the helpers read views, fragments and started intents from this
     * instance.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Called before the activity is built, because the tests expect list data to arrive after
        // setup() with no further action.
        Api.start();
        // Each test starts logged out; the mall test sets this to true to reach TaskActivity.
        MyApplication.isLogined = false;
        // setup() runs the activity through create, start and resume, so its fragments and their
        // views exist once this returns.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Works only for lists whose adapter is a BaseQuickAdapter; any other adapter throws
     * ClassCastException here.
     */
    private static List<?> data(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    /**
     * Turns the games into a List.toString of their ids in adapter order, e.g. "[6, 1, 2, 9, 4]",
     * so order and contents are compared as one string; any item that is not an
     * AllGameScreenResult.ListsBean fails the cast.
     */
    private static String ids(RecyclerView rv) {
        List<Integer> ids = new ArrayList<>();
        for (Object g : data(rv)) ids.add(((AllGameScreenResult.ListsBean) g).getId());
        return ids.toString();
    }

    /**
     * Throws NullPointerException when position i has no bound view holder, which is why tests
     * scroll back and wait for a holder before tapping.
     */
    private static View row(RecyclerView rv, int i) {
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call checks the next launch in
     * order; if nothing was started, the null intent throws.
     */
    private Intent next(Class<?> c) {
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Waits 500 ms of wall-clock time by giving Api.await a clock condition; used where a test
     * asserts that something did not happen, so there is no state to wait for.
     */
    private static void settle() {
        long t = System.currentTimeMillis() + 500;
        Api.await(() -> System.currentTimeMillis() > t);
    }

    /**
     * Looks only at the activity's top-level fragments and returns the first instance of c, or
     * null; child pages must be found through a fragment's child manager.
     */
    private <T> T frag(Class<T> c) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (c.isInstance(f)) return c.cast(f);
        return null;
    }

    /**
     * Makes a private field or method reachable and returns it, so the reflective get, set or
     * invoke can be chained.
     */
    private static <T extends AccessibleObject> T open(T member) {
        member.setAccessible(true);
        return member;
    }

    /**
     * Taps the view with the given id to open its popup, then taps child number position of the
     * popup's root content view.
     */
    private void choose(int id, int position) {
        main.findViewById(id).performClick();
        ((ViewGroup) shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(position).performClick();
    }

    @Test
    public void hallLoadsPagesUntilTheLastAndCategoryReplacesList() throws Exception {
        RecyclerView games = main.findViewById(R.id.game_list), types = main.findViewById(R.id.type_list);
        // Both the category list and the first page of five games must be shown before paging is
        // tested.
        Api.await(() -> types.getAdapter().getItemCount() == 5 && data(games).size() == 5);
        assertEquals("[6, 1, 2, 9, 4]", ids(games));
        assertTrue(row(types, 0).isSelected());
        // Binding the last row of the first page triggers the request for page 2.
        games.scrollToPosition(4);
        Api.await(() -> data(games).size() == 10);
        // Page 2's five games are appended after page 1's, in the order they arrive.
        assertEquals("[6, 1, 2, 9, 4, 5, 3, 8, 7, 10]", ids(games));
        // Binding row 9 asks for page 3.
        games.scrollToPosition(9);
        settle(); // a page-3 request would only move pagecode on
        // Field.get boxes the int, so both sides of the comparison are Integer objects.
        assertEquals(3, open(GameHallFragment.class.getDeclaredField("pagecode")).get(frag(GameHallFragment.class)));
        // A category tap replaces the whole list instead of appending to it.
        row(types, 2).performClick();
        Api.await(() -> ids(games).equals("[6, 2, 10]"));
        assertTrue(row(types, 2).isSelected());
        assertFalse(row(types, 0).isSelected());
    }

    @Test
    public void hallCategoryChosenWhileMoreLoadsShowsOnlyItsGames() throws Exception {
        RecyclerView games = main.findViewById(R.id.game_list), types = main.findViewById(R.id.type_list);
        Api.await(() -> types.getAdapter().getItemCount() == 5 && data(games).size() == 5);
        open(GameHallFragment.class.getDeclaredMethod("getGame")).invoke(frag(GameHallFragment.class)); // as load-more asks
        // The category is chosen while the extra page may still be in flight.
        row(types, 2).performClick();
        // Gives the late page time to land, so an append to the category list would show in the
        // assertion below.
        settle();
        assertEquals("[6, 2, 10]", ids(games));
    }

    @Test
    public void eventPagesShowAgainWhenTheirViewIsMadeAgain() {
        EventFragment events = frag(EventFragment.class);
        // Detaching and re-attaching destroys and recreates the fragment's view but keeps the
        // instance, so the new view has to be filled again.
        main.getSupportFragmentManager().beginTransaction().detach(events).attach(events).commitNow();
        RecyclerView rv = events.getView().findViewById(R.id.message_rv);
        Api.await(() -> rv.getAdapter().getItemCount() == 5);
    }

    @Test
    public void hallSortAndEditionReplaceListAndTapsOpenScreens() {
        RecyclerView games = main.findViewById(R.id.game_list);
        Api.await(() -> data(games).size() == 5);
        // Edition entry 1 replaces the list with that edition's three games.
        choose(R.id.tv_type, 1);
        Api.await(() -> ids(games).equals("[5, 3, 8]"));
        choose(R.id.tv_sort, 2);
        Api.await(() -> ids(games).equals("[5, 8, 3]"));
        // The sort label takes the text of the entry that was chosen.
        assertEquals("评分", ((TextView) main.findViewById(R.id.tv_sort)).getText().toString());
        row(games, 0).performClick();
        Intent game = next(GameDetailActivity.class);
        // The game id travels as a String extra, not as an int.
        assertEquals("5", game.getStringExtra("gid"));
        // Games of edition 1 open with h5 set; those of edition 2, checked below, open without it.
        assertTrue(game.getBooleanExtra("h5", false));
        choose(R.id.tv_type, 2);
        Api.await(() -> ids(games).equals("[2, 9, 7]"));
        row(games, 0).performClick();
        assertFalse(next(GameDetailActivity.class).getBooleanExtra("h5", true));
        main.findViewById(R.id.edit_gamename).performClick();
        next(LookUpActivity.class);
        main.findViewById(R.id.is_show_sidebar).performClick();
        next(RankActivity.class);
        // The back button of the search bar stays hidden on the main screen.
        assertEquals(View.GONE, main.findViewById(R.id.search_back).getVisibility());
    }

    @Test
    public void hallFailedLoadMoreIsTriedAgain() {
        RecyclerView games = main.findViewById(R.id.game_list);
        Api.await(() -> data(games).size() == 5);
        String url = NetWork.url;
        // Sends requests to port 1 on the local host, where nothing is expected to answer, so the
        // load-more request fails.
        NetWork.url = "http://127.0.0.1:1/";
        try {
            games.scrollToPosition(4);
            settle();
        } finally {
            NetWork.url = url;
        }
        // The failed load leaves the first page untouched.
        assertEquals(5, data(games).size());
        // Rebinding every row binds the last data row again, which makes the adapter ask for page
        // 2 once more.
        games.getAdapter().notifyDataSetChanged();
        Api.await(() -> data(games).size() == 10);
    }

    private void scrollToEnd(RecyclerView rv) {
        // A smooth scroll only moves while the main looper runs; idling it for three seconds of
        // simulated time lets the scroll finish and the last row bind.
        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void eventsListByTypePageRefreshAndOpenTheMessage() throws Exception {
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        TabLayout tabs = main.findViewById(R.id.tab_layout_event);
        assertEquals("游戏新闻", tabs.getTabAt(0).getText());
        assertEquals("游戏活动", tabs.getTabAt(1).getText());
        FragmentManager fm = frag(EventFragment.class).getChildFragmentManager();
        // The children are taken in the order the manager lists them; the first is the list n that
        // is paged, refreshed and recreated below.
        Fragment child = fm.getFragments().get(0);
        RecyclerView n = child.getView().findViewById(R.id.message_rv), e = fm.getFragments().get(1).getView().findViewById(R.id.message_rv);
        // The two pages load on their own: five items in n and three in e.
        Api.await(() -> n.getAdapter().getItemCount() == 5 && e.getAdapter().getItemCount() == 3);
        assertEquals("暑期充值返利活动", ((TextView) row(e, 0).findViewById(R.id.tv_title)).getText());
        String url = NetWork.url;
        // Same unreachable address as in the hall test, so the request for page 2 of n fails.
        NetWork.url = "http://127.0.0.1:1/";
        scrollToEnd(n);
        settle();
        NetWork.url = url;
        // the failed page is asked again, once however often the end is reached
        RecyclerView.OnScrollListener end = (RecyclerView.OnScrollListener) open(RecyclerView.class.getDeclaredField("mScrollListener")).get(n);
        // State 0 is SCROLL_STATE_IDLE; sending it twice reports the end twice.
        end.onScrollStateChanged(n, 0);
        end.onScrollStateChanged(n, 0);
        // Seven items: the first page's five plus two from page 2.
        Api.await(() -> n.getAdapter().getItemCount() == 7);
        settle();
        // pagecode must still read 2 after both end reports and the settle.
        assertEquals(2, open(MessageChildFragment.class.getDeclaredField("pagecode")).get(child));
        n.scrollToPosition(0);
        // The list's parent is its SwipeRefreshLayout; its private listener is called directly in
        // place of a pull gesture.
        SwipeRefreshLayout srl = (SwipeRefreshLayout) n.getParent();
        ((SwipeRefreshLayout.OnRefreshListener) open(SwipeRefreshLayout.class.getDeclaredField("mListener")).get(srl)).onRefresh();
        // Scrolls away from the top while the refresh runs; the list must still return to the
        // first page.
        n.scrollBy(0, 2000);
        // The refresh replaces the seven items with the first page's five.
        Api.await(() -> n.getAdapter().getItemCount() == 5);
        scrollToEnd(n);
        // After a refresh, paging starts over and page 2 is appended again.
        Api.await(() -> n.getAdapter().getItemCount() == 7);
        n.scrollToPosition(0);
        // row() needs a bound holder, so wait until row 0 is laid out again after scrolling back.
        Api.await(() -> n.findViewHolderForAdapterPosition(0) != null);
        row(n, 0).performClick();
        Intent open = next(MessageDetailsActivity.class);
        // The detail URL is the base URL followed by "news/" and the news id.
        assertEquals(NetWork.url + "news/1", open.getStringExtra("url"));
        // Starts the detail screen with that same intent to check that its WebView loads the URL.
        MessageDetailsActivity page = Robolectric.buildActivity(MessageDetailsActivity.class, open).setup().get();
        assertEquals(NetWork.url + "news/1", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        // Recreating the child's view must load the first page again and allow paging from there.
        fm.beginTransaction().detach(child).attach(child).commitNow();
        RecyclerView n2 = child.getView().findViewById(R.id.message_rv);
        Api.await(() -> n2.getAdapter().getItemCount() == 5);
        scrollToEnd(n2);
        Api.await(() -> n2.getAdapter().getItemCount() == 7);
    }

    @Test
    public void gameMessagesListThroughEventGameAdapter() {
        Fragment f = MessageChildFragment.getInstance(4);
        // Type 4 is added on its own to the activity's content root, outside the events pager.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        RecyclerView rv = f.getView().findViewById(R.id.message_rv);
        assertTrue(rv.getAdapter() instanceof EventGameAdapter);
        Api.await(() -> rv.getAdapter().getItemCount() == 2);
        row(rv, 1).performClick();
        // Row 1's detail URL ends in "news/12", taken from its item.
        assertEquals(NetWork.url + "news/12", next(MessageDetailsActivity.class).getStringExtra("url"));
    }

    @Test
    public void serverPagesListTheirWindowAndFollowTheRadios() {
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(2);
        WishesServerFragment servers = frag(WishesServerFragment.class);
        RecyclerView[] pages = new RecyclerView[5];
        for (Fragment f : servers.getChildFragmentManager().getFragments())
            pages[f.getArguments().getInt("type")] = f.getView().findViewById(R.id.rv_newserver);
        Api.await(() -> data(pages[3]).size() == 4 && data(pages[2]).size() == 4 && data(pages[4]).size() == 5);
        List<String> badges = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            TextView badge = row(pages[3], i).findViewById(R.id.kf_hint_btn);
            // Each entry is the badge text followed by whether its background was made from
            // R.mipmap.kf_iskf.
            badges.add(badge.getText() + "" + (shadowOf(badge.getBackground()).getCreatedFromResId() == R.mipmap.kf_iskf));
        }
        // The first two rows show one text with the kf_iskf background, and the last two another
        // text without it.
        assertEquals("[已开服true, 已开服true, 未开服false, 未开服false]", badges.toString());
        RadioGroup radios = main.findViewById(R.id.radio_group_service);
        ViewPager pager = main.findViewById(R.id.view_pager_open_service);
        // Checking the history radio moves the pager to page 2; moving the pager to page 1 checks
        // the immediate radio, so the link works both ways.
        radios.check(R.id.radio_button_history);
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(R.id.radio_button_immediate, radios.getCheckedRadioButtonId());
    }

    @Test
    public void mallPagesToTheLastOpensItemsAndTasks() throws Exception {
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(3);
        RecyclerView rv = main.findViewById(R.id.rv);
        // The mall grid uses two columns.
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        Api.await(() -> data(rv).size() == 5);
        // the stand-in answers a page past the last with a "0"; load-more then tries again
        MallFragment mall = frag(MallFragment.class);
        // currentPage is forced to 3, so the next load-more request asks for a page past the last
        // one.
        java.lang.reflect.Field page = open(MallFragment.class.getDeclaredField("currentPage"));
        page.set(mall, 3);
        rv.scrollToPosition(4);
        Api.await(() -> "没有更多商品了".equals(ShadowToast.getTextOfLatestToast()));
        // Setting it back to 2 and rebinding makes the adapter ask for a page that exists.
        page.set(mall, 2);
        rv.getAdapter().notifyDataSetChanged();
        // Seven items: the first five plus two from page 2.
        Api.await(() -> data(rv).size() == 7);
        rv.scrollToPosition(6);
        settle();
        // Only the one toast from the forced page counts; reaching the end of the seven items
        // shows no other.
        assertEquals(1, ShadowToast.shownToastCount());
        rv.scrollToPosition(0);
        Api.await(() -> rv.findViewHolderForAdapterPosition(0) != null);
        row(rv, 0).performClick();
        Intent item = next(MallDetailActivity.class);
        assertEquals("1", item.getStringExtra("id"));
        assertEquals("10元话费", item.getStringExtra("name"));
        // While logged out, the task button opens QuickLoginActivity; once isLogined is true, it
        // opens TaskActivity.
        main.findViewById(R.id.tv_task).performClick();
        next(QuickLoginActivity.class);
        MyApplication.isLogined = true;
        main.findViewById(R.id.tv_task).performClick();
        next(TaskActivity.class);
        // Recreating the mall's view must show the first five items again.
        main.getSupportFragmentManager().beginTransaction().detach(mall).attach(mall).commitNow();
        RecyclerView rv2 = mall.getView().findViewById(R.id.rv);
        Api.await(() -> data(rv2).size() == 5);
    }
}
