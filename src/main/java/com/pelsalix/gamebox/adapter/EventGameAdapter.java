package com.pelsalix.gamebox.adapter;

import com.pelsalix.gamebox.domain.MessageNewsResult;

import java.util.List;

/**
 * The game messages (category 4): rows as EventAdapter's, with a listener type of its own.
 */
public class EventGameAdapter extends EventAdapter {

    public interface OnItemClickListener {
        void onClick(String url, String msg);
    }

    public EventGameAdapter(List<MessageNewsResult.ListsBean> datas, OnItemClickListener listener) {
        super(datas, listener::onClick);
    }
}
