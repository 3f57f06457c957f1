/*
 * Shows message items in a RecyclerView and reports taps. onCreateViewHolder inflates item_event,
 * and Holder looks up its two TextViews once. onBindViewHolder fills them from the item at that
 * position and sets a click handler that passes the item's url and title to the listener given at
 * construction.
 */
package com.pelsalix.gamebox.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsalix.gamebox.R;
import com.pelsalix.gamebox.domain.MessageNewsResult;

import java.util.List;

/**
 * Message rows (title and time); a tapped row hands its url and title to the listener.
 */
public class EventAdapter extends RecyclerView.Adapter<EventAdapter.Holder> {

    public interface OnItemClickListener {
        void onClick(String url, String msg);
    }

    /**
     * The caller's list itself is held, not copied, so items added to it show only after the
     * caller notifies the adapter.
     */
    private final List<MessageNewsResult.ListsBean> datas;
    private final OnItemClickListener listener;

    public EventAdapter(List<MessageNewsResult.ListsBean> datas, OnItemClickListener listener) {
        this.datas = datas;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        MessageNewsResult.ListsBean bean = datas.get(position);
        holder.title.setText(bean.getTitle());
        holder.time.setText(bean.getTime());
        // The lambda captures this row's bean, and each rebind replaces the handler, so a recycled
        // view reports the item it now shows.
        holder.itemView.setOnClickListener(v -> listener.onClick(bean.getUrl(), bean.getTitle()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return datas == null ? 0 : datas.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title, time;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            time = itemView.findViewById(R.id.tv_time);
        }
    }
}
