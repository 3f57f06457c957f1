/*
 * Shows a paged, endlessly scrolling list of deals for one game. getInstance stores the game name
 * and an ish5 flag in the arguments; onCreateView builds the list, then initData resets paging and
 * requests page 1. Each load-more from the adapter calls getDealList again with the current
 * pageCode, and the response callback replaces or appends the rows, advances pageCode and tells
 * the adapter whether more pages remain.
 */
package com.pelsalix.gamebox.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelsalix.gamebox.R;
import com.pelsalix.gamebox.adapter.DealAdapter;
import com.pelsalix.gamebox.domain.DealBean;
import com.pelsalix.gamebox.network.NetWork;
import com.pelsalix.gamebox.network.OkHttpClientManager;
import com.pelsalix.gamebox.ui.DealDetailActivity;
import com.pelsalix.gamebox.util.MyApplication;

import okhttp3.Request;

public class GameDealFragment extends BaseFragment {
/**
 * reverseOrder and status are passed unchanged to every list request; nothing here alters them.
 */
private String reverseOrder="0";
private String status = "0";
    private RecyclerView recyclerView;
    private DealAdapter dealAdapter;
    /**
     * Number of the next page to request, starting at 1; it moves forward only after a successful
     * response, so a failed page is asked for again on the next load-more.
     */
    private int pageCode = 1;
    private boolean ish5 = false;
    public static Fragment getInstance(String gameName, boolean ish5){
        GameDealFragment fragment = new GameDealFragment();
        Bundle bundle = new Bundle();
        // The name and ish5 go into the arguments, which outlive a recreated instance.
        bundle.putString("GameName", gameName);
        bundle.putBoolean("ish5", ish5);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.fragment_game_deal,container,false);
        initView();
        initData();
        return fragment_view;
    }

    private void initData() {
        ish5 = getArguments().getBoolean("ish5");
        pageCode = 1;
        getDealList();
    }

    private void initView() {
        recyclerView = fragment_view.findViewById(R.id.fragment_deal);
        // The adapter starts with no data; rows arrive only through setNewData and addData in
        // getDealList.
        dealAdapter = new DealAdapter(R.layout.item_deal,null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
              layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(layoutManager);
           recyclerView.setAdapter(dealAdapter);
        dealAdapter.setOnItemClickListener((adapter, view, position) -> {
            DealDetailActivity.startSelf(context,dealAdapter.getItem(position).getId(),10);
        });
        // Passing recyclerView both turns on load-more and binds the adapter to the list, which
        // the following setEmptyView by layout id relies on.
        dealAdapter.setOnLoadMoreListener(this::getDealList,recyclerView);
        dealAdapter.setEmptyView(R.layout.layout_empty);
    }

    private void getDealList() {
        NetWork.getInstance().requestDealList(ish5,getArguments().getString("GameName"), MyApplication.id,reverseOrder,status,pageCode + "", new OkHttpClientManager.ResultCallback<DealBean>() {
            @Override
            public void onError(Request request, Exception e) {
                dealAdapter.loadMoreFail();
            }

            @Override
            public void onResponse(DealBean dealBean) {
                if (dealBean != null && dealBean.getC() != null) {
                    // A value of A above zero marks success; zero or less, like a null body or a
                    // null C, ends this load as failed.
                    if (Integer.parseInt(dealBean.getA()) > 0) {
                        if (pageCode == 1){
                            dealAdapter.setNewData(dealBean.getC().getLists());

                        }else{
                            if (dealBean.getC().getLists() != null && dealBean.getC().getLists().size()>0){
                                dealAdapter.addData(dealBean.getC().getLists());
                            }
                        }
                        pageCode++;
                        // For example, with total_page 3, the response to page 3 has now_page 3
                        // and switches load-more off; earlier pages keep it enabled.
                        if (dealBean.getC().getNow_page() >= dealBean.getC().getTotal_page()){
                            dealAdapter.loadMoreEnd();
                        }else{
                            dealAdapter.loadMoreComplete();
                        }
                    } else {
                        dealAdapter.loadMoreFail();
                    }

                } else {
                    dealAdapter.loadMoreFail();
                }
            }
        });
    }

}
