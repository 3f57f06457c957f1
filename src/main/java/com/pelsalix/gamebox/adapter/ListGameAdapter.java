/*
 * Binds one game per row with the fixed item_list_game layout: name, category, a sort-dependent
 * figure and an icon loaded by Glide. setRanknumber picks which figure convert writes.
 */
package com.pelsalix.gamebox.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsalix.gamebox.R;
import com.pelsalix.gamebox.domain.AllGameScreenResult;

import java.util.List;

/**
 * The game hall's games; each row also shows the figure the list is sorted by.
 */
public class ListGameAdapter extends BaseQuickAdapter<AllGameScreenResult.ListsBean, BaseViewHolder> {
    /**
     * "1" downloads, "2" newest, "3" score.
     */
    private String ranknumber = "1";

    public ListGameAdapter(List<AllGameScreenResult.ListsBean> data) {
        super(R.layout.item_list_game, data);
    }

    /**
     * Rows already bound keep the old figure until the adapter rebinds them.
     */
    public void setRanknumber(String ranknumber) {
        this.ranknumber = ranknumber;
    }

    @Override
    protected void convert(BaseViewHolder helper, AllGameScreenResult.ListsBean item) {
        // Any ranknumber other than "2" or "3", null included, shows downloads; with "3" and score
        // "8.5" the row reads "评分 8.5".
        String sortInfo = "2".equals(ranknumber) ? "上线 " + item.getAddtime()
                : "3".equals(ranknumber) ? "评分 " + item.getScore() : "下载 " + item.getDownloadnum();
        helper.setText(R.id.tv_name, item.getGamename())
                .setText(R.id.tv_typename, item.getTypename())
                .setText(R.id.tv_sort_info, sortInfo);
        // no_png shows while the icon loads and again if the load fails.
        Glide.with(mContext).load(item.getPic1())
                .apply(RequestOptions.placeholderOf(R.mipmap.no_png).error(R.mipmap.no_png))
                .into((ImageView) helper.getView(R.id.iv_icon));
    }
}
