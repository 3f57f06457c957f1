/*
 * Lists the game servers that open in one time window. getInstance stores the window type in the
 * arguments. onCreateView inflates the layout, attaches an empty
 * GameDetailsNewServerFragment.ListAdapter with an empty view, then asks NetWork for the list and
 * swaps in the answer. A new request goes out each time the view is created.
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
import com.pelsalix.gamebox.domain.NewServerResult;
import com.pelsalix.gamebox.network.NetWork;
import com.pelsalix.gamebox.network.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * The servers of all games that open in one window: type 3 today, 2 upcoming, 4 history, in the
 * rows of GameDetailsNewServerFragment.
 */
public class ServiceOpenFragment extends BaseFragment {

    /**
     * Creating the fragment any other way leaves getArguments() null, and onCreateView then fails
     * on getInt.
     */
    public static Fragment getInstance(int type) {
        ServiceOpenFragment fragment = new ServiceOpenFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.fragment_gamedetail_newserver, container, false);
        RecyclerView recyclerView = fragment_view.findViewById(R.id.rv_newserver);
        // context is the activity saved in onAttach, which runs before onCreateView.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        GameDetailsNewServerFragment.ListAdapter adapter = new GameDetailsNewServerFragment.ListAdapter(new ArrayList<>());
        // Binding comes first because setEmptyView with a layout id inflates that layout against
        // the bound RecyclerView.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.layout_empty);
        NetWork.getInstance().getServerOpenList(getArguments().getInt("type"), new OkHttpClientManager.ResultCallback<List<NewServerResult>>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(List<NewServerResult> servers) {
                // A null answer, like an error, keeps the empty list, so the empty layout stays.
                if (servers != null) {
                    adapter.setNewData(servers);
                }
            }
        });
        return fragment_view;
    }
}
