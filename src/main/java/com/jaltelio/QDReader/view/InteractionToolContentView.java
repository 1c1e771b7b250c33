/*
 * A panel that lets the user pick an amount from a grid and then donate, cast month-ticket votes
 * or recommend a target, depending on the type passed to setType. Construction inflates the layout
 * and attaches listener objects that call back into the package-private methods checkCanBuy,
 * setActionViewText, openUrl, donate, vote and recommend. Data arrives through setDSDatas for
 * donation gears, updateTicketInfo for counts and vote limits, and setBarrageData for scrolling
 * messages, while pageState decides which parts are visible. Requests go out through
 * InteractionApi with the shared cardCallback, and their results come back through handleResult to
 * the listener and to a dialog or toast.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.api.InteractionApi;
import com.jaltelio.QDReader.components.entity.TicketInfo;
import com.jaltelio.QDReader.components.entity.DonateGear;
import com.jaltelio.QDReader.components.entity.DonateInfo;
import com.jaltelio.QDReader.components.entity.VoteLog;
import com.jaltelio.QDReader.components.listener.CardCallback;
import com.jaltelio.QDReader.core.UiHandler;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.NetworkUtil;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.util.NoticeUtil;
import com.jaltelio.QDReader.view.dialog.RewardDialogView;
import com.jaltelio.QDReader.widget.BarrageView;
import com.jaltelio.QDReader.widget.GridViewForScrollview;
import com.jaltelio.QDReader.widget.QDToast;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Implements Handler.Callback only so the barrage view can be given a UiHandler; handleMessage
 * returns false, so no message is consumed here.
 */
public class InteractionToolContentView extends RelativeLayout implements Handler.Callback {
    /**
     * Selects the mode: 1 donate, 2 month-ticket vote, 3 recommend, as applyType shows; other
     * values leave the grid and button unconfigured.
     */
    int type;
    int targetId;
    private String ownerKey;
    BaseActivity activity;
    private UiHandler uiHandler;
    LayoutInflater inflater;

    private FrameLayout errorContainer;
    private TextView errorText;

    private RelativeLayout barrageLayout;
    private ProgressBar progressBar;

    private GridViewForScrollview gridView;
    InteractionToolAdapter adapter;
    TextView actionButton;
    private TextView titleView;
    private ImageView helpIcon;
    private BarrageView barrageView;

    private ArrayList<String> barrageTexts;
    private boolean showing;
    ArrayList<String> idList;
    ArrayList<DonateGear> gears;
    private TicketInfo ticketInfo;
    private DonateInfo donateInfo;
    /**
     * A gear whose price is at or above this value shows its own text on the action button instead
     * of the price.
     */
    int maxVoteValue = 10000;
    /**
     * -1 means nothing is selected; donate, vote and recommend then show a toast and send nothing.
     */
    int selectedIndex = -1;
    /**
     * Count of tickets available as last reported by updateTicketInfo; the last grid item stands
     * for this count.
     */
    private int ticketCount;
    private String actionUrl;
    private String helpUrl;
    /**
     * Stays -1 until updateTicketInfo or setUserAllTicket runs, and checkCanBuy refuses every
     * non-donate choice while it is zero or below.
     */
    int userTicketAll = -1;
    private InteractionToolView toolView;

    InteractionToolListener callback;
    /**
     * Set just before a request is sent: 1 donate, 2 month-ticket vote, 3 recommend.
     */
    int requestType;
    boolean isDonateMode = false;
    private int donateCount = 0;
    private int donateFlag = 0;
    private int donateStep = 1;
    private String remark = "";
    /**
     * -1 loading, 0 ok, 1 not logged in, 2 no network, 3 user locked, 4 error shown as toast; the
     * field starts at 0, so the first setPageState(-1) in initView is not skipped.
     */
    public int pageState;

    public InteractionToolContentView(Context context) {
        super(context);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        init();
    }

    public InteractionToolContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setInteractionToolView(InteractionToolView containerView) {
        this.toolView = containerView;
    }

    private void init() {
        // The context must be a BaseActivity, otherwise the cast throws when the view is built.
        activity = (BaseActivity) getContext();
        uiHandler = new UiHandler(this);
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView();
        bindListeners();
    }

    private void initView() {
        this.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Attaching to this view makes the inflated children its own, so the findViewById calls
        // that follow can find them.
        inflater.inflate(2130903204, this, true);
        errorContainer = (FrameLayout) findViewById(R.id.errorContainer);
        errorText = (TextView) findViewById(R.id.errorText);
        barrageLayout = (RelativeLayout) findViewById(R.id.barrage_layout);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        gridView = (GridViewForScrollview) findViewById(R.id.gridView);
        titleView = (TextView) findViewById(R.id.title);
        actionButton = (TextView) findViewById(R.id.action_btn);
        helpIcon = (ImageView) findViewById(R.id.help);
        barrageView = (BarrageView) findViewById(R.id.barrage);
        // The barrage is set to show one item at a time without an item background, and uses this
        // view's UiHandler.
        barrageView.setHandler(uiHandler);
        barrageView.setShowType(1);
        barrageView.setShowItemNum(1);
        barrageView.setHasItemBackground(false);
        // loading state
        setPageState(-1);
    }

    /**
     * Only stores the info; nothing is redrawn until setDSDatas or updateTicketInfo runs.
     */
    public void setDSItem(DonateInfo item) {
        donateInfo = item;
    }

    @SuppressWarnings("deprecation")
    private void setRemoteErrorText(TicketInfo ticketInfo) {
        // The message is shown first, and actionText is appended after a comma in a resource
        // colour only when it is not empty.
        if (errorText != null && ticketInfo != null) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText("");
            errorText.setText(ticketInfo.maxVoteNumMsg);
            if(!TextUtils.isEmpty(ticketInfo.actionText)) {
                errorText.append("，");
                StringUtils.appendColorText(ticketInfo.actionText, getResources().getColor(2131296351), errorText);
            }
        }
    }

    private void setDSErrorText(DonateInfo DSInfo) {
        if (errorText != null && DSInfo != null) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText("");
            errorText.setText(DSInfo.enableMsg);
        }
    }

    /**
     * Only states 1 and 2 yield text; for any other state the error text is left visible but
     * empty.
     */
    private void showPageHint() {
        String msg = null;
        String hint = null;
        if (pageState == 1) {
            // not logged in
            msg = getResources().getString(2131165918);
            hint = getResources().getString(2131165917);
        } else if (pageState == 2) {
            // no network
            msg = getResources().getString(2131165959);
            hint = getResources().getString(2131165961);
        }
        errorText.setVisibility(View.VISIBLE);
        errorText.setText("");
        if(!TextUtils.isEmpty(msg)) {
            errorText.setText(msg);
            if(!TextUtils.isEmpty(hint)) {
                errorText.append("，");
                StringUtils.appendColorText(hint, getResources().getColor(2131296351), errorText);
            }
        }
    }

    /**
     * Repeating the current state returns at once, so calling it again with 0 does not refresh the
     * adapter. The progress bar is hidden first and shown again only for loading; an unknown state
     * changes nothing else. State 3 leaves the error text as it was, so callers set it right
     * after.
     */
    public void setPageState(int state) {
        if (pageState == state) {
            QDLog.d("setPageState   mPageState == state");
            return;
        }
        pageState = state;
        QDLog.d("setPageState   type " + type);
        progressBar.setVisibility(View.GONE);
        switch (state) {
            case -1: // loading
                barrageLayout.setVisibility(View.VISIBLE);
                barrageView.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.INVISIBLE);
                errorContainer.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                actionButton.setEnabled(false);
                QDLog.d("setPageState: INTERACTION_LOADING");
                break;
            case 0: // ok
            case 4: // error shown as toast
                barrageLayout.setVisibility(View.VISIBLE);
                barrageView.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.VISIBLE);
                if (adapter != null) {
                    QDLog.d("setPageState: INTERACTION_OK/TOAST:adapter.notifyDataSetChanged");
                    adapter.notifyDataSetChanged();
                }
                errorContainer.setVisibility(View.GONE);
                actionButton.setEnabled(true);
                QDLog.d("setPageState: INTERACTION_ERROR_TOAST/INTERACTION_OK");
                break;
            case 1: // not logged in
            case 2: // no network
                barrageLayout.setVisibility(View.INVISIBLE);
                barrageView.setVisibility(View.INVISIBLE);
                gridView.setVisibility(View.INVISIBLE);
                errorContainer.setVisibility(View.VISIBLE);
                showPageHint();
                actionButton.setEnabled(false);
                QDLog.d("setPageState: INTERACTION_ERROR_NO_LGOIN/INTERACTION_ERROR_NO_NETWORK");
                break;
            case 3: // user locked
                barrageLayout.setVisibility(View.VISIBLE);
                barrageView.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.INVISIBLE);
                errorContainer.setVisibility(View.VISIBLE);
                actionButton.setEnabled(false);
                QDLog.d("setPageState: INTERACTION_ERROR_USER_LOCK");
                break;
        }

    }

    /**
     * Donate mode always returns true. Otherwise a position that is not the last one asks for
     * position + 1 tickets and the last one asks for all userTicketAll; e.g. userTicketAll 3 at
     * position 4 of 6 asks for 5 and fails with no toast. Only when maxVoteNumType is 2 are limits
     * checked: type 2 against the daily and monthly limits, type 3 against maxVoteNum. A failed
     * check shows the matching toast and returns false, and any other type returns false.
     */
    boolean checkCanBuy(int position) {
        boolean flag = false;
        if (isDonateMode) {
            return true;
        }
        if (userTicketAll <= 0) {
            flag = false;
        } else if (adapter == null) {
            flag = false;
        } else {
            int count = 0;
            boolean isLast = position == adapter.getCount() - 1;
            if (isLast) {
                count = userTicketAll;
            } else {
                count = position + 1;
            }

            if (!isLast && count > userTicketAll) {
                flag = false;
                return flag;
            }

            switch (type) {
                case 2:
                    if (ticketInfo.maxVoteNumType == 2) {
                        // A daily limit of -1 means only the monthly limit applies.
                        if (ticketInfo.sameDayMaxVoteNum == -1) {
                            if (count > ticketInfo.sameMonthMaxVoteNum)// 超过了月票限制数
                                QDToast.Show(activity, ticketInfo.toastText1m, 1);
                            else {
                                flag = true;
                            }
                            return flag;
                        }

                        // E.g. daily limit 2, monthly limit 5, count 3: the daily limit is
                        // exceeded but not the monthly one, so the 24-hour toast is shown and
                        // false is returned.
                        if (count > ticketInfo.sameDayMaxVoteNum)// 超过了日票限制数
                        {
                            if (count > ticketInfo.sameMonthMaxVoteNum) // 同时超过了月票限制数
                                QDToast.Show(activity, ticketInfo.toastText1m, 1);
                            else // 只超过了日票限制数
                                QDToast.Show(activity, ticketInfo.toastText24h, 1);
                        } else if (count > ticketInfo.sameMonthMaxVoteNum) // 没超过日票限制数，却超过了月票限制数
                            QDToast.Show(activity, ticketInfo.toastText1m, 1);
                        else
                            flag = true;
                    } else
                        flag = true;

                    break;
                case 3:
                    if (ticketInfo.maxVoteNumType == 2) {
                        if (count > ticketInfo.maxVoteNum) {
                            QDToast.Show(activity, ticketInfo.maxVoteNumMsg, 1);
                            return flag;
                        } else
                            flag = true;
                    } else
                        flag = true;
                    break;
                default:
                    break;

            }
        }
        return flag;
    }

    /**
     * Each listener object holds this view and reaches its package-private fields and methods.
     */
    private void bindListeners() {
        errorContainer.setOnClickListener(new InteractionToolClickListener(this));
        // 送道具的列表
        gridView.setOnItemClickListener(new InteractionToolItemClickListener(this));

        helpIcon.setOnClickListener(new InteractionToolExpandClickListener(this));
        actionButton.setOnClickListener(new InteractionToolActionClickListener(this));
    }

    public void setCallBack(InteractionToolListener callback) {
        this.callback = callback;
    }

    /**
     * The URLs are refreshed from the current info only when that info has a non-null helpUrl,
     * otherwise earlier values stay. Donate mode clears actionUrl, so asking for the action URL
     * there opens nothing. An empty or null URL is skipped.
     */
    void openUrl(boolean hasActionUrl) {
        if (isDonateMode) {
            if (donateInfo != null && donateInfo.helpUrl != null) {
                helpUrl = donateInfo.helpUrl;
                actionUrl = null;
            }
        } else {
            if (ticketInfo != null && ticketInfo.helpUrl != null) {
                helpUrl = ticketInfo.helpUrl;
                actionUrl = ticketInfo.actionUrl;
            }
        }
        if (!hasActionUrl) {
            if (helpUrl != null && !"".equals(helpUrl)) {
                activity.openUrl(helpUrl);
            }
        } else {
            if (actionUrl != null && !"".equals(actionUrl)) {
                activity.openUrl(actionUrl);
            }
        }

    }

    /**
     * A negative position does nothing. For donation, a price above userTicketAll shows a fixed
     * resource text, a price at or above maxVoteValue shows the gear's text, and any other price
     * is formatted in. For types 2 and 3 the last item shows ticketCount, e.g. with four ids and
     * ticketCount 7 position 3 formats "7".
     */
    final void setActionViewText(int position) {
        if (position >= 0) {
            actionButton.setEnabled(true);
            switch (type) {
                case 1:
                    DonateGear item = gears.get(position);
                    int iPrice = item.price;
                    if (iPrice > userTicketAll) {
                        actionButton.setText(2131165460);
                    } else if (iPrice >= maxVoteValue) {
                        actionButton.setText(String.format(activity.getString(2131165808), item.text));
                    } else {
                        actionButton.setText(String.format(activity.getString(2131165809), iPrice));
                    }
                    break;
                case 2:
                    String price2 = idList.get(position);
                    if (position == idList.size() - 1) {
                        price2 = "" + ticketCount;
                    }
                    actionButton.setText(String.format(activity.getString(2131165811), price2));
                    break;
                case 3:
                    String price1 = idList.get(position);
                    if (position == idList.size() - 1) {
                        price1 = "" + ticketCount;
                    }
                    actionButton.setText(String.format(activity.getString(2131165810), price1));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A null item is treated as no network. When donation is disabled or has no gears, the old
     * gears are dropped but the grid, adapter and page state stay as they were.
     */
    public void setDSDatas(DonateInfo item) {
        if (item == null) {
            setPageState(2);
        } else {
            donateInfo = item;
            selectedIndex = item.selectedIndex;
            if (gears != null) {
                gears.clear();
                gears = null;
            }

            if (item.enable == 0 || item.gears == null || item.gears.size() <= 0) {
            } else {
                gears = item.gears;
                int size = gears.size();
                // Rounds size / 2 up so the gears fill two rows, e.g. 5 gears give 3 columns and 4
                // gears give 2.
                int column = size % 2 == 0 ? size / 2 : size / 2 + 1;
                QDLog.d("ds list column: " + column);
                gridView.setNumColumns(column);
                gridView.setHorizontalSpacing(DensityUtil.dip2px(activity, 6.0F));
                gridView.setPadding(DensityUtil.dip2px(activity, 16.0F), DensityUtil.dip2px(activity, 10.0F), DensityUtil.dip2px(activity, 16.0F), 0);
                // In donate mode the adapter is built here and not in applyType, once the gears
                // exist.
                adapter = new InteractionToolAdapter(this);
                gridView.setAdapter(adapter);

                setPageState(0);
                // Runs after setPageState(0) because that state enables the button; a
                // selectedIndex of -1 from the item leaves the text unchanged.
                setActionViewText(selectedIndex);
            }
        }
    }

    /**
     * Donate mode skips the refresh; its button text reads userTicketAll only when
     * setActionViewText runs.
     */
    public void setUserAllTicket(int userAllTicket) {
        userTicketAll = userAllTicket;
        if (adapter != null && !isDonateMode) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setTargetInfo(int targetId, String ownerKey) {
        this.targetId = targetId;
        this.ownerKey = ownerKey;
    }

    /**
     * Login is checked before the network; when both pass, the page stays in its loading state
     * until data arrives.
     */
    public void setType(int type) {
        this.type = type;
        applyType();

        if (!activity.checkLoginState()) {
            setPageState(1);
        } else {
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                setPageState(2);
            }
        }
    }

    /**
     * Gives each type its own view id, which getRootViewId returns. Ticket types get their adapter
     * at once, while donation waits for setDSDatas.
     */
    private void applyType() {
        switch (type) {
            case 1:
                setId(R.id.view_tool_donate);
                titleView.setText(2131165784);
                actionButton.setText(2131165460);
                isDonateMode = true;
                break;
            case 2:
                setId(R.id.view_tool_rank);
                gridView.setNumColumns(3);
                titleView.setText(2131165781);
                actionButton.setText(2131166392);
                break;
            case 3:
                setId(R.id.view_tool_recomm);
                gridView.setNumColumns(5);
                titleView.setText(2131165781);
                actionButton.setText(2131166400);
                break;
            default:
                break;
        }
        // With nothing selected the button starts disabled.
        if (selectedIndex == -1) {
            actionButton.setEnabled(false);
        }
        if (!isDonateMode) {
            adapter = new InteractionToolAdapter(this);
            gridView.setAdapter(adapter);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    public int getRootViewId() {
        // Returns the id set by applyType, or View.NO_ID if the type matched no case.
        return getId();
    }

    public int[] getChildViewIds() {
        return new int[]{R.id.barrage, R.id.gridView, R.id.help, R.id.action_btn};
    }

    /**
     * Donation needs a selected gear, and in donate mode a price above userTicketAll opens the
     * charge screen instead of sending. Any exception, such as from gears not yet set, is logged
     * and the request is dropped.
     */
    final void donate() {
        try {
            if (selectedIndex < 0) {
                QDToast.Show(activity, activity.getString(2131166082), Toast.LENGTH_SHORT);
                return;
            } else if (isDonateMode && gears.get(selectedIndex).price > userTicketAll) {
                activity.openChargeActivity();
                return;
            }

            // requestType records which kind of request is pending for the result callback: 1 for
            // donate, 2 for a month ticket vote, 3 for recommend, as handleResult reads them.
            requestType = 1;
            // The amount sent is the selected gear's price, not an index.
            int amount = gears.get(selectedIndex).price;
            if (TextUtils.isEmpty(remark)) {
                // An empty remark is replaced by a resource default, which is then kept for later
                // requests.
                remark = activity.getString(2131165859);
            }
            InteractionApi.voteDonate(getContext(), targetId, ownerKey, amount,
                    remark, 0, 0, donateCount,
                    donateFlag, donateStep, cardCallback);
        } catch (Exception e) {
            QDLog.exception(e);
        }
    }

    /**
     * Reads the selected label: a label equal to a fixed resource string stands for ticketCount,
     * any other is parsed as an integer, and a label that will not parse throws into the catch
     * below, so nothing is sent.
     */
    final void recommend() {
        try {
            if (selectedIndex < 0) {
                QDToast.Show(activity, activity.getString(2131166084), Toast.LENGTH_SHORT);
                return;
            }
            requestType = 3;
            String idTxt = idList.get(selectedIndex);
            if (TextUtils.isEmpty(idTxt)) {
                return;
            }
            // E.g. a label "3" sends 3, while the fixed label with ticketCount 7 sends 7.
            int count = idTxt.equals(getResources().getString(2131166109)) ? ticketCount
                    : Integer.valueOf(idTxt);
            if (TextUtils.isEmpty(remark)) {
                remark = activity.getString(2131165859);
            }
            InteractionApi.voteRecommend(getContext(), targetId, ownerKey, count,
                    remark, donateCount, donateFlag, donateStep, cardCallback);
        } catch (Exception e) {
            QDLog.exception(e);
        }
    }

    /**
     * Works like recommend, but for month tickets and without donateStep.
     */
    final void vote() {
        try {
            if (selectedIndex < 0) {
                QDToast.Show(activity, activity.getString(2131166084), Toast.LENGTH_SHORT);
                return;
            }

            requestType = 2;
            String monthTxt = idList.get(selectedIndex);
            if (TextUtils.isEmpty(monthTxt)) {
                return;
            }
            int count = monthTxt.equals(getResources().getString(2131166109)) ? ticketCount
                    : Integer.valueOf(monthTxt);

            if (TextUtils.isEmpty(remark)) {
                remark = activity.getString(2131165859);
            }
            InteractionApi.voteTicket(getContext(), targetId, ownerKey, count,
                    remark, donateCount, donateFlag, cardCallback);
            // The listener's onDone runs once the request is issued, before any result arrives.
            callback.onDone();
        } catch (Exception e) {
            QDLog.exception(e);
        }
    }

    /**
     * ret above zero means success and names the request kind; for 2 and 3 the remaining month or
     * recommend count is read from the JSON, and any other kind reports -1. The listener hears of
     * every result, but only successes reach onProgress.
     */
    void handleResult(int ret, JSONObject jsonObject, String date) {
        if (callback != null) {
            callback.onStart();
            if (ret > 0) {
                int nextAvailableCount = -1;
                switch (ret) {
                    case 2:
                        nextAvailableCount = jsonObject.optInt("MonthAvailable");
                        break;
                    case 3:
                        nextAvailableCount = jsonObject.optInt("RecommAvailable");
                        break;
                }

                callback.onProgress(ret, nextAvailableCount);
            }
        }

        if (jsonObject != null) {
            // When a notice is shown for the response, neither the reward dialog nor the toast
            // appears.
            boolean show = NoticeUtil.showMztNotice(activity, jsonObject.toString(),
                    false);
            if (show) {
                return;
            }
        }

        if (ret > 0) {
            new RewardDialogView(activity, ret, jsonObject, targetId).show();
        } else {
            // date holds the failure text; when it is empty a resource default is used.
            if (TextUtils.isEmpty(date)) {
                date = activity.getString(2131166408);
            }
            QDToast.Show(activity,date,Toast.LENGTH_LONG);
        }
    }

    /**
     * As a field initializer this runs before the constructor body, so it exists before any
     * request can be sent.
     */
    private CardCallback cardCallback = new InteractionToolContentCallback(this);

    /**
     * A null ticketInfo keeps the stored one. The title follows the type, and for recommend also
     * the daily remaining count: 0, 1 and 2 each have their own text and any other value a general
     * one. The page state is then taken from the ticketInfo argument, not the stored field, so a
     * null argument leaves the state unchanged.
     */
    public void updateTicketInfo(int availableCount, int dailyRemainingCount, TicketInfo ticketInfo)
    {
        ticketCount = availableCount;
        if (ticketInfo != null) {
            this.ticketInfo = ticketInfo;
        }
        actionButton.setEnabled(true);
        setUserAllTicket(availableCount);
        if (isDonateMode) {
            titleView.setText(String.format(activity.getString(2131165812), availableCount));
            // Disabled donation locks the page and shows the donation message.
            if (donateInfo != null && donateInfo.enable == 0) {
                setPageState(3);
                setDSErrorText(donateInfo);
            }
        }
        else if (type == 2) {
            titleView.setText(String.format(activity.getString(2131165817), availableCount));
            setBarrageViewVisibility(View.VISIBLE);
        } else if (type == 3) {
            if (dailyRemainingCount == 1) {
                titleView.setText(String.format(activity.getString(2131165816), availableCount));
            } else if (dailyRemainingCount == 0) {
                titleView.setText(String.format(activity.getString(2131165814), availableCount));
            } else if (dailyRemainingCount == 2) {
                titleView.setText(String.format(activity.getString(2131165815), availableCount));
            } else {
                titleView.setText(String.format(activity.getString(2131165813), availableCount));
            }
        }
        // maxVoteNumType 1 locks a ticket page with the server message and hides the barrage; 2
        // selects state 4, and 0 selects state 0.
        if (!isDonateMode && ticketInfo != null && ticketInfo.maxVoteNumType == 1) {
            setPageState(3);
            setRemoteErrorText(ticketInfo);
            setBarrageViewVisibility(View.INVISIBLE);
        } else if (ticketInfo != null && ticketInfo.maxVoteNumType == 2) {
            setPageState(4);
        } else if (ticketInfo != null && ticketInfo.maxVoteNumType == 0) {
            setPageState(0);
        }
    }

    /**
     * The user's own message always comes first, followed by each other message in order;
     * scrolling starts only if setShow(true) came first.
     */
    public void setBarrageData(String selfBarrage, ArrayList<VoteLog> otherBarrages)
    {
        barrageTexts = new ArrayList<String>();
        barrageTexts.add(selfBarrage);
        for (VoteLog barrage : otherBarrages) {
            barrageTexts.add(barrage.msg);
        }
        barrageView.setData(barrageTexts);
        if (showing) {
            startBarrage();
        }
    }

    public void setBarrageViewVisibility(int visibility) {
        if (barrageView != null) {
            barrageView.setVisibility(visibility);
        }
    }

    /**
     * Disables the button and sets a fixed resource title.
     */
    public void setErrorActionMessage(String message) {
        actionButton.setEnabled(false);
        titleView.setText(2131165782);
    }

    /**
     * Does nothing until setShow(true) has been called and barrage data exists.
     */
    public void startBarrage()
    {
        if (!showing) {
            return;
        }
        if (barrageTexts == null || barrageTexts.size() == 0) {
            return;
        }
        if (barrageView != null) {
            barrageView.startScroll();
        }
    }

    public void stopBarrage()
    {
        if (barrageView != null) {
            barrageView.stopScroll();
        }
    }

    /**
     * Only records the flag; callers start or stop the barrage themselves.
     */
    public void setShow(boolean show) {
        showing = show;
    }
}
