/*
 * Fills a deal row from DealBean.ListsBean: BaseQuickAdapter inflates the layout given to the
 * constructor and calls convert once for each bound row, which writes the title, price and server
 * name into three TextViews.
 */
package com.pelsalix.gamebox.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsalix.gamebox.R;
import com.pelsalix.gamebox.domain.DealBean;

import java.util.List;

/**
 * A deal row: its title, price and server.
 */
public class DealAdapter extends BaseQuickAdapter<DealBean.ListsBean, BaseViewHolder> {

    public DealAdapter(int layoutResId, List<DealBean.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DealBean.ListsBean item) {
        // The price string is shown as received after a ￥ prefix, so a price "30" reads "￥30".
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_price, "￥" + item.getPrice())
                .setText(R.id.tv_servername, item.getServername());
    }
}
