/*
 * Requests one game's detail by the gid extra. When the answer's status is "1" and its content is
 * present, it stores the detail and builds the four tabs; any other answer leaves the page blank.
 * The stored detail is posted again on EventBus whenever a GameIntroduceFragment view is created
 * and on every resume.
 */
package com.pelsalix.gamebox.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.pelsalix.gamebox.R;
import com.pelsalix.gamebox.domain.GameDetail;
import com.pelsalix.gamebox.fragment.GameDealFragment;
import com.pelsalix.gamebox.fragment.GameDetailsNewServerFragment;
import com.pelsalix.gamebox.fragment.GameIntroduceFragment;
import com.pelsalix.gamebox.fragment.WelfareFragment;
import com.pelsalix.gamebox.network.NetWork;
import com.pelsalix.gamebox.network.OkHttpClientManager;
import com.pelsalix.gamebox.util.CommonFragmentAdapter;
import com.pelsalix.gamebox.util.Util;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Request;

/**
 * A game's page (extras "gid" and "h5"): loads its detail, then shows introduction, welfare,
 * servers and deals as tabs. GameIntroduceFragment fills itself only from a GameDetail posted on
 * EventBus, so the detail is posted once that fragment has made its view and registered.
 */
public class GameDetailActivity extends AppCompatActivity {
    private String gid;
    private boolean h5;
    private GameDetail detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Not restored: a restored GameIntroduceFragment would miss the post.
        super.onCreate(null);
        setContentView(R.layout.activity_game_detail);
        gid = getIntent().getStringExtra("gid");
        h5 = getIntent().getBooleanExtra("h5", false);
        // Registered before the request, so every tab view made later is seen, and a view remade
        // by detach and attach gets the detail again. The false argument skips fragments nested
        // inside the tabs.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                // A view created while detail is still null receives nothing from here.
                if (f instanceof GameIntroduceFragment && detail != null) {
                    EventBus.getDefault().post(detail);
                }
            }
        }, false);
        NetWork.getInstance().getGameDetail(gid, new OkHttpClientManager.ResultCallback<GameDetail>() {
            @Override
            public void onError(Request request, Exception e) {
                Util.toast(GameDetailActivity.this, "网络异常，请稍候再试");
            }

            @Override
            public void onResponse(GameDetail response) {
                // Other statuses and a missing content object end silently; only request or parse
                // failures show a toast.
                if ("1".equals(response.getA()) && response.getC() != null) {
                    initTabs(response);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another game's page posts its detail to every registered introduction: take ours back.
        if (detail != null) EventBus.getDefault().post(detail);
    }

    private void initTabs(GameDetail response) {
        // Must come before fragment creation so the lifecycle callback above finds it.
        detail = response;
        String gamename = response.getC().getGamename();
        setTitle(gamename);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(GameIntroduceFragment.getInstance(gid, true));
        fragments.add(WelfareFragment.newInstance(gid, h5));
        fragments.add(GameDetailsNewServerFragment.getInstance(gid, h5));
        // The deal tab is keyed by the game name, the other three by gid.
        fragments.add(GameDealFragment.getInstance(gamename, h5));
        ViewPager viewPager = findViewById(R.id.vp_game_detail);
        // With four pages, a limit of 3 keeps every tab alive, so each loads once rather than on
        // every swipe.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new CommonFragmentAdapter(getSupportFragmentManager(), fragments,
                Arrays.asList("简介", "福利", "开服", "交易")));
        TabLayout tabLayout = findViewById(R.id.tab_game_detail);
        tabLayout.setupWithViewPager(viewPager);
    }
}
