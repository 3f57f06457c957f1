/*
 * Builds a game's introduction page from a GameDetail that arrives over EventBus. onCreateView
 * inflates the layout and registers the fragment, and the first GameDetail event after that binds
 * the views, fills the excerpt, screenshots, welfare text and VIP table, then asks the server for
 * up to four related games. The two text blocks fold and unfold through click handlers that switch
 * the maximum line count and rotate an arrow. The VIP table shows VIP_SIZE rows with a footer that
 * toggles the full list, and rvVip's selected flag holds which state the next tap moves to.
 */
package com.pelsalix.gamebox.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsalix.gamebox.R;
import com.pelsalix.gamebox.domain.ChangeGameResult;
import com.pelsalix.gamebox.domain.GameDetail;
import com.pelsalix.gamebox.network.NetWork;
import com.pelsalix.gamebox.network.OkHttpClientManager;
import com.pelsalix.gamebox.ui.ImageActivity;
import com.pelsalix.gamebox.util.APPUtil;
import com.pelsalix.gamebox.util.MyApplication;
import com.pelsalix.gamebox.util.Util;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameIntroduceFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Starts as an empty GameDetail and is replaced by each posted event; initData reads
     * data.getC() throughout, so an event that builds the page must carry a non-null c.
     */
    private GameDetail data = new GameDetail();
    private static final int VIP_SIZE = 5;//vip等级显示数量
    private RecyclerView rvPic;
    private TextView tvIntroduce;
    private ImageView ivSwitchIntroduce;
    private TextView tvWelfare;
    private ImageView ivSwitchWelfare;
    private RecyclerView rvVip;
    private LinearLayout llGuess;

    private VipAdapter vipAdapter;

    private boolean isLoad = false;//是否加载过
    private String gid;
    private List<String> imgData = new ArrayList<>();

    /**
     * Only gid goes into the arguments, so it survives fragment recreation; onCreate reads it
     * back.
     */
    public static Fragment getInstance(String gid, boolean register) {
        Fragment fragment = new GameIntroduceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gid", gid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // gid is what changeGame sends when asking for related games; it stays null when there
            // are no arguments.
            gid = bundle.getString("gid");
        }
    }

    /**
     * POSTING runs this on the poster's thread, and it touches views, so the GameDetail must be
     * posted from the main thread. Only the first event after the view is made builds the page;
     * later ones just replace data.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventComments(GameDetail data) {
        this.data = data;
        // initData sets isLoad to true, so only one event builds the views until onCreateView
        // resets the flag.
        if (!isLoad) {
            initView();
            initData();
            changeGame();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.fragment_game_introduce, container, false);
        // A new view is built again by the next GameDetail posted.
        isLoad = false;
        imgData.clear();
        // Unregistering happens only in onDestroy, so a view rebuilt on the same fragment instance
        // would otherwise register twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return fragment_view;
    }

    private void changeGame() {
        NetWork.getInstance().getGameDetailsChangeGame(gid, MyApplication.phoneType, APPUtil.getAgentId(context), new OkHttpClientManager.ResultCallback<List<ChangeGameResult>>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(List<ChangeGameResult> list) {
                // The reply can come after the fragment is detached, and both getContext() and
                // Glide.with(this) in addGuessGame need it attached. The count is capped at 4: six
                // results add four views, two results add two.
                if (list != null && isAdded()) {
                    int size = list.size() > 4 ? 4 : list.size();
                    for (int i = 0; i < size; i++) {
                        addGuessGame(list.get(i), llGuess);
                    }
                }
            }

        });

    }

    private void addGuessGame(final ChangeGameResult info, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With a null parent the view has no LayoutParams; addView then gives it llGuess's default
        // LinearLayout params, which is why the cast works, and weight 1 splits the row's width
        // equally among the added games.
        View view = inflater.inflate(R.layout.game_layout, null);
        ImageView imageView = view.findViewById(R.id.game_item_sdv);
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.no_png)
                .error(R.mipmap.no_png);
        Glide.with(this).load(info.getPic1()).apply(options).into(imageView);
        TextView tvGameName = view.findViewById(R.id.tv_game_name);
        tvGameName.setText(info.getGamename());
        viewGroup.addView(view);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.weight = 1;
        view.setLayoutParams(params);
        // The last argument is true only when getH5() equals "1"; null or any other value gives
        // false.
        view.setOnClickListener(v -> Util.skipGame(context, info.getId(), "1".equals(info.getH5())));
    }

    private void initData() {
        isLoad = true;
        tvIntroduce.setText(data.getC().getExcerpt());
        // getLineCount() is 0 before the text is laid out, so the check waits 500 ms; two or more
        // lines show the expand arrow.
        tvIntroduce.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tvIntroduce.getLineCount() >= 2) {
                    ivSwitchIntroduce.setVisibility(View.VISIBLE);
                } else {
                    ivSwitchIntroduce.setVisibility(View.GONE);
                }
            }
        }, 500);

        // imgData is the same list the picture adapter holds, so these URLs are what it shows.
        for (int j = 0; j < data.getC().getPhoto().size(); j++) {
            imgData.add(data.getC().getPhoto().get(j).getUrl());
        }
        tvWelfare.setText(data.getC().getBox_content());
        //绘制前按行数决定是否显示展开按钮
        addObserver(tvWelfare, ivSwitchWelfare);


        GamePicAdapter adapter = new GamePicAdapter(imgData);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Intent intent = new Intent(context, ImageActivity.class);
            // The list is copied into an array for the Intent, with the tapped position as the
            // starting index.
            String[]imgurl= new String[imgData.size()];
            for (int j = 0; j < imgData.size(); j++) {
                imgurl[j] = imgData.get(j);
            }
            intent.putExtra("imgurl", imgurl);
            intent.putExtra("index", position);
            startActivity(intent);
        });
        rvPic.setAdapter(adapter);

        int type = data.getC().getViptype();
        // Types 0 and 2 set no rows, so only their empty layouts appear; type 1 and any unknown
        // value fill the table when the VIP list is non-empty and fall back to the empty layout
        // otherwise.
        switch (type) {
            case 0:
                vipAdapter.setEmptyView(R.layout.layout_game_vip_empty);
                break;
            case 2:
                vipAdapter.setEmptyView(R.layout.layout_game_vip_full);
                break;
            case 1:
            default:
                vipAdapter.setEmptyView(R.layout.layout_game_vip_empty);
                if (data.getC().getVipList() != null && data.getC().getVipList().size() != 0) {
                    // All entries get the row type, then the first gets type 0 so it uses the
                    // header layout.
                    for (GameDetail.CBean.VipList bean : data.getC().getVipList()) {
                        bean.setItemType(1);
                    }
                    data.getC().getVipList().get(0).setItemType(0);
                    // With 8 entries the first 5 show with a "more" footer and selected becomes
                    // true; with 5 or fewer all show with a "no more" footer.
                    if (data.getC().getVipList().size() > VIP_SIZE) {
                        changeVipSize(false);
                        rvVip.setSelected(true);
                    } else {
                        vipAdapter.setNewData(data.getC().getVipList());
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_game_gift_no_more, null);
                        vipAdapter.removeAllFooterView();
                        vipAdapter.addFooterView(view);
                    }
                    rvVip.setBackgroundResource(R.drawable.line_game_vip);
                }
                break;
        }

    }

    private void initView() {
        rvPic = fragment_view.findViewById(R.id.rv_pic);
        rvPic.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        tvIntroduce = fragment_view.findViewById(R.id.tv_introduce);
        tvIntroduce.setOnClickListener(this);
        ivSwitchIntroduce = fragment_view.findViewById(R.id.iv_switch_introduce);
        ivSwitchIntroduce.setOnClickListener(this);
        tvWelfare = fragment_view.findViewById(R.id.tv_welfare);
        tvWelfare.setOnClickListener(this);
        ivSwitchWelfare = fragment_view.findViewById(R.id.iv_switch_welfare);
        ivSwitchWelfare.setOnClickListener(this);
        llGuess = fragment_view.findViewById(R.id.ll_guess);
        initVip();
    }

    private void initVip() {
        rvVip = fragment_view.findViewById(R.id.rv_vip);
        rvVip.setLayoutManager(new LinearLayoutManager(getActivity()));
        vipAdapter = new VipAdapter(new ArrayList<>());

        rvVip.setAdapter(vipAdapter);
        // Binding lets setEmptyView(int) inflate its layout against this RecyclerView.
        vipAdapter.bindToRecyclerView(rvVip);
    }

    /**
     * true shows the whole list with a "less" footer; false shows the first VIP_SIZE entries with
     * a "more" footer, so the list must hold at least VIP_SIZE entries. A footer tap passes the
     * current selected flag and then flips it: true expands and leaves false, so the next tap
     * collapses.
     */
    private void changeVipSize(boolean status) {
        // Each call adds a new footer, so the old one must go first or footers would pile up.
        vipAdapter.removeAllFooterView();
        View view;
        if (status) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_game_gift_foot_less, null);
            vipAdapter.setNewData(data.getC().getVipList());
        } else {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_game_gift_foot_more, null);
            List<GameDetail.CBean.VipList> tempList = new ArrayList<>();
            for (int i = 0; i < VIP_SIZE; i++) {
                tempList.add(data.getC().getVipList().get(i));
            }
            vipAdapter.setNewData(tempList);
        }
        view.setOnClickListener(v -> {
            changeVipSize(rvVip.isSelected());
            rvVip.setSelected(!rvVip.isSelected());
        });
        vipAdapter.addFooterView(view);
    }

    private void addObserver(TextView tvWelfare, ImageView ivSwitchWelfare) {
        tvWelfare.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removing the listener makes the check run once; returning false skips
                        // this frame's draw, and the next frame draws with the arrow's new
                        // visibility. Fewer than 3 lines hide it.
                        tvWelfare.getViewTreeObserver().removeOnPreDrawListener(this);
                        if (tvWelfare.getLineCount() < 3) {
                            ivSwitchWelfare.setVisibility(View.GONE);
                        } else {
                            ivSwitchWelfare.setVisibility(View.VISIBLE);
                        }
                        return false;
                    }
                });
    }

    /**
     * A hidden arrow means the text already fits, so nothing changes. Otherwise the text switches
     * between 3 and 300 maximum lines, with the arrow at 90 degrees when expanded and 270 when
     * collapsed.
     */
    private void fold(TextView textView, ImageView imageView) {
        if (imageView.getVisibility() == View.GONE)
            return;
        if (textView.getMaxLines() == 3) {
            imageView.setRotation(90);
            textView.setMaxLines(300);
        } else {
            imageView.setRotation(270);
            textView.setMaxLines(3);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_introduce:
            case R.id.iv_switch_introduce:
                // The introduction switches on its current rendered line count: exactly 3 lines
                // expands to 100 maximum lines, and any other count collapses it to 3.
                if (tvIntroduce.getLineCount() == 3) {
                    ivSwitchIntroduce.setRotation(90);
                    tvIntroduce.setMaxLines(100);
                } else {
                    ivSwitchIntroduce.setRotation(270);
                    tvIntroduce.setMaxLines(3);
                }
                break;
            case R.id.tv_welfare:
            case R.id.iv_switch_welfare:
                fold(tvWelfare, ivSwitchWelfare);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here, not when the view is destroyed, keeps the fragment receiving events
        // across view rebuilds.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

    }

    /**
     * Type 0 uses the header layout and type 1 the row layout; both are bound by the same convert.
     */
    class VipAdapter extends BaseMultiItemQuickAdapter<GameDetail.CBean.VipList, BaseViewHolder> {
        public VipAdapter(List<GameDetail.CBean.VipList> data) {
            super(data);
            addItemType(0, R.layout.layout_game_vip_head);
            addItemType(1, R.layout.item_game_vip);
        }

        @Override
        protected void convert(BaseViewHolder helper, GameDetail.CBean.VipList item) {
            // Columns 2 to 4 are hidden when their text is null or empty and shown otherwise.
            helper.setText(R.id.tv_1, item.getItem1())
                    .setText(R.id.tv_2, item.getItem2())
                    .setText(R.id.tv_3, item.getItem3())
                    .setText(R.id.tv_4, item.getItem4())
                    .setGone(R.id.ll_2, !TextUtils.isEmpty(item.getItem2()))
                    .setGone(R.id.ll_3, !TextUtils.isEmpty(item.getItem3()))
                    .setGone(R.id.ll_4, !TextUtils.isEmpty(item.getItem4()));
        }
    }

    class GameVipAdapter extends BaseQuickAdapter<GameDetail.CBean.VipBean, BaseViewHolder> {
        public GameVipAdapter(List<GameDetail.CBean.VipBean> data) {
            super(R.layout.item_game_vip, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GameDetail.CBean.VipBean item) {
            helper.setText(R.id.tv_1, item.getViplevel())
                    .setText(R.id.tv_2, item.getCondition());
            if (helper.getLayoutPosition() == getItemCount() - 1)
                helper.setGone(R.id.view, false);
        }
    }

    private class GamePicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        GamePicAdapter(List<String> data) {
            super(R.layout.jianjieimgitem_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, String item) {
            /**
             * 此处根据对应的UI需求来定是否设置options
             */
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.wancms_default_pic)
                    .error(R.mipmap.wancms_default_pic)
                    .transform(new RoundedCorners(10));

            Glide.with(mContext).load(item).apply(options)
                    .into((ImageView) holder.getView(R.id.sdv_jianjie));
        }
    }


}
