/*
 * Binds one points-mall item per row with the fixed item_mall layout: convert writes the name and
 * the price followed by " 积分", and Glide loads the picture into iv_pic.
 */
package com.pelsalix.gamebox.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsalix.gamebox.R;
import com.pelsalix.gamebox.domain.MallExchangeResult;

import java.util.List;

/**
 * The mall's items: picture, name and price in points.
 */
public class MallListAdapter extends BaseQuickAdapter<MallExchangeResult.CBean.ListsBean, BaseViewHolder> {

    public MallListAdapter(List<MallExchangeResult.CBean.ListsBean> data) {
        super(R.layout.item_mall, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MallExchangeResult.CBean.ListsBean item) {
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_price, item.getPrice() + " 积分");
        // no_png stands in both while loading and on a failed load, so a row shows it rather than
        // an empty image until the picture arrives.
        Glide.with(mContext).load(item.getPic())
                .apply(RequestOptions.placeholderOf(R.mipmap.no_png).error(R.mipmap.no_png))
                .into((ImageView) helper.getView(R.id.iv_pic));
    }
}
