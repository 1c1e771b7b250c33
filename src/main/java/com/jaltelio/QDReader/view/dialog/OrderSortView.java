/*
 * A popup for choosing a sort order from the "Orders" array in its JSON data and turning the
 * choice into a query parameter. bindData reads the array, and createView attaches an OrderAdapter
 * and an OrderItemClickListener to the list. The click listener writes the chosen Value into
 * orderValue. getOrderName and getOrderParam read orderValue afterwards to label the choice and to
 * build the request suffix.
 */
package com.jaltelio.QDReader.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderSortView extends AbstractPopupView {
    BaseActivity activity;
    OrderAdapter adapter;
    ListView listView;
    String orderValue;
    JSONArray orders;
    View rootView;

    public OrderSortView(Context paramContext) {
        super(paramContext);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        // orderValue starts as "-1", so until a row is tapped, getOrderName returns the default
        // string unless some entry has that Value.
        this.orderValue = "-1";
        // The context must be a BaseActivity; any other context makes this cast throw.
        this.activity = ((BaseActivity) paramContext);
    }

    public String getOrderName() {
        String orderName = this.activity.getString(2131166188);
        if (this.orders != null) {
            // Every entry is checked, so if several share the Value the last match wins. With no
            // orders or no match, the default string is returned.
            for (int i = 0; i < this.orders.length(); i++) {
                JSONObject localJSONObject = this.orders.optJSONObject(i);
                if (localJSONObject.optString("Value").equalsIgnoreCase(this.orderValue)) {
                    orderName = localJSONObject.optString("Name");
                }
            }
        }
        return orderName;
    }

    @Override
    protected void bindData() {
        try {
            this.orders = this.data.optJSONArray("Orders");
        } catch (Exception localException) {
            QDLog.exception(localException);
        }
    }

    @Override
    @SuppressLint("InflateParams")
    protected View createView() {
        this.rootView = this.inflater.inflate(2130903103, null);
        this.listView = ((ListView) this.rootView.findViewById(2131362249));
        this.adapter = new OrderAdapter(this);
        this.listView.setAdapter(this.adapter);
        this.listView.setDividerHeight(0);
        this.listView.setOnItemClickListener(new OrderItemClickListener(this));
        return this.rootView;
    }

    public String getOrderParam() {
        String orderParam = null;
        // A null or empty orderValue returns null and reports nothing.
        if ((this.orderValue != null) && (this.orderValue.length() != 0)) {
            // Example: orderValue "6" reports page "qd_G09" and returns "&order=6". A value not
            // listed below, such as the initial "-1", reports "qd_G08" and returns "&order=-1".
            String statPage = "qd_G08";
            if (this.orderValue.equals("6")) {
                statPage = "qd_G09";
            } else if (this.orderValue.equals("3")) {
                statPage = "qd_G10";
            } else if (this.orderValue.equals("9")) {
                statPage = "qd_G11";
            } else if (this.orderValue.equals("10")) {
                statPage = "qd_G12";
            } else if (this.orderValue.equals("11")) {
                statPage = "qd_G13";
            } else if (this.orderValue.equals("12")) {
                statPage = "qd_G14";
            } else if (this.orderValue.equals("13")) {
                statPage = "qd_G15";
            } else if (this.orderValue.equals("5")) {
                statPage = "qd_G16";
            }
            StatReporter.reportPage(statPage, false, new StatEvent(20161025, getOrderName()));
            orderParam = "&order=" + this.orderValue;
        }
        return orderParam;
    }
}
