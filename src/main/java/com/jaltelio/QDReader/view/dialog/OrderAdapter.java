/*
 * Supplies the sort-order popup's list from the OrderSortView's orders JSON array, one row per
 * entry. Each row shows the entry's Name and is styled as selected when its Value equals the
 * view's orderValue, ignoring case. Because the styling is recomputed on every bind, it follows
 * orderValue whenever the list is redrawn.
 */
package com.jaltelio.QDReader.view.dialog;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class OrderAdapter extends BaseAdapter {
    final OrderSortView view;

    public OrderAdapter(OrderSortView paramOrderSortView) {
        this.view = paramOrderSortView;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public int getCount() {
        // There are zero rows until bindData has set orders, and also when the data has no
        // "Orders" array.
        return this.view.orders != null ? this.view.orders.length() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Rows are built straight from the orders array by position, not through getItem or
        // getItemId.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    @SuppressLint({"InflateParams"})
    public View getView(int position, View convertView, ViewGroup paramViewGroup) {
        OrderViewHolder localOrderViewHolder;
        // A recycled row carries its OrderViewHolder as its tag, so findViewById runs only when a
        // row is first inflated.
        if (convertView == null) {
            convertView = this.view.inflater.inflate(2130903102, null);
            localOrderViewHolder = new OrderViewHolder(this.view);
            localOrderViewHolder.background = convertView.findViewById(2131362248);
            localOrderViewHolder.nameText = ((TextView) convertView.findViewById(2131362246));
            localOrderViewHolder.selectedIndicator = convertView.findViewById(2131362247);
            convertView.setTag(localOrderViewHolder);
        } else {
            localOrderViewHolder = (OrderViewHolder) convertView.getTag();
        }
        String orderValue = this.view.orders.optJSONObject(position).optString("Value");
        localOrderViewHolder.nameText.setText(this.view.orders.optJSONObject(position).optString("Name"));
        // Each branch sets the text color, indicator visibility and background, so a recycled row
        // never keeps styling from its previous position.
        if (this.view.orderValue.equalsIgnoreCase(orderValue)) {
            localOrderViewHolder.nameText.setTextColor(-3393982);
            localOrderViewHolder.selectedIndicator.setVisibility(View.VISIBLE);
            localOrderViewHolder.background.setBackgroundColor(-3393982);
        } else {
            localOrderViewHolder.nameText.setTextColor(-13421773);
            localOrderViewHolder.selectedIndicator.setVisibility(View.GONE);
            localOrderViewHolder.background.setBackgroundColor(-2302756);
        }
        return convertView;
    }
}
