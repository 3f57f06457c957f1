/*
 * Shows one WelfareResult activity per row by writing its title into tv_title; BaseQuickAdapter
 * inflates the layout passed to the constructor and calls convert for each bound row.
 */
package com.pelsalix.gamebox.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsalix.gamebox.R;
import com.pelsalix.gamebox.domain.WelfareResult;

import java.util.List;

/**
 * A game's activity row: its title.
 */
public class DetailsActivityAdapter extends BaseQuickAdapter<WelfareResult.CBean.ListsBean, BaseViewHolder> {

    public DetailsActivityAdapter(int layoutResId, List<WelfareResult.CBean.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WelfareResult.CBean.ListsBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
    }
}
