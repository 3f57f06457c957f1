/*
 * Shows a paged message list for the category in index, which is also sent to the server with each
 * request. Index 4 uses EventGameAdapter and every other index uses EventAdapter; both show the
 * same datas list. Pull-to-refresh reloads page 1, and stopping at the last item requests the next
 * page unless a request is in flight or the last page has arrived. getAllMessageData clears the
 * list for page 1, appends each page's items and marks the end when the reply says the last page
 * has arrived.
 */
package com.pelsalix.gamebox.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelsalix.gamebox.R;
import com.pelsalix.gamebox.adapter.EventAdapter;
import com.pelsalix.gamebox.adapter.EventGameAdapter;
import com.pelsalix.gamebox.domain.EventBean;
import com.pelsalix.gamebox.domain.MessageNewsResult;
import com.pelsalix.gamebox.network.NetWork;
import com.pelsalix.gamebox.network.OkHttpClientManager;
import com.pelsalix.gamebox.ui.MessageDetailsActivity;
import com.pelsalix.gamebox.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class MessageChildFragment extends BaseFragment implements EventAdapter.OnItemClickListener, EventGameAdapter.OnItemClickListener {
    private RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;
    private EventAdapter eventAdapter;
    private EventGameAdapter eventGameAdapter;

    private List<EventBean.ListsBean> mBeans;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Updated on every scroll so the idle check can tell whether the last row is visible.
     */
    private int lastVisibleItem = 0;
    /**
     * The page last asked for; it moves up before each scroll request and back down when that
     * request fails.
     */
    private int pagecode = 1;
    /**
     * Set once the last page has arrived; only a refresh or a new view clears it.
     */
    private boolean isDataOver = false;
    /**
     * Set while a page request is on its way, so scroll-loading waits for it.
     */
    private boolean loading = false;
    /**
     * Also picks the adapter: 4 selects EventGameAdapter, any other value EventAdapter.
     */
    private int index;

    private List<MessageNewsResult.ListsBean> datas = new ArrayList<>();

    public static Fragment getInstance(int position){
        Fragment fragment = new MessageChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null){
            index = bundle.getInt("index");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.fragment_message_child, container, false);
        initView();
        return fragment_view;
    }

    private void initView() {
        mBeans = new ArrayList<>();
        if (index == 4){
            eventGameAdapter = new EventGameAdapter(datas, new EventGameAdapter.OnItemClickListener() {
                @Override
                public void onClick(String url, String msg) {
                    MessageDetailsActivity.startSelf(getContext(), url);
                }
            });
        }else {eventAdapter = new EventAdapter(datas, this);}
        recyclerView = fragment_view.findViewById(R.id.message_rv);
        refreshLayout = fragment_view.findViewById(R.id.message_srl);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtils.e("swipeRefreshLayout刷新");
                isDataOver = false;
                getAllMessageData(1);
                // Resetting to 1 makes the next scroll request page 2.
                pagecode=1;
            }
        });

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (index == 4){
                    // With 20 items and position 19 the last one visible, 19 + 1 equals 20, so the
                    // next page is requested.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == eventGameAdapter.getItemCount() && !isDataOver && !loading) {
                        pagecode ++;
                        refreshLayout.setRefreshing(false);
                        LogUtils.e("onScrollStateChanged刷新");
                        getAllMessageData(pagecode);
                    }
                }else {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == eventAdapter.getItemCount() && !isDataOver && !loading) {
                        pagecode ++;
                        refreshLayout.setRefreshing(false);
                        LogUtils.e("onScrollStateChanged刷新");
                        getAllMessageData(pagecode);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // mLayoutManager is assigned just below, before any scrolling can happen.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });

        recyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        if (index == 4){
            recyclerView.setAdapter(eventGameAdapter);
        }else {recyclerView.setAdapter(eventAdapter);
        }

        // A new view starts again from page 1.
        pagecode = 1;
        isDataOver = false;
        getAllMessageData(1);
    }

    private void getAllMessageData(int pageCode) {
        // Notifying here removes the old rows straight away, before the new page arrives.
        if (pageCode == 1 && datas != null) {
            datas.clear();
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        loading = true;
        NetWork.getInstance().getGameMessageUrl(index, pageCode, new OkHttpClientManager.ResultCallback<MessageNewsResult>() {
            @Override
            public void onError(Request request, Exception e) {
                loading = false;
                // Stops the spinner; the next scroll to the end asks for the failed page again.
                refreshLayout.setRefreshing(false);
                // Steps back only if no later page was requested meanwhile: a failed page 3 with
                // pagecode 3 leaves 2, so the next scroll asks for 3 again.
                if (pageCode == pagecode) pagecode--;
            }

            @Override
            public void onResponse(MessageNewsResult result) {
                loading = false;
                if (result == null) {
                    return;
                }
                // Equality marks the end: now_page 5 of 5 stops scroll loading until a refresh.
                if (result.getNow_page() == result.getTotal_page()) {
                    isDataOver = true;
                }
                LogUtils.e(result.getNow_page() + "传的值=" + result.getTotal_page());
                if (result != null && result.getLists() != null) {
                    // Items from every page are appended to the shared list, and the spinner is
                    // stopped only when the reply has a list.
                    datas.addAll(result.getLists());
                    if (index == 4){
                        eventGameAdapter.notifyDataSetChanged();
                    }else eventAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);

                }
            }
        });
    }

    @Override
    public void onClick(String url, String msg) {
        MessageDetailsActivity.startSelf(getContext(), url);
    }
}
