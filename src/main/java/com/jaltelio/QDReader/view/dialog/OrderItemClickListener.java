/*
 * Applies a tap in the sort-order popup. The tapped entry's Value becomes the OrderSortView's
 * orderValue, the popup is dismissed, and the popup's listener, if one is set, is told to act on
 * the new order.
 */
package com.jaltelio.QDReader.view.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

class OrderItemClickListener
        implements AdapterView.OnItemClickListener {
    final OrderSortView view;

    OrderItemClickListener(OrderSortView paramOrderSortView) {
        this.view = paramOrderSortView;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int position, long id) {
        OrderSortView localOrderSortView = this.view;
        JSONObject localJSONObject = this.view.orders.optJSONObject(position);
        // optString yields an empty string when the entry has no Value, and getOrderParam then
        // returns null for that empty orderValue.
        localOrderSortView.orderValue = localJSONObject.optString("Value");
        // Dismissing first means onAction runs with the popup closed and orderValue already
        // updated.
        this.view.dismiss();
        if (this.view.listener != null) {
            this.view.listener.onAction();
        }
    }
}
