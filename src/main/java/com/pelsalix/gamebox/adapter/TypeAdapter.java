/*
 * Lists game category names with item_select_name and marks one row as selected: convert compares
 * each row's layout position with typeSelect and sets tv_name's selected state, which the layout
 * can style.
 */
package com.pelsalix.gamebox.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsalix.gamebox.R;
import com.pelsalix.gamebox.domain.GameTpeAllResult;

import java.util.List;

/**
 * The game categories; the selected row is drawn selected.
 */
public class TypeAdapter extends BaseQuickAdapter<GameTpeAllResult.CBean, BaseViewHolder> {
    private int typeSelect;

    public TypeAdapter(List<GameTpeAllResult.CBean> data) {
        super(R.layout.item_select_name, data);
    }

    /**
     * typeSelect starts at 0, so the first row is selected until this is called; rows already
     * bound change only when rebound.
     */
    public void setTypeSelect(int typeSelect) {
        this.typeSelect = typeSelect;
    }

    @Override
    protected void convert(BaseViewHolder helper, GameTpeAllResult.CBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.getView(R.id.tv_name).setSelected(helper.getLayoutPosition() == typeSelect);
    }
}
