/*
 * Loads a game's welfare data with one network request and spreads it over four views: an activity
 * list, a gift list switched between two tabs, a horizontal coupon strip and a foldable rebate
 * text. onCreateView wires up the views and adapters first, then calls getdata, whose callback
 * fills the shared lists and selects tabs to redraw the gift list. The gift list keeps one footer
 * at a time. That footer either reads no-more or toggles between the first GIFT_SIZE gifts and the
 * tab's whole list, and listGift's selected flag records which of the two is shown. Tapping a
 * coupon claims it in the background and drops it from the strip on success. The rebate text folds
 * to three lines once it has been measured.
 */
package com.pelsalix.gamebox.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsalix.gamebox.R;
import com.pelsalix.gamebox.adapter.DetailGiftAdapter;
import com.pelsalix.gamebox.adapter.DetailsActivityAdapter;
import com.pelsalix.gamebox.domain.ABCResult;
import com.pelsalix.gamebox.domain.WelfareResult;
import com.pelsalix.gamebox.network.GetDataImpl;
import com.pelsalix.gamebox.network.NetWork;
import com.pelsalix.gamebox.network.OkHttpClientManager;
import com.pelsalix.gamebox.ui.MessageDetailsActivity;
import com.pelsalix.gamebox.ui.RebateActivity;
import com.pelsalix.gamebox.util.MyApplication;
import com.pelsalix.gamebox.util.Util;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * Shows a game's welfare data: an activity list, gifts split into a free tab and a paid tab,
 * claimable coupons and the rebate text. Every list is filled by getdata, each time the view is made.
 */
public class WelfareFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Root inflated in onCreateView; every init method looks its children up from it, so they can
     * only run after inflation.
     */
    private View view;

    private String gid;

    /**
     * A gift tab with more than this many gifts shows only its first GIFT_SIZE behind a more
     * footer; with 5 gifts the list shows 2 until the footer is tapped.
     */
    private static final int GIFT_SIZE=2;

    private RecyclerView listActivity;
    private RecyclerView listGift;
    private TextView fanli;
    private ImageView ivSwitchFanli;
    private TabLayout giftTab;
    private DetailGiftAdapter giftAdapter;
    private DetailsActivityAdapter activityAdapter;

    /**
     * Full free and paid gift lists from the last response; the adapter shows either one of these
     * or a shortened copy, so they stay the source for both tabs.
     */
    private List<WelfareResult.CBean.CardBean> giftDatas=new ArrayList<>();
    private List<WelfareResult.CBean.CardBean> giftPayDatas=new ArrayList<>();

    /**
     * Passed both to the welfare request and to the gift adapter.
     */
    private boolean ish5=false;

    /**
     * Backing list shared with activityAdapter, so adding to it and calling notifyDataSetChanged
     * updates the rows; the click handler also reads from it by position.
     */
    private List<WelfareResult.CBean.ListsBean> dataActivity = new ArrayList<>();
    private RecyclerView couponList;
    private CouponAdapter couponAdapter;
    private Button apply_fanli_btn;

    /**
     * gid and ish5 go into the arguments, which a recreated instance keeps; onCreate reads them
     * back for getdata and the gift adapter.
     */
    public static WelfareFragment newInstance(String gid, boolean h5) {
        WelfareFragment fragment = new WelfareFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gid", gid);
        bundle.putBoolean("h5", h5);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here; getdata and initGift use these fields later.
        gid = getArguments().getString("gid");
        ish5 = getArguments().getBoolean("h5");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: initView and initCoupons create the adapters and tab listener that
        // getdata's callback writes to.
        view = inflater.inflate(R.layout.fragment_welfare, container, false);
        initView();
        initCoupons();
        getdata();
        return view;
    }

    private void initCoupons() {
        couponList = view.findViewById(R.id.djq_list);
        couponList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Starts empty; getdata's callback supplies the coupons with setNewData.
        couponAdapter = new CouponAdapter(null);
        couponList.setAdapter(couponAdapter);
        // The coupon is passed along so it can be removed from the list once the server accepts
        // the claim.
        couponAdapter.setOnItemClickListener((adapter, view1, position) -> {
            if (MyApplication.isLogined) {
                receiveCoupon(couponAdapter.getItem(position).getId(), couponAdapter.getItem(position));
            } else {
                Toast.makeText(context, "需要登录后才可领取抵扣券。", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initView() {
        apply_fanli_btn = view.findViewById(R.id.apply_fanli_btn);
        //申请返利，去返利申请界面
        apply_fanli_btn.setOnClickListener((v) -> {
            Util.skipWithLogin(context, RebateActivity.class);
        });
        fanli = view.findViewById(R.id.fanli);
        // Gift setup comes first; initActivity also finds the rebate arrow that addObserver needs.
        initGift();
        initActivity();
    }

    private void initActivity() {
        listActivity = view.findViewById(R.id.jianjie_activity);
        activityAdapter = new DetailsActivityAdapter(R.layout.item_game_activity,dataActivity);
        listActivity.setHasFixedSize(true);
        listActivity.setItemAnimator(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listActivity.setLayoutManager(layoutManager);
        listActivity.setAdapter(activityAdapter);
        listActivity.setNestedScrollingEnabled(false);
        activityAdapter.setOnItemClickListener((adapter, v, position)->{
            Intent intent = new Intent(context, MessageDetailsActivity.class);
            // Opens the tapped activity's openurl in MessageDetailsActivity under the url extra.
            intent.putExtra("url",dataActivity.get(position).getOpenurl());
            startActivity(intent);
        });

        // Belongs to the rebate text, but is found here; addObserver and onClick rely on it being
        // set.
        ivSwitchFanli = view.findViewById(R.id.iv_switch_fanli);
    }

    private void initGift() {
        giftTab = view.findViewById(R.id.gift_tab);
        //礼包数据分类点击
        giftTab.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Both cases follow one rule: with more than GIFT_SIZE gifts the list starts
                // folded under a more footer, otherwise the whole list shows under a no-more
                // footer.
                switch (tab.getPosition()) {
                    case 0:
                        if(giftDatas.size()>GIFT_SIZE){//假如礼包数量超过两个要折叠
                            // changeGiftSize reads the selected tab itself and so picks the right
                            // source list; setting selected to true marks the list as folded for
                            // the footer toggle.
                            changeGiftSize(false);
                            listGift.setSelected(true);
                        }else{
                            giftAdapter.setNewData(giftDatas);
                            View noMore  = LayoutInflater.from(context).inflate(R.layout.layout_game_gift_no_more,null);
                            // Clearing first keeps a single footer even when the tabs are switched
                            // back and forth.
                            giftAdapter.removeAllFooterView();
                            giftAdapter.addFooterView(noMore);
                        }

                        break;
                    case 1:
                        if(giftPayDatas.size()>GIFT_SIZE){
                            changeGiftSize(false);
                            listGift.setSelected(true);
                        }else{
                            giftAdapter.setNewData(giftPayDatas);
                            View noMore  = LayoutInflater.from(context).inflate(R.layout.layout_game_gift_no_more,null);
                            giftAdapter.removeAllFooterView();
                            giftAdapter.addFooterView(noMore);
                        }

                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //礼包
        listGift = view.findViewById(R.id.jianjie_gift);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listGift.setLayoutManager(layoutManager);
        // Starts bound to the free list; selecting a tab later swaps the data with setNewData.
        giftAdapter = new DetailGiftAdapter(R.layout.item_detail_gift,giftDatas,ish5);
        listGift.setAdapter(giftAdapter);
        listGift.setNestedScrollingEnabled(false);
        giftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 取当前标签页所显示列表中的礼包
                WelfareResult.CBean.CardBean data = (WelfareResult.CBean.CardBean) adapter.getData().get(position);
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                View v2 = LayoutInflater.from(context).inflate(R.layout.dialog_gift_details, null);
                builder.setView(v2);
                builder.setCancelable(true);
                final android.app.AlertDialog customAlert = builder.create();
                ImageView icon = v2.findViewById(R.id.game_icon);
                // A load failure is swallowed and the dialog opens without an icon.
                try {
                    Glide.with(context).load(data.getCard_image()).into(icon);
                } catch (Exception e) {
                }
                TextView name = v2.findViewById(R.id.game_name);
                name.setText(data.getName());
                TextView gift_deadline = v2.findViewById(R.id.gift_deadline);
                gift_deadline.setText("有效期至:" + data.getEnd_time());
                TextView gift_info = v2.findViewById(R.id.gift_info);
                gift_info.setText(data.getExcerpt());
                TextView gift_use_info = v2.findViewById(R.id.gift_use_info);
                gift_use_info.setText(data.getCard_context());


                Button btn_receive = v2.findViewById(R.id.receive_btn);
                customAlert.show();
                // The receive button only closes the dialog; no claim is sent from here.
                btn_receive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customAlert.dismiss();
                    }
                });

            }
        });
        // Binding comes first because the layout-id form of setEmptyView inflates against the
        // bound RecyclerView; the empty view shows while the current tab has no gifts.
        giftAdapter.bindToRecyclerView(listGift);
        giftAdapter.setEmptyView(R.layout.layout_empty);
    }

    /**
     * Replaces the gift data and footer for the selected tab. With isLess true it shows the tab's
     * whole list under a less footer; with false it shows only the first GIFT_SIZE gifts under a
     * more footer, so it is only called with false when the tab has more than GIFT_SIZE gifts. The
     * footer click passes listGift's selected flag, which is true while folded, and then flips it:
     * a folded list (true) expands and the flag becomes false, and an expanded list (false) folds
     * and the flag becomes true.
     */
    private void changeGiftSize(boolean isLess){

       giftAdapter.removeAllFooterView();
        View foot = null;
        if(isLess) {
            foot= LayoutInflater.from(context).inflate(R.layout.layout_game_gift_foot_less,null);
            switch (giftTab.getSelectedTabPosition()){
                case 0:
                    giftAdapter.setNewData(giftDatas);
                    break;
                case 1:
                    giftAdapter.setNewData(giftPayDatas);
                    break;

            }
        } else {
            foot= LayoutInflater.from(context).inflate(R.layout.layout_game_gift_foot_more,null);
            // A new list, so folding never shrinks giftDatas or giftPayDatas.
            List<WelfareResult.CBean.CardBean> list=new ArrayList<>();
            switch (giftTab.getSelectedTabPosition()){
                case 0:
                    for (int i = 0; i < GIFT_SIZE; i++) {
                        list.add(giftDatas.get(i));
                    }
                    break;
                case 1:
                    for (int i = 0; i < GIFT_SIZE; i++) {
                        list.add(giftPayDatas.get(i));
                    }
                    break;

            }

            giftAdapter.setNewData(list);
        }
        foot.setOnClickListener((v)-> {
            changeGiftSize(listGift.isSelected());
            listGift.setSelected(!listGift.isSelected());
        });
        giftAdapter.addFooterView(foot);
    }

    @Override
    public void onClick(View v) {
        // The rebate text and its arrow both toggle folding; they only get this listener from
        // addObserver once the text runs to three lines or more.
        switch (v.getId()) {
            case R.id.fanli:
            case R.id.iv_switch_fanli:
                fold(fanli, ivSwitchFanli);
                break;
        }

    }

    /**
     * 获取福利数据
     */
    public void getdata() {
        // A new view starts from empty lists.
        dataActivity.clear();
        giftDatas.clear();
        giftPayDatas.clear();
        // The callback runs after the view is built and writes into the lists and adapters set up
        // by the init methods; onError does nothing, so a failed request leaves every list empty.
        NetWork.getInstance().getGameDetailsWelfare(ish5,gid, MyApplication.imei, MyApplication.phoneType, new OkHttpClientManager.ResultCallback<WelfareResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(WelfareResult response) {

                // A response is only shown when its a field is "1" and it carries c.
                if (null != response && "1".equals(response.getA())) {
                    if (response.getC() != null) {
                        if (response.getC().getLists()!=null&&response.getC().getLists().size() > 0) {
                            dataActivity.addAll(response.getC().getLists());
                            activityAdapter.notifyDataSetChanged();
                        }
                        if (response.getC().getCard()!=null&&response.getC().getCard().size() > 0) {
                            // Gifts are only stored here; the adapter receives them when a tab is
                            // selected below.
                            giftDatas.addAll(response.getC().getCard());
                        }

                        if (response.getC().getCardpay()!=null&&response.getC().getCardpay().size()> 0) {
                            giftPayDatas.addAll(response.getC().getCardpay());
                        }
                        //刷新两个列表的数据
                        giftTab.getTabAt(1).select();
                        // Selecting tab 1 before tab 0 makes tab 0's onTabSelected fire even when
                        // tab 0 was already selected, since reselecting only calls the empty
                        // onTabReselected; the list ends up on the free gifts.
                        giftTab.getTabAt(0).select();

                        if(response.getC().getCoupons()!=null && response.getC().getCoupons().size()>0){
                            // Only a non-empty list replaces the coupon strip.
                            couponAdapter.setNewData(response.getC().getCoupons());
                        }

                        fanli.setText(response.getC().getFanli());
                        // Added after setText so the observer measures the line count of the new
                        // text.
                        addObserver(fanli, ivSwitchFanli);
                    }
                }
            }
        });

    }

    /**
     * Claims one coupon off the main thread. cid is sent to the server, and coupon is kept so the
     * item can be found again when the result arrives, since its index may have changed by then.
     */
    private void receiveCoupon(String cid, WelfareResult.CBean.CouponsBean coupon) {

        new AsyncTask<Void, Void, ABCResult>() {
            @Override
            protected ABCResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(context).receiveCoupon(cid);
            }

            @Override
            protected void onPostExecute(ABCResult s) {
                super.onPostExecute(s);
                // A null result is reported as a network error; otherwise the server's b message
                // is shown whatever the outcome, and an a of "1" removes the coupon.
                if (s!=null){
                    Toast.makeText(context, s.getB(), Toast.LENGTH_SHORT).show();
                    if ("1".equals(s.getA())){
                        couponAdapter.remove(couponAdapter.getData().indexOf(coupon));
                    }
                }else
                Toast.makeText(context, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
            }
        }.execute();
    }

    /**
     * Waits for main's first layout so that getLineCount is known, then decides whether sup and
     * folding are needed.
     */
    private void addObserver(final TextView main, final ImageView sup) {
        main.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        // 移除
                        main.getViewTreeObserver().removeOnPreDrawListener(this);
                        // 获取内容时候大于预期 设置箭头可见状态并设置默认状态
                        if (main.getLineCount() < 3) {
                            sup.setVisibility(View.GONE);
                        } else {
                            // 收缩内容并开启监听
                            main.setMaxLines(3);
                            sup.setVisibility(View.VISIBLE);
                            main.setOnClickListener(WelfareFragment.this);
                            sup.setOnClickListener(WelfareFragment.this);
                        }

                        // Returning false cancels this draw pass, so the next frame is drawn with
                        // the new max line count.
                        return false;
                    }
                });
    }

    /**
     * 展开或收起文本
     */
    private void fold(TextView main, ImageView sup) {
        // A GONE arrow means the text fitted in under three lines, so there is nothing to fold.
        if (sup.getVisibility() == View.GONE) {
            return;
        }

        // Three max lines means folded: a 10-line text expands to full height with the arrow
        // turned to 90, and the next tap folds it back to 3 lines with the arrow at 270.
        if (main.getMaxLines() == 3) {
            sup.setRotation(90);
            main.setMaxLines(300);
        } else {
            sup.setRotation(270);
            main.setMaxLines(3);
        }
    }

    /**
     * Shows each coupon's amount, the payment threshold it needs and its time; taps are handled in
     * initCoupons.
     */
    class CouponAdapter extends BaseQuickAdapter<WelfareResult.CBean.CouponsBean, BaseViewHolder> {

        public CouponAdapter(List<WelfareResult.CBean.CouponsBean> data) {
            super(R.layout.discount_item3, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, WelfareResult.CBean.CouponsBean item) {
            helper.setText(R.id.coupon_number, item.getCoupon_money());
            helper.setText(R.id.need_number, "满" + item.getPay_money() + "可以用");
            helper.setText(R.id.time, item.getTime());
        }
    }
}
