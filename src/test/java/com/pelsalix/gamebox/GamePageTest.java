/*
 * Drives GameDetailActivity and the screens it opens under Robolectric, against the API server
 * that Api.start runs on the app's api_url port. Each test opens a game page the way the app does
 * and waits with Api.await until answers posted to the main looper have filled the views. It then
 * checks text by walking the view tree, clicks rows and inspects the next started intent. Tabs are
 * reached by fragment index in initTabs order, and setUp resets MyApplication's static login
 * fields so every test starts logged out.
 */
package com.pelsalix.gamebox;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.pelsalix.gamebox.domain.GameDetail;
import com.pelsalix.gamebox.fragment.GameDetailsNewServerFragment;
import com.pelsalix.gamebox.fragment.GameIntroduceFragment;
import com.pelsalix.gamebox.ui.DealDetailActivity;
import com.pelsalix.gamebox.ui.GameDetailActivity;
import com.pelsalix.gamebox.ui.ImageActivity;
import com.pelsalix.gamebox.ui.MessageDetailsActivity;
import com.pelsalix.gamebox.ui.QuickLoginActivity;
import com.pelsalix.gamebox.ui.RebateActivity;
import com.pelsalix.gamebox.util.MyApplication;
import com.pelsalix.gamebox.util.Util;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GamePageTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Starts the server only on the first call; later calls reuse it.
        Api.start();
        MyApplication.isLogined = false;
        MyApplication.id = "";
    }

    static ActivityController<GameDetailActivity> start(String gid) {
        // A bare host activity calls Util.skipGame and the intent it started is replayed, so the
        // gid and h5 extras are exercised too.
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        Util.skipGame(host, gid, false);
        ActivityController<GameDetailActivity> c = Robolectric.buildActivity(GameDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        // Tabs exist only after the detail answer reaches initTabs, so this waits for the
        // fragments.
        Api.await(() -> ready(c));
        return c;
    }

    static boolean ready(ActivityController<GameDetailActivity> c) {
        // onCreate adds no fragment, so four or more means initTabs has run.
        return c.get().getSupportFragmentManager().getFragments().size() >= 4;
    }

    static GameDetailActivity open(String gid) {
        return start(gid).get();
    }

    static View tab(GameDetailActivity a, int i) {
        // Index i is taken as tab i: 0 introduction, 1 welfare, 2 servers, 3 deals.
        return a.getSupportFragmentManager().getFragments().get(i).getView();
    }

    static String texts(View v) {
        // Joins every TextView's text depth-first, each followed by |, e.g. a date then a name
        // gives "date|name|"; other leaves add nothing.
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        String s = "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
        return s;
    }

    static View row(RecyclerView rv, int i) {
        // Only a laid-out position has a holder; any other position makes this throw
        // NullPointerException.
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    static View foot(RecyclerView rv) {
        // First child of the last laid-out row, which these tests click as a list's fold or load
        // control.
        return ((ViewGroup) rv.getChildAt(rv.getChildCount() - 1)).getChildAt(0);
    }

    static int size(RecyclerView rv) {
        // Counts the adapter's data list, so header and footer rows are not included.
        return ((BaseQuickAdapter) rv.getAdapter()).getData().size();
    }

    Intent next(Class<?> cls) {
        // Each call consumes one started intent and checks its target class.
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    static void tap(View v) {
        v.performClick();
        idle();
    }

    static void idle() {
        // Advances the main looper clock by one second, running clicks and short delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void introductionShowsTextPicturesVipAndGuesses() {
        View v = tab(open("1"), 0);
        ViewGroup guess = v.findViewById(R.id.ll_guess);
        // Guesses arrive on their own, so the wait is on their count; idle then runs the posts
        // still pending after them.
        Api.await(() -> guess.getChildCount() == 4);
        idle();
        assertEquals("经典传奇玩法，万人同屏攻城，装备全靠打。|上线送VIP3，每日登录领元宝。|",
                texts(v.findViewById(R.id.tv_introduce)) + texts(v.findViewById(R.id.tv_welfare)));
        // Both texts fit the folded lines, so the introduction's expand arrow stays hidden.
        assertEquals(View.GONE, v.findViewById(R.id.iv_switch_introduce).getVisibility());
        // The second picture opens ImageActivity on page 1 of the game's three.
        row(v.findViewById(R.id.rv_pic), 1).performClick();
        ViewPager pics = Robolectric.buildActivity(ImageActivity.class, next(ImageActivity.class)).setup().get().findViewById(R.id.vp_image);
        assertEquals(3, pics.getAdapter().getCount());
        assertEquals(1, pics.getCurrentItem());
        RecyclerView vip = v.findViewById(R.id.rv_vip);
        // The first VIP row has a view type of its own.
        assertEquals(0, vip.getAdapter().getItemViewType(0));
        assertEquals(1, vip.getAdapter().getItemViewType(1));
        // Fold cycle: 5 rows end with the unfold label, a click gives 7 ending with the fold
        // label, and another click returns to 5.
        for (int n : new int[]{5, 7, 5}) {
            Api.await(() -> size(vip) == n && texts(vip).endsWith(n == 5 ? "查看更多|" : "收起|"));
            foot(vip).performClick();
        }
        assertEquals("消消乐园|", texts(guess.getChildAt(1)));
        // A guess opens another game page through Util.skipGame, here gid 3 as an h5 game.
        guess.getChildAt(1).performClick();
        Intent i = next(GameDetailActivity.class);
        assertEquals("3", i.getStringExtra("gid"));
        assertTrue(i.getBooleanExtra("h5", false));
    }

    @Test
    public void vipTypesAndLongTexts() {
        // Games 3 and 2 have other VIP types, each shown as one fixed message row.
        for (String[] c : new String[][]{{"3", "暂无VIP信息|"}, {"2", "VIP信息见游戏内|"}}) {
            RecyclerView vip = tab(open(c[0]), 0).findViewById(R.id.rv_vip);
            Api.await(() -> texts(vip).equals(c[1]));
        }
        // Built without extras; the introduction fragment is added by hand and fed a GameDetail
        // posted directly.
        GameDetailActivity a = Robolectric.buildActivity(GameDetailActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, GameIntroduceFragment.getInstance("1", true)).commitNow();
        // Java's double backslash leaves backslash-n in the JSON, which Gson turns into line
        // breaks: five lines, more than the 3 shown folded, so both arrows appear.
        String t = "一\\n二\\n三\\n四\\n五";
        EventBus.getDefault().post(new Gson().fromJson("{a:'1',c:{excerpt:'" + t + "',box_content:'" + t
                + "',photo:[],viptype:7,vipList:[{item1:'等级'},{item1:'VIP1'}]}}", GameDetail.class));
        idle();
        View v = a.getSupportFragmentManager().getFragments().get(0).getView();
        TextView intro = v.findViewById(R.id.tv_introduce);
        TextView welfare = v.findViewById(R.id.tv_welfare);
        assertEquals(View.VISIBLE, v.findViewById(R.id.iv_switch_introduce).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.iv_switch_welfare).getVisibility());
        // Each tap toggles between 3 lines and the expanded limit: 100 for the introduction, 300
        // for welfare.
        tap(intro);
        assertEquals(100, intro.getMaxLines());
        tap(intro);
        assertEquals(3, intro.getMaxLines());
        tap(welfare);
        assertEquals(300, welfare.getMaxLines());
        tap(welfare);
        assertEquals(3, welfare.getMaxLines());
        RecyclerView vip = v.findViewById(R.id.rv_vip);
        // viptype 7 lists the posted vipList; each row has four text cells with only item1 filled,
        // followed by the end-of-list footer.
        Api.await(() -> texts(vip).equals("等级||||VIP1||||没有更多了|"));
    }

    @Test
    public void pageFillsAgainWhenRecreated() {
        // onCreate ignores saved state, so the recreated page must fetch again and refill tabs 0
        // and 1.
        ActivityController<GameDetailActivity> c = start("1");
        c.recreate();
        Api.await(() -> ready(c) && texts(tab(c.get(), 0)).contains("经典") && texts(tab(c.get(), 1)).contains("开服冲级赛"));
    }

    @Test
    public void tabsFillAgainWhenTheirViewsAreMadeAgain() {
        GameDetailActivity a = open("1");
        RecyclerView rd = (RecyclerView) tab(a, 3);
        Api.await(() -> size(rd) == 5);
        // Scrolling to the last of 5 deals loads the next page, giving 7.
        rd.scrollToPosition(4);
        Api.await(() -> size(rd) == 7);
        // Detach and attach remake each fragment's view without recreating the fragment; every tab
        // must refill, with the deal list back to its first 5.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            a.getSupportFragmentManager().beginTransaction().detach(f).attach(f).commitNow();
        RecyclerView djq = tab(a, 1).findViewById(R.id.djq_list);
        Api.await(() -> texts(tab(a, 0)).contains("经典") && djq.getChildCount() == 3 && size((RecyclerView) tab(a, 3)) == 5);
        // The refill must replace the activity list rather than append to it, so it still holds 3.
        assertEquals(3, size(tab(a, 1).findViewById(R.id.jianjie_activity)));
    }

    @Test
    public void pageClosedBeforeItsGuessesArrive() throws Exception {
        ActivityController<GameDetailActivity> c = Robolectric.buildActivity(GameDetailActivity.class).setup();
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, GameIntroduceFragment.getInstance("1", true)).commitNow();
        // Posts a detail with no status and no pictures, then destroys the page at once. The sleep
        // lets late answers arrive, so the test fails only if delivering them after destruction
        // throws.
        EventBus.getDefault().post(new Gson().fromJson("{c:{photo:[]}}", GameDetail.class));
        c.pause().stop().destroy();
        Thread.sleep(500);
        idle();
    }

    @Test
    public void pageInFrontAgainFoldsItsOwnVipRows() {
        ActivityController<GameDetailActivity> a = start("1");
        View v = tab(a.get(), 0);
        ViewGroup guess = v.findViewById(R.id.ll_guess);
        RecyclerView vip = v.findViewById(R.id.rv_vip);
        Api.await(() -> guess.getChildCount() == 4 && size(vip) == 5);
        // The fourth guess opens page b; the lifecycle order below mirrors navigating from a to b
        // and back.
        guess.getChildAt(3).performClick();
        ActivityController<GameDetailActivity> b = Robolectric.buildActivity(GameDetailActivity.class, next(GameDetailActivity.class));
        a.pause();
        RecyclerView other = tab(b.setup().get(), 0).findViewById(R.id.rv_vip);
        // While b is in front, its own detail is posted and its list shows VIP2.
        Api.await(() -> texts(other).contains("VIP2"));
        a.stop();
        b.pause();
        // a's onResume posts its own detail again, so its VIP list, with VIP4, must fold and
        // unfold at its own counts of 7 and 5.
        a.restart().resume();
        b.stop().destroy();
        for (int n : new int[]{7, 5}) {
            foot(vip).performClick();
            Api.await(() -> size(vip) == n && texts(vip).contains("VIP4"));
        }
    }

    @Test
    public void welfareListsGiftsCouponsAndRebate() {
        View w = tab(open("1"), 1);
        RecyclerView acts = w.findViewById(R.id.jianjie_activity), gifts = w.findViewById(R.id.jianjie_gift), djq = w.findViewById(R.id.djq_list);
        Api.await(() -> djq.getChildCount() == 3);
        row(acts, 2).performClick();
        // The third activity row opens its page in MessageDetailsActivity.
        assertTrue(next(MessageDetailsActivity.class).getStringExtra("url").endsWith("/activity/3"));
        // Gifts fold from 2 to 3 and back, as the VIP list does.
        for (int n : new int[]{2, 3, 2}) {
            Api.await(() -> size(gifts) == n && texts(gifts).endsWith(n == 2 ? "查看更多|" : "收起|"));
            foot(gifts).performClick();
        }
        ((TabLayout) w.findViewById(R.id.gift_tab)).getTabAt(1).select();
        Api.await(() -> size(gifts) == 2 && texts(gifts).endsWith("没有更多了|"));
        row(gifts, 1).performClick();
        // A gift row opens a dialog listing the gift's name, validity, contents and claim
        // condition.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains("|豪华礼包|有效期至:2030-12-31|坐骑进阶丹x20|充值满500元领取|"));
        // While logged out, a coupon claim only shows a toast, and the list keeps its 3 coupons.
        row(djq, 0).performClick();
        assertEquals("需要登录后才可领取抵扣券。", ShadowToast.getTextOfLatestToast());
        assertEquals(3, size(djq));
        TextView fanli = w.findViewById(R.id.fanli);
        // Lets the rebate text lay out so the arrow's visibility is decided before the checks.
        idle();
        assertEquals(View.VISIBLE, w.findViewById(R.id.iv_switch_fanli).getVisibility());
        assertEquals(3, fanli.getMaxLines());
        tap(fanli);
        assertEquals(300, fanli.getMaxLines());
        tap(fanli);
        assertEquals(3, fanli.getMaxLines());
    }

    @Test
    public void serversShowDateNameAndBadge() {
        RecyclerView rs = (RecyclerView) tab(open("1"), 2);
        Api.await(() -> rs.getChildCount() == 6);
        // The first server opened three days ago at 10:00, so the expected date is computed from
        // today rather than fixed.
        assertEquals(LocalDate.now().minusDays(3) + " 10:00|龙城霸业-双线1服|已开服|", texts(row(rs, 0)));
        // Opened and unopened servers differ by badge image resource.
        assertEquals(R.mipmap.kf_iskf, shadowOf(row(rs, 0).findViewById(R.id.kf_hint_btn).getBackground()).getCreatedFromResId());
        assertTrue(texts(row(rs, 5)).endsWith("龙城霸业-双线6服|未开服|"));
        assertEquals(R.mipmap.kf_unkf, shadowOf(row(rs, 5).findViewById(R.id.kf_hint_btn).getBackground()).getCreatedFromResId());
        GameDetailActivity a = Robolectric.buildActivity(GameDetailActivity.class).setup().get();
        // An empty gid on its own must show the empty-data message.
        Fragment f = GameDetailsNewServerFragment.getInstance("", false);
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        idle();
        assertEquals("暂无数据|", texts(f.getView()));
    }

    @Test
    public void dealsLoadPageByPageAndOpenDetail() {
        RecyclerView rd = (RecyclerView) tab(open("1"), 3);
        Api.await(() -> size(rd) == 5);
        // Another game page loads its deals in between; paging of the first list must go on from
        // where it was.
        open("2");
        rd.scrollToPosition(4);
        Api.await(() -> size(rd) == 7);
        // Scrolling to the end again after the short second page must add nothing.
        rd.scrollToPosition(6);
        idle();
        assertEquals(7, rd.getAdapter().getItemCount());
        row(rd, 6).performClick();
        Intent i = next(DealDetailActivity.class);
        assertEquals("7", i.getStringExtra("id"));
    }

    @Test
    public void loginThenRebateAndCouponClaims() {
        View w = tab(open("1"), 1);
        RecyclerView djq = w.findViewById(R.id.djq_list);
        Api.await(() -> djq.getChildCount() == 3);
        // While logged out, the rebate button goes to QuickLoginActivity through
        // Util.skipWithLogin.
        w.findViewById(R.id.apply_fanli_btn).performClick();
        QuickLoginActivity login = Robolectric.buildActivity(QuickLoginActivity.class, next(QuickLoginActivity.class)).setup().get();
        TextView pw = login.findViewById(R.id.et_password);
        ((TextView) login.findViewById(R.id.et_username)).setText("player1");
        pw.setText("654321");
        login.findViewById(R.id.btn_login).performClick();
        // A wrong password yields exactly one toast, the server's message, and the screen stays
        // open.
        Api.await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(MyApplication.isLogined || login.isFinishing());
        pw.setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // The right password finishes the screen and sets both static login fields.
        Api.await(login::isFinishing);
        assertTrue(MyApplication.isLogined);
        assertEquals("player1", MyApplication.id);
        w.findViewById(R.id.apply_fanli_btn).performClick();
        next(RebateActivity.class);
        tap(row(djq, 1));
        // A successful claim must leave the list showing these two coupon rows and show a success
        // toast.
        Api.await(() -> texts(djq).equals("10|满100可以用|2030-12-31|50|满500可以用|2030-06-30|"));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        RecyclerView again = tab(open("1"), 1).findViewById(R.id.djq_list);
        Api.await(() -> again.getChildCount() == 3);
        // A fresh page must refuse a second claim of the same coupon and leave the list unchanged.
        tap(row(again, 1));
        Api.await(() -> "已经领取过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, size(again));
    }
}
