/*
 * Shows payment channels as a RecyclerView list with one ad header row and one footer row around
 * the channel cards. setItems flattens the channel groups into one list and sorts it by sortOrder;
 * when AppConfig reports Google Play server side it also drops two channel keys. The count and
 * bind methods then read that list. Each card stores its PayChannel as the divider's tag, and the
 * shared ChargeItemClickListener reads that tag to open the channel's detail screen. The context
 * must be a ChargeActivity, since it is cast and later used for strings, resources and
 * openUrlOnce.
 */
package com.jaltelio.QDReader.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jaltelio.QDReader.ChargeActivity;
import com.jaltelio.QDReader.bookitem.CardHolder;
import com.jaltelio.QDReader.bookitem.ContainerHolder;
import com.jaltelio.QDReader.bookitem.ItemViewHolder;
import com.jaltelio.QDReader.components.entity.entity.PayChannelGroup;
import com.jaltelio.QDReader.components.entity.entity.PayChannel;
import com.jaltelio.QDReader.core.config.AppConfig;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.view.AdView;

import java.util.ArrayList;

import org.json.JSONObject;

public class ChargeAdapter extends LoadMoreAdapter {
    /**
     * The context cast in the constructor; ChargeItemClickListener also reads it to start
     * activities and read strings.
     */
    ChargeActivity activity;
    private LayoutInflater inflater2;
    /**
     * One listener instance serves every card, and it tells cards apart only through the view tag
     * set in bindContentViewHolder.
     */
    View.OnClickListener itemClickListener = new ChargeItemClickListener(this);
    /**
     * Flattened, sorted channels; never null after setItems, which the constructor calls before
     * any count is read.
     */
    ArrayList<PayChannel> items;

    /**
     * The cast fails unless context is a ChargeActivity. setItems runs before inflater2 is set,
     * which works because setItems does not use the inflater.
     */
    public ChargeAdapter(Context context, ArrayList<PayChannelGroup> charges) {
        super(context);

        this.activity = (ChargeActivity) context;
        setItems(charges);
        this.inflater2 = LayoutInflater.from(context);
    }

    /**
     * Rebuilds items from scratch on each call and discards the previous list. A null argument
     * leaves items as an empty list, which gives zero content rows and a hidden footer container.
     */
    public void setItems(ArrayList<PayChannelGroup> categories) {
        boolean isGooglePlayServerSide = AppConfig.getInstance().isGooglePlayServerSide();
        this.items = new ArrayList<>();
        if (categories != null) {
            ArrayList<PayChannel> allChargeList = new ArrayList<>();

            if (categories.size() > 0) {
                for (int i = 0; i < categories.size(); ++i) {
                    ArrayList<PayChannel> chargeList = categories.get(i).chargeItems;

                    for (int j = 0; j < chargeList.size(); ++j) {
                        PayChannel item = chargeList.get(j);
                        // Keys are compared ignoring case. On Google Play server side the two keys
                        // held in these string resources are left out; otherwise every channel is
                        // kept.
                        if(isGooglePlayServerSide) {
                            if(!item.key.equalsIgnoreCase(this.activity.getString(2131165428))
                                    && !item.key.equalsIgnoreCase(this.activity.getString(2131165423))) {
                                allChargeList.add(item);
                            }
                        } else {
                            allChargeList.add(item);
                        }
                    }
                }
            }

            // bubble sort by sort order, ascending
            for (int k = allChargeList.size() - 1; k > 0; --k) {
                for (int m = 0; m < k; ++m) {
                    PayChannel item = allChargeList.get(m);
                    PayChannel nextItem = allChargeList.get(m + 1);
                    // A swap happens only on a strict less-than, so channels with equal sortOrder
                    // keep their group order. Example: sortOrders 3,1,2 become 1,3,2 and then
                    // 1,2,3 in the first pass, and the second pass makes no swap.
                    if (nextItem.sortOrder < item.sortOrder) {
                        allChargeList.set(m, nextItem);
                        allChargeList.set(m + 1, item);
                    }
                }
            }

            this.items = allChargeList;
        }
    }

    /**
     * Always one header row, the ad view built in createHeaderViewHolder.
     */
    @Override
    protected int getHeaderCount() {
        return 1;
    }

    @Override
    protected int getFooterCount() {
        return 1;
    }

    @Override
    protected int getContentCount() {
        return items.size();
    }

    /**
     * Each time a header holder is created, a new AdView is built and its cloud ad load is
     * started. openUrlOnce is called only if the view is already VISIBLE right after loadCloudAd
     * returns.
     */
    @Override
    protected ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        AdView view = new AdView(activity, "newcharge");
        view.loadCloudAd();

        if(view.getVisibility() == View.VISIBLE) {
            activity.openUrlOnce("qd_AD_newcharge", false);
        }

        return new ItemViewHolder(view);
    }

    @Override
    protected ViewHolder createLoadMoreViewHolder(ViewGroup parent, int viewType) {
        // The footer is a ContainerHolder whose container is shown or hidden in
        // bindLoadMoreViewHolder.
        return new ContainerHolder((LinearLayout) inflater2.inflate(2130903136, parent, false));
    }

    @Override
    protected ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        View view = inflater2.inflate(2130903138, parent, false);
        return new CardHolder(view);
    }

    /**
     * The header needs no binding, because all of its setup happens when the holder is created.
     */
    @Override
    protected void bindHeaderViewHolder(ViewHolder holder, int position) {

    }

    @Override
    protected void bindLoadMoreViewHolder(ViewHolder holder, int position) {
        ContainerHolder holder2 = (ContainerHolder) holder;
        if(this.items.size() > 0) {
            holder2.container.setVisibility(View.VISIBLE);
        } else {
            holder2.container.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindContentViewHolder(ViewHolder holder, int position) {
        CardHolder holder2 = (CardHolder) holder;

        // The PayChannel is stored on the divider so the shared click listener can tell which
        // channel was tapped.
        PayChannel info = items.get(position);
        holder2.divider.setTag(info);
        holder2.divider.setOnClickListener(this.itemClickListener);

        // Title and subtitle are hidden first because holders are recycled; only the promotion
        // block below makes them visible again for this row.
        holder2.titleText.setVisibility(View.GONE);
        holder2.descText.setVisibility(View.GONE);

        // The key, matched ignoring case against string resources, picks the cover drawable and
        // the default label. A key that matches none of them leaves cover and label untouched by
        // this chain.
        if (info.key.equalsIgnoreCase(this.activity.getString(2131165411))) {
            holder2.cover.setImageDrawable(this.activity.getResources().getDrawable(2130837931));
            holder2.authorText.setText(2131165410);
        } else if (info.key.equalsIgnoreCase(this.activity.getString(2131165413))) {
            holder2.cover.setImageDrawable(this.activity.getResources().getDrawable(2130837932));
            holder2.authorText.setText(2131165432);
        } else if (info.key.equalsIgnoreCase(this.activity.getString(2131165412))) {
            holder2.cover.setImageDrawable(this.activity.getResources().getDrawable(2130837934));
            holder2.authorText.setText(2131165430);
        } else if (info.key.equalsIgnoreCase(this.activity.getString(2131165415))) {
            holder2.cover.setImageDrawable(this.activity.getResources().getDrawable(2130837935));
            holder2.authorText.setText(2131165435);
        } else if (info.key.equalsIgnoreCase(this.activity.getString(2131165414))) {
            holder2.cover.setImageDrawable(this.activity.getResources().getDrawable(2130837937));
            holder2.authorText.setText(2131165434);
        } else if (info.key.equalsIgnoreCase(this.activity.getString(2131165422))) {
            holder2.cover.setImageDrawable(this.activity.getResources().getDrawable(2130837936));
            holder2.authorText.setText(2131165436);
        } else if (info.key.equalsIgnoreCase(this.activity.getString(2131165428))) {
            holder2.cover.setImageDrawable(this.activity.getResources().getDrawable(2130837939));
            holder2.authorText.setText(2131165443);
        } else if (info.key.equalsIgnoreCase(this.activity.getString(2131165427))) {
            holder2.cover.setImageDrawable(this.activity.getResources().getDrawable(2130837933));
            holder2.authorText.setText(2131165438);
        } else if (info.key.equalsIgnoreCase(this.activity.getString(2131165423))) {
            holder2.cover.setImageDrawable(this.activity.getResources().getDrawable(2130837938));
            holder2.authorText.setText(2131165439);
        }

        // optional promotion, shown only while the current time lies within its date range
        try {
            JSONObject json = info.promotion;
            if (json != null) {
                // optInt and optLong give 0 for a missing field. A promotion without IsShow is
                // therefore not shown, and one without EndDate never passes the date check,
                // because the current time is later than 0.
                int isShow = json.optInt("IsShow");
                long startDate = json.optLong("StartDate");
                long endDate = json.optLong("EndDate");

                if (isShow == 1 && isWithinDates(startDate, endDate)) {
                    String title = json.optString("Title");
                    String subTitle = json.optString("SubTitle");

                    holder2.titleText.setText(title);
                    holder2.descText.setText(subTitle);

                    holder2.titleText.setVisibility(View.VISIBLE);
                    holder2.descText.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            // Any exception while reading the promotion is logged, and binding goes on with the
            // name step below.
            QDLog.exception(e);
        }

        // A non-empty channel name replaces the default label chosen by the key chain.
        if (!info.name.equals("")) {
            holder2.authorText.setText(info.name);
        }
    }

    /**
     * Both bounds are exclusive and in epoch milliseconds. Example: with start 1000 and end 2000,
     * a current time of 1500 returns true, while exactly 1000 or 2000 returns false.
     */
    private boolean isWithinDates(long startDateMilli, long endDateMilli) {
        long currentTime = System.currentTimeMillis();
        return currentTime > startDateMilli && currentTime < endDateMilli;
    }
}
