/*
 * Game hall screen: a side list of game categories and a main, endlessly scrolling list of games
 * filtered by edition, sort order and category. initData loads the categories and the first game
 * page; choosing a category, a sort option or an edition in a popup resets pagecode to 1 and calls
 * getGame, which reads the query from the fields edition, ranknumber, gametype and pagecode.
 * gameRequests tags each call so only the newest response touches the adapter, and the category
 * list marks the current gametype when it arrives.
 */
package com.pelsalix.gamebox.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelsalix.gamebox.R;
import com.pelsalix.gamebox.adapter.ListGameAdapter;
import com.pelsalix.gamebox.adapter.TypeAdapter;
import com.pelsalix.gamebox.domain.AllGameScreenResult;
import com.pelsalix.gamebox.domain.GameTpeAllResult;
import com.pelsalix.gamebox.network.NetWork;
import com.pelsalix.gamebox.network.OkHttpClientManager;
import com.pelsalix.gamebox.ui.LookUpActivity;
import com.pelsalix.gamebox.ui.MainActivity;
import com.pelsalix.gamebox.ui.RankActivity;
import com.pelsalix.gamebox.util.Util;
import com.pelsalix.gamebox.view.HallGameSelectPopup;

import okhttp3.Request;

/**
 * 游戏大厅
 */

public class GameHallFragment extends BaseLazyLoadFragment<MainActivity> implements View.OnClickListener {
    private TextView tvSort, tvType;
    private RecyclerView typeList,gameList;
    private ListGameAdapter gameAdapter;
    private TypeAdapter typeAdapter;
    /**
     * Index of the highlighted row in the category list; it is set on click and found again by
     * name when the category list loads.
     */
    private int typeSelect=0 ;
    /**
     * edition "0", ranknumber "1" and gametype "全部游戏" form the initial query; the edition popup
     * later sets edition to a position number or to H5.
     */
    private String edition = "0";
    private String ranknumber = "1";
    private String gametype = "全部游戏";
    /**
     * Next page to ask for; reset to 1 on every filter change and advanced only by an accepted
     * response.
     */
    private int pagecode = 1 ;
    /**
     * Counts game requests: only the answer to the latest one is used.
     */
    private int gameRequests = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_allgeme_layout;
    }

    @Override
    protected void initView() {

        tvSort = findViewById(R.id.tv_sort);
        tvType = findViewById(R.id.tv_type);
        tvSort.setOnClickListener(this);
        tvType.setOnClickListener(this);

        findViewById(R.id.is_show_sidebar).setOnClickListener(this);
        findViewById(R.id.search_back).setVisibility(View.GONE) ;
        findViewById(R.id.edit_gamename).setOnClickListener(this);
        initTypeList();
        initGameList();

    }

    @Override
    protected void initData() {
         getTypeData();
        getGame();
    }


    private void initGameList() {

        gameAdapter = new ListGameAdapter(null) ;
        gameAdapter.setRanknumber(ranknumber);
        gameList = findViewById(R.id.game_list);
        gameList.setLayoutManager(new LinearLayoutManager(getAttachActivity()));
        gameList.setAdapter(gameAdapter);
        // Load-more calls getGame with the current filters and pagecode; passing gameList also
        // binds the adapter to it, which setEmptyView by layout id needs.
        gameAdapter.setOnLoadMoreListener(this::getGame,  gameList);
        gameAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The third argument is true only while the H5 edition is chosen.
            Util.skipGame(getAttachActivity(), gameAdapter.getItem(position).getId() + "", H5.equals(edition));
        });
        gameAdapter.setEmptyView(R.layout.layout_empty);
    }

    private void initTypeList() {
        typeList = findViewById(R.id.type_list);
        typeList.setLayoutManager(new LinearLayoutManager(getAttachActivity()));
          typeAdapter = new TypeAdapter(null);
        typeList.setAdapter(typeAdapter);
        typeAdapter.bindToRecyclerView(typeList);
        typeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Both the old and new rows are redrawn so the highlight moves from one to the other;
            // e.g. going from row 0 to row 3 refreshes rows 0 and 3.
            int oldSelect = typeSelect;
            typeSelect =  position;
            typeAdapter.setTypeSelect(position);
            pagecode = 1;
            gametype = typeAdapter.getItem(position).getName();
            getGame();
            typeAdapter.notifyItemChanged(oldSelect);
            typeAdapter.notifyItemChanged(typeSelect);

        });
    }


    private void getGame() {
        // For example, if page 2 is in flight as call 2 and the user picks a category, call 3
        // starts with pagecode 1; when call 2 returns, current is 2 but gameRequests is 3, so its
        // rows are dropped and pagecode is not advanced.
        final int current = ++gameRequests;
        NetWork.getInstance().getAllGameData(edition, pagecode+"", ranknumber,gametype, new OkHttpClientManager.ResultCallback<AllGameScreenResult>() {
            @Override
            public void onError(Request request, Exception e) {
                if (current == gameRequests) gameAdapter.loadMoreFail();
            }

            @Override
            public void onResponse(AllGameScreenResult gameResult) {
                if (current != gameRequests) return;
                if (gameResult!=  null ){
                    // Page 1 replaces the list; later pages append only non-empty results.
                    if (pagecode == 1){
                        gameAdapter.setNewData(gameResult.getLists());
                    }else {
                        if (gameResult.getLists() != null && gameResult.getLists().size() > 0){
                            gameAdapter.addData(gameResult.getLists());
                        }
                    }
                    pagecode++;
                    if (gameResult.getNow_page() >= gameResult.getTotal_page()){
                        gameAdapter.loadMoreEnd();
                    }else{
                        gameAdapter.loadMoreComplete();
                    }

                }else{
                    gameAdapter.loadMoreFail();
                }
            }
        });
    }

    private void getTypeData() {
        NetWork.getInstance().getGameTypeAll(new OkHttpClientManager.ResultCallback<GameTpeAllResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }
            @Override
            public void onResponse(GameTpeAllResult gameTpeAllResult) {

                if (gameTpeAllResult == null){   return;     }
                // Only an A of "1" with at least one category updates the list; any other answer,
                // a null body or an error leaves the existing categories in place.
                if ("1".equals(gameTpeAllResult.getA()) && gameTpeAllResult.getC().size()>0){
                    // Finds the row matching the current gametype. If no name matches, typeSelect
                    // keeps its old value.
                    for (int i=0; i<gameTpeAllResult.getC().size();i++){
                        if (gameTpeAllResult.getC().get(i).getName().equals(gametype)){
                            typeSelect = i;
                            break;
                        }
                    }
                    typeAdapter.setTypeSelect(typeSelect);
                    typeAdapter.notifyDataSetChanged();

                    typeAdapter.setNewData(gameTpeAllResult.getC());
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.edit_gamename:
                startActivity(new Intent(getAttachActivity(), LookUpActivity.class));
                break;
            case R.id.is_show_sidebar:
                startActivity(new Intent(getAttachActivity(), RankActivity.class));
                break;
            case R.id.tv_sort:
                // The tag remembers the last chosen sort position so the popup opens with it
                // selected; the first open uses 0.
                if (tvSort.getTag() == null) {
                    tvSort.setTag(0);
                }
                // The selected state marks the open trigger; it is cleared when the popup is
                // dismissed or a choice is made.
                tvSort.setSelected(!tvSort.isSelected());
                tvType.setSelected(false);
                HallGameSelectPopup sortPopup = new HallGameSelectPopup(getAttachActivity(), HallGameSelectPopup.POPUP_SORT, (Integer) tvSort.getTag());
                sortPopup.setListener((position, name) -> {
                    // Positions are 0-based and ranknumber 1-based: position 0 gives "1", the
                    // initial sort.
                    ranknumber = String.valueOf( position+1);
                    gameAdapter.setRanknumber(ranknumber);
                    tvSort.setTag(position);
                    tvSort.setText(name);
                    tvSort.setSelected(false);
                    pagecode = 1;
                    getGame();
                }).addOnDismissListener(popupWindow -> tvSort.setSelected(false))
                        .setWidth(gameList.getWidth())
                        .showAsDropDown(tvSort);
                break;
            case R.id.tv_type:
                // the H5 edition is shown as position 1 in the popup
                if(tvType.getTag() == null)
                    tvType.setTag(edition.equals(H5) ? 1 : Integer.parseInt(edition));
                tvType.setSelected(!tvType.isSelected());
                tvSort.setSelected(false);
                HallGameSelectPopup typePopup = new HallGameSelectPopup(getAttachActivity(), 0, (Integer) tvType.getTag());
                typePopup.setListener((position, name) -> {
                    // Inverse of the tag mapping above: position 1 becomes H5 and any other
                    // position its own number, e.g. position 2 gives edition "2".
                    edition = position == 1 ? H5 : String.valueOf(position);
                    tvType.setTag(position);
                    tvType.setText(name);
                    tvType.setSelected(false);
                    pagecode = 1;
                    getGame();
                }).addOnDismissListener(popupWindow -> tvType.setSelected(false))
                        .setWidth(gameList.getWidth())
                        .showAsDropDown(tvType);
                break;
        }

    }
}
