/*
 * Shows mall exchange items in a paged two-column grid. onCreateView resets to page 1 and requests
 * it; getData serves both the first load and each load-more, and currentPage moves on only after a
 * successful page. Tapping an item opens its detail screen with the item's gid and name, and the
 * task button goes through Util.skipWithLogin.
 */
package com.pelsalix.gamebox.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelsalix.gamebox.R;
import com.pelsalix.gamebox.adapter.MallListAdapter;
import com.pelsalix.gamebox.domain.MallExchangeResult;
import com.pelsalix.gamebox.network.NetWork;
import com.pelsalix.gamebox.network.OkHttpClientManager;
import com.pelsalix.gamebox.ui.MallDetailActivity;
import com.pelsalix.gamebox.ui.TaskActivity;
import com.pelsalix.gamebox.util.Util;

import okhttp3.Request;

public class MallFragment extends BaseFragment {

    private int currentPage = 1;
    private MallListAdapter listAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.fragment_mall, container, false);
        initView();
        // The fragment instance can outlive its view, so a rebuilt view would otherwise resume
        // from a later page.
        currentPage = 1;
        getData();
        return fragment_view;
    }

    private void initView() {
        //任务
        fragment_view.findViewById(R.id.tv_task).setOnClickListener(v -> {
            Util.skipWithLogin(context, TaskActivity.class);
        });

        initRv();
    }

    private void initRv() {
        RecyclerView rv = fragment_view.findViewById(R.id.rv);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Passing null starts the adapter with no items until the first reply.
        listAdapter = new MallListAdapter(null);
        rv.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getContext(), MallDetailActivity.class);
            intent.putExtra("id", listAdapter.getItem(position).getGid());
            intent.putExtra("name", listAdapter.getItem(position).getName());
            startActivity(intent);
        });

        // Passing rv also binds the adapter to it, which the empty-view layout inflated on the
        // next line depends on.
        listAdapter.setOnLoadMoreListener(this::getData, rv);
        listAdapter.setEmptyView(R.layout.layout_empty);
    }


    private void getData() {
        NetWork.getInstance().getMallListUrl(currentPage, new OkHttpClientManager.ResultCallback<MallExchangeResult>() {
            @Override
            public void onError(Request request, Exception e) {
                listAdapter.loadMoreFail();
            }

            @Override
            public void onResponse(MallExchangeResult response) {
                if (response == null || response.getC() == null) {
                    listAdapter.loadMoreFail();
                    return;
                }
                if ("1".equals(response.getA())) {
                    // Page 1 replaces everything, which also covers a rebuilt view; later pages
                    // are appended only when non-empty.
                    if (currentPage == 1) {
                        listAdapter.setNewData(response.getC().getLists());
                    } else if (response.getC().getLists() != null && response.getC().getLists().size() > 0) {
                        listAdapter.addData(response.getC().getLists());
                    }
                    currentPage++;
                    // With now_page 3 and total_page 3, loadMoreEnd stops any further requests.
                    if (response.getC().getNow_page() >= response.getC().getTotal_page()) {
                        listAdapter.loadMoreEnd();
                    } else {
                        listAdapter.loadMoreComplete();
                    }

                } else {
                    // For other codes, b is shown as a toast and load-more can try the page again.
                    Util.toast(context, response.getB());
                    listAdapter.loadMoreFail();
                }
            }
        });
    }
}
