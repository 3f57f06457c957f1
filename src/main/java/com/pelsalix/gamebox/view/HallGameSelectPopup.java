/*
 * Builds a focusable full-width popup with one inflated row for each name in hall_sort or
 * hall_edition; any type other than POPUP_SORT gets the editions. The row at index selected is
 * marked, and an out-of-range index marks none. Setters return this, so listeners and width can be
 * chained before showAsDropDown.
 */
package com.pelsalix.gamebox.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelsalix.gamebox.R;

/**
 * A drop-down list of the game hall's editions (type 0) or sorts (POPUP_SORT), the selected
 * position marked. Choosing a row dismisses the popup and hands the row to the listener.
 */
public class HallGameSelectPopup {
    public static final int POPUP_SORT = 1;

    public interface Listener {
        void onSelect(int position, String name);
    }

    public interface OnDismissListener {
        void onDismiss(HallGameSelectPopup popupWindow);
    }

    private final PopupWindow popup;
    private Listener listener;

    public HallGameSelectPopup(Context context, int type, int selected) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // Focusable (last argument true), so the popup takes touches and the back key while it is
        // shown.
        popup = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets a touch outside the list dismiss it.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        String[] names = context.getResources().getStringArray(type == POPUP_SORT ? R.array.hall_sort : R.array.hall_edition);
        for (int i = 0; i < names.length; i++) {
            // The parent supplies layout params without attaching the row; addView below attaches
            // it. The cast needs item_select_name's root to be a TextView.
            TextView row = (TextView) LayoutInflater.from(context).inflate(R.layout.item_select_name, list, false);
            row.setText(names[i]);
            row.setSelected(i == selected);
            int position = i;
            row.setOnClickListener(v -> {
                // Dismissed first; with no listener set, a click only closes the list.
                popup.dismiss();
                if (listener != null) {
                    listener.onSelect(position, names[position]);
                }
            });
            list.addView(row);
        }
    }

    public HallGameSelectPopup setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public HallGameSelectPopup addOnDismissListener(OnDismissListener dismissListener) {
        // PopupWindow holds a single dismiss listener, so each call replaces the previous one.
        popup.setOnDismissListener(() -> dismissListener.onDismiss(this));
        return this;
    }

    /**
     * Overrides the MATCH_PARENT width given at construction.
     */
    public HallGameSelectPopup setWidth(int width) {
        popup.setWidth(width);
        return this;
    }

    public void showAsDropDown(View anchor) {
        popup.showAsDropDown(anchor);
    }
}
