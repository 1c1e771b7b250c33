/*
 * Binds a date header in a list of BookListItem entries: it writes item.date and chooses which of
 * four labels (today, yesterday, earlier, past) to show. The constructor casts the given Context
 * to BaseActivity, and that activity's checkLoginState decides the path. When logged out, the date
 * string is compared with today's formatted date. When logged in, the header timestamp and a
 * reference time are each split by StringUtils.splitDate and compared field by field, and the
 * item's type then chooses between the yesterday and earlier labels.
 */
package com.jaltelio.QDReader.bookitem;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.entity.item.BookListItem;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.StringUtils;

public class DateHeaderHolder extends ItemViewHolder {
    /**
     * Used only for its checkLoginState result.
     */
    BaseActivity activity;
    TextView dateView;
    TextView yesterdayView;
    TextView earlierView;
    TextView todayView;
    TextView pastView;
    public DateHeaderHolder(View itemView, Context context) {
        super(itemView);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        // The Context must be a BaseActivity, or this cast throws ClassCastException.
        activity = (BaseActivity) context;
        dateView = (TextView) itemView.findViewById(R.id.text_date);
        yesterdayView = (TextView) itemView.findViewById(R.id.text_yesterday);
        earlierView = (TextView) itemView.findViewById(R.id.text_earlier);
        todayView = (TextView) itemView.findViewById(R.id.text_today);
        pastView = (TextView) itemView.findViewById(R.id.text_past);
    }
    public void bindDate(BookListItem item) {
        // A null item leaves every view as it was.
        if (item != null) {
            dateView.setText(item.date);
            // When logged out, only today or past can show: today when formatDay of the current
            // time equals item.date, past otherwise.
            if (!activity.checkLoginState()) {
                if (StringUtils.formatDay(System.currentTimeMillis()).equals(item.date)) {
                    yesterdayView.setVisibility(View.GONE);
                    earlierView.setVisibility(View.GONE);
                    todayView.setVisibility(View.VISIBLE);
                    pastView.setVisibility(View.GONE);
                } else {
                    yesterdayView.setVisibility(View.GONE);
                    earlierView.setVisibility(View.GONE);
                    todayView.setVisibility(View.GONE);
                    pastView.setVisibility(View.VISIBLE);
                }
            } else {
                String[] timeText;
                // A time of 0 makes the current time the reference.
                if (item.time == 0) {
                    timeText = StringUtils.splitDate(System.currentTimeMillis());
                } else {
                    timeText = StringUtils.splitDate(item.time);
                }
                // Fields 0, 1 and 2 of both arrays are parsed as ints and compared in order, and
                // the first difference decides. Each field must be a decimal integer string, or
                // parseInt throws NumberFormatException.
                String[] timeHead = StringUtils.splitDate(item.timestamp);
                // Header smaller in the first field: type 0 shows yesterday, type 1 shows earlier,
                // and any other type changes nothing.
                if (Integer.parseInt(timeHead[0]) < Integer.parseInt(timeText[0])) {
                    if (item.type == 0) {
                        yesterdayView.setVisibility(View.VISIBLE);
                        earlierView.setVisibility(View.GONE);
                        todayView.setVisibility(View.GONE);
                        pastView.setVisibility(View.GONE);
                    } else if (item.type == 1) {
                        yesterdayView.setVisibility(View.GONE);
                        earlierView.setVisibility(View.VISIBLE);
                        todayView.setVisibility(View.GONE);
                        pastView.setVisibility(View.GONE);
                    }
                } else if (Integer.parseInt(timeHead[0]) == Integer.parseInt(timeText[0])) {
                    if (Integer.parseInt(timeHead[1]) < Integer.parseInt(timeText[1])) {
                        if (item.type == 0) {
                            yesterdayView.setVisibility(View.VISIBLE);
                            earlierView.setVisibility(View.GONE);
                            todayView.setVisibility(View.GONE);
                            pastView.setVisibility(View.GONE);
                        } else if (item.type == 1) {
                            yesterdayView.setVisibility(View.GONE);
                            earlierView.setVisibility(View.VISIBLE);
                            todayView.setVisibility(View.GONE);
                            pastView.setVisibility(View.GONE);
                        }
                    } else if (Integer.parseInt(timeHead[1]) == Integer.parseInt(timeText[1])) {
                        // First two fields equal: the third field decides. For example, a header
                        // of [3,7,12] against a reference of [3,7,14] with type 1 shows earlier.
                        if (Integer.parseInt(timeHead[2]) < Integer.parseInt(timeText[2])) {
                            if (item.type == 0) {
                                yesterdayView.setVisibility(View.VISIBLE);
                                earlierView.setVisibility(View.GONE);
                                todayView.setVisibility(View.GONE);
                                pastView.setVisibility(View.GONE);
                            } else if (item.type == 1) {
                                yesterdayView.setVisibility(View.GONE);
                                earlierView.setVisibility(View.VISIBLE);
                                todayView.setVisibility(View.GONE);
                                pastView.setVisibility(View.GONE);
                            }
                        } else if (Integer.parseInt(timeHead[2]) == Integer.parseInt(timeText[2])) {
                            yesterdayView.setVisibility(View.GONE);
                            earlierView.setVisibility(View.GONE);
                            todayView.setVisibility(View.VISIBLE);
                            pastView.setVisibility(View.GONE);
                        } else {
                            yesterdayView.setVisibility(View.GONE);
                            earlierView.setVisibility(View.GONE);
                            todayView.setVisibility(View.GONE);
                            pastView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        yesterdayView.setVisibility(View.GONE);
                        earlierView.setVisibility(View.GONE);
                        todayView.setVisibility(View.GONE);
                        pastView.setVisibility(View.VISIBLE);
                    }
                } else {
                    yesterdayView.setVisibility(View.GONE);
                    earlierView.setVisibility(View.GONE);
                    todayView.setVisibility(View.GONE);
                    pastView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
