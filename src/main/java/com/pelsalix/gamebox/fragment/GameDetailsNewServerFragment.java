/*
 * Lists a game's server openings, each row with its start time, name, and a status label whose
 * background shows whether the server has opened. getInstance puts the game id and ish5 flag in
 * the arguments, onCreate copies them into fields, and onCreateView builds the list and makes one
 * request whose results are appended to the adapter. No paging or refresh happens after that
 * single request.
 */
package com.pelsalix.gamebox.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsalix.gamebox.R;
import com.pelsalix.gamebox.domain.NewServerResult;
import com.pelsalix.gamebox.network.NetWork;
import com.pelsalix.gamebox.network.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class GameDetailsNewServerFragment extends BaseFragment{
    /**
     * These defaults stay in force when the fragment has no arguments; an empty gid then means no
     * request is sent and the empty view remains.
     */
    private String gid="";
    private boolean ish5 =false;
    public static Fragment getInstance(String gameid,boolean ish5){
        GameDetailsNewServerFragment fragment=new GameDetailsNewServerFragment();
        Bundle bundle=new Bundle();
        bundle.putString("gid", gameid);
        bundle.putBoolean("ish5", ish5);
        fragment.setArguments(bundle);
        return fragment;
    }
    private RecyclerView recyclerView;
    private ListAdapter listAdapter;
    private LinearLayoutManager mLayoutManager;
    private List<NewServerResult> mNewServerDatas=new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=this.getArguments();
        if(bundle!=null){
            gid=bundle.getString("gid");
            ish5=bundle.getBoolean("ish5");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_view=inflater.inflate(R.layout.fragment_gamedetail_newserver,container,false);
        initView();
        return fragment_view;
    }
    private void initView() {
        recyclerView =fragment_view.findViewById(R.id.rv_newserver);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mLayoutManager =new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        listAdapter =new ListAdapter(new ArrayList<NewServerResult>());
        recyclerView.setAdapter(listAdapter);
        // Binding comes before setEmptyView, which inflates the empty layout by id against the
        // bound RecyclerView.
        listAdapter.bindToRecyclerView(recyclerView);
        listAdapter.setEmptyView(R.layout.layout_empty);

        getData();
    }

    private void getData() {
        mNewServerDatas.clear();
        if (!gid.equals("")){
                NetWork.getInstance().requestGameDetailServerUrl(ish5,gid, new OkHttpClientManager.ResultCallback<List<NewServerResult>>() {
                    // Errors are ignored, leaving the empty view in place.
                    @Override
                    public void onError(Request request, Exception e) {
                    }
                    @Override
                    public void onResponse(List<NewServerResult> servers) {
                        // A null or empty answer adds nothing, so the empty view stays; otherwise
                        // the rows are appended to whatever the adapter already holds.
                        if (servers != null && servers.size() != 0) {
                            listAdapter.addData(servers);
                        }
                    }
                });
        }

    }
    /**
     * Binds each NewServerResult to item_gamedetail_server; being static, it holds no reference to
     * the fragment.
     */
    static class ListAdapter extends BaseQuickAdapter<NewServerResult,BaseViewHolder> {
        public ListAdapter(List<NewServerResult> datas) {
            super(R.layout.item_gamedetail_server, datas);
        }
        @Override
        protected void convert(BaseViewHolder helper, NewServerResult item) {
            // The status text is also the switch for the background: exactly "已开服" selects
            // kf_iskf, and any other text selects kf_unkf.
            helper.setText(R.id.kf_date,item.getStart_time())
                    .setText(R.id.kf_name,item.getServername())
                    .setText(R.id.kf_hint_btn,item.getServestop())
                    .setBackgroundRes(R.id.kf_hint_btn,item.getServestop().equals("已开服") ? R.mipmap.kf_iskf : R.mipmap.kf_unkf
                    );


        }
    }

}
