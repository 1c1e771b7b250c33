package com.jaltelio.QDReader.report;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.DiscussAreaActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.entity.ChatMessage;
import com.jaltelio.QDReader.components.entity.FansPermission;
import com.jaltelio.QDReader.components.entity.IdNamePair;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.view.dialog.ChoiceDialogHelper;
import com.jaltelio.QDReader.widget.QDToast;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The long-press menu on a message in the discussion area: report the message, and for a user who
 * manages the area, forbid its sender from posting. The reasons and the forbid options come from
 * the server; the pick is sent back as a report of the message.
 */
public class DiscussDialogHelper {
    final DiscussAreaActivity activity;
    FansPermission userState;
    PopupWindow popupWindow;
    final ReportRecord reportManager;
    /**
     * 1 when a reader reports, 2 when a manager does (reported as qd_F90 and qd_F88).
     */
    int reasonMode;
    /**
     * 0 to forbid a sender, 1 to forbid one already forbidden again (qd_F87 and qd_F89).
     */
    int timeMode;
    private Object dialog;

    public DiscussDialogHelper(DiscussAreaActivity activity, FansPermission userState) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.activity = activity;
        this.userState = userState;
        this.reportManager = new ReportRecord(activity);
    }

    public void setUserState(FansPermission userState) {
        this.userState = userState;
    }

    /**
     * The open choice dialog, or the menu while no dialog is open; null when neither is.
     */
    public DialogInterface getDialog() {
        if (dialog instanceof DialogInterface) {
            return (DialogInterface) dialog;
        }
        return null;
    }

    String getString(int resId) {
        return activity.getString(resId);
    }

    /**
     * A user who may not post (manager or not) only gets report. Own messages get no menu.
     */
    private boolean canManage() {
        return userState != null && userState.getPowerType() == 2;
    }

    public void showDialog(RelativeLayout anchor, ChatMessage item) {
        if (item == null || item.isSelf || activity.isFinishing()) {
            return;
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        reasonMode = canManage() ? 2 : 1;
        timeMode = item.forbiddenExpiredTime > System.currentTimeMillis() ? 1 : 0;

        LinearLayout menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(0xEE333333);
        menu.addView(menuItem(getString(R.string.report), new ReasonClickListener(this, item)));
        if (canManage()) {
            menu.addView(menuItem(getString(R.string.forbid_user), new TimeClickListener(this, item)));
        }
        popupWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
        popupWindow.showAsDropDown(anchor);
    }

    private TextView menuItem(String text, View.OnClickListener listener) {
        TextView view = new TextView(activity);
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(padding * 2, padding, padding * 2, padding);
        view.setTextColor(0xFFFFFFFF);
        view.setText(text);
        view.setOnClickListener(listener);
        return view;
    }

    /**
     * Forgets the message the menu was opened for; the next long press starts over.
     */
    void clearState() {
        reasonMode = 0;
        timeMode = 0;
    }

    static void showMessage(DiscussDialogHelper helper, String message, int type) {
        if (message != null && message.length() > 0 && !helper.activity.isFinishing()) {
            QDToast.Show(helper.activity, message, type == 0);
        }
    }

    /**
     * A request refused for want of a login sends the user to log in.
     */
    static void handleFailure(DiscussDialogHelper helper, QDHttpResp resp) {
        if (resp != null && resp.getCode() == 401) {
            helper.activity.openLoginActivity();
        }
        helper.dialog = null;
    }

    /**
     * Reads the id and text of each entry; entries without text are skipped.
     */
    static List<IdNamePair> parseOptions(DiscussDialogHelper helper, JSONArray items, String idKey, String descKey) {
        List<IdNamePair> options = new ArrayList<IdNamePair>();
        if (items == null) {
            return options;
        }
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null && item.optString(descKey).length() > 0) {
                options.add(new IdNamePair(item.optInt(idKey), item.optString(descKey)));
            }
        }
        return options;
    }

    /**
     * Loads the report reasons; they come back through showReasons.
     */
    static void applyReason(DiscussDialogHelper helper, ChatMessage item, int mode) {
        new QDHttp().get(helper.activity, Urls.getReportReasonUrl() + "?type=1", new ForbidReasonCallback(helper, 1, item));
    }

    /**
     * Loads the forbid durations and reasons; they come back through showForbidOptions.
     */
    static void applyTime(DiscussDialogHelper helper, ChatMessage item, int mode) {
        new QDHttp().get(helper.activity, Urls.getReportReasonUrl() + "?type=2", new ForbidReasonCallback(helper, 2, item));
    }

    static void showReasons(final DiscussDialogHelper helper, final List<IdNamePair> reasons, final ChatMessage item) {
        if (reasons.isEmpty() || helper.activity.isFinishing()) {
            return;
        }
        List<String> names = new ArrayList<String>();
        for (IdNamePair reason : reasons) {
            names.add(reason.getName());
        }
        helper.dialog = null;
        ChoiceDialogHelper.showSingleChoice(helper.activity, helper.getString(R.string.report), names, helper.getString(R.string.report),
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    helper.dialog = dialog;
                    int index = ChoiceDialogHelper.getFirstSelection();
                    if (index >= 0 && index < reasons.size()) {
                        submit(helper, item, 1, reasons.get(index), null);
                    }
                    dialog.dismiss();
                }
            });
    }

    static void showForbidOptions(final DiscussDialogHelper helper, final List<IdNamePair> times, final List<IdNamePair> reasons,
        final ChatMessage item) {
        if (times.isEmpty() || reasons.isEmpty() || helper.activity.isFinishing()) {
            return;
        }
        List<String> timeNames = new ArrayList<String>();
        for (IdNamePair time : times) {
            timeNames.add(time.getName());
        }
        List<String> reasonNames = new ArrayList<String>();
        for (IdNamePair reason : reasons) {
            reasonNames.add(reason.getName());
        }
        helper.dialog = null;
        ChoiceDialogHelper.showDoubleChoice(helper.activity, helper.getString(R.string.forbid_user), timeNames,
            helper.getString(R.string.report), reasonNames, helper.getString(R.string.confirm),
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    helper.dialog = dialog;
                    int timeIndex = ChoiceDialogHelper.getFirstSelection();
                    int reasonIndex = ChoiceDialogHelper.getSecondSelection();
                    if (timeIndex >= 0 && timeIndex < times.size() && reasonIndex >= 0 && reasonIndex < reasons.size()) {
                        submit(helper, item, 2, reasons.get(reasonIndex), times.get(timeIndex));
                    }
                    dialog.dismiss();
                }
            });
    }

    /**
     * Sends the report (type 1) or the forbid (type 2, with its duration) for the message.
     */
    private static void submit(DiscussDialogHelper helper, ChatMessage item, int type, IdNamePair reason, IdNamePair time) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("bookId", String.valueOf(helper.activity.getBookId())));
        params.add(new BasicNameValuePair("messageId", String.valueOf(item.id)));
        params.add(new BasicNameValuePair("userId", String.valueOf(item.userId)));
        params.add(new BasicNameValuePair("type", String.valueOf(type)));
        params.add(new BasicNameValuePair("reasonId", String.valueOf(reason.getId())));
        params.add(new BasicNameValuePair("reason", reason.getName()));
        if (time != null) {
            params.add(new BasicNameValuePair("timeId", String.valueOf(time.getId())));
        }
        new QDHttp().post(helper.activity, Urls.getHongBaoReportUrl(), params, new ReportSubmitCallback(helper, reason.getId(), reason.getName()));
    }

    /**
     * Where the discussion area was opened from, and the last report the server accepted.
     */
    static class ReportRecord {
        private final DiscussAreaActivity activity;
        int lastReportId = -1;
        int lastTypeId = -1;
        String lastTypeName;

        ReportRecord(DiscussAreaActivity activity) {
            this.activity = activity;
        }

        boolean isFromPage(String page) {
            return activity.isCurrentFrom(page);
        }

        void submit(int reportId, int typeId, String typeName) {
            lastReportId = reportId;
            lastTypeId = typeId;
            lastTypeName = typeName;
        }
    }
}
