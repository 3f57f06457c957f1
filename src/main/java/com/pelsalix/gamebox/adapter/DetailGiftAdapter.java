package com.pelsalix.gamebox.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsalix.gamebox.R;
import com.pelsalix.gamebox.domain.WelfareResult;

import java.util.List;

/**
 * A gift row: its name and excerpt. The row is the same for H5 games, so ish5 is not used.
 */
public class DetailGiftAdapter extends BaseQuickAdapter<WelfareResult.CBean.CardBean, BaseViewHolder> {

    public DetailGiftAdapter(int layoutResId, List<WelfareResult.CBean.CardBean> data, boolean ish5) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WelfareResult.CBean.CardBean item) {
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_excerpt, item.getExcerpt());
    }
}
