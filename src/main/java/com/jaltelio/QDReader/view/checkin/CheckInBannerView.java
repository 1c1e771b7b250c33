/*
 * Shows a bookshelf banner that combines a check-in view, a login or close row, and a daily
 * reading recommendation. The constructor inflates the layout, wires the click listeners and
 * starts the banner hidden. loadData refreshes the check-in view and asks ItemListCache for items.
 * The result goes to CheckInDataListener, which may store the first book here and then calls
 * updateVisibility. updateVisibility sets the check-in row from the cloud config's first task and
 * the login state, then updateContent decides whether the whole banner shows and fills the message
 * text. The package-private fields are read and written directly by the listener classes.
 */
package com.jaltelio.QDReader.view.checkin;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.MainGroupActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.api.ItemListCache;
import com.jaltelio.QDReader.components.api.JsonCallback;
import com.jaltelio.QDReader.components.api.CheckInListener;
import com.jaltelio.QDReader.components.entity.DailyReadingBook;
import com.jaltelio.QDReader.components.font.FontManager;
import com.jaltelio.QDReader.components.setting.CloudConfig;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.view.BookShelfCheckInView;
import com.jaltelio.QDReader.widget.QDImageView;

import org.json.JSONObject;

public class CheckInBannerView extends RelativeLayout {
    private JsonCallback checkInCallback;
    /**
     * Null until a fetch returns a non-empty list while visibleOnData is true; updateContent
     * treats null as having no recommendation.
     */
    DailyReadingBook checkInItem;
    View checkInLayout;
    BookShelfCheckInView checkInView;
    Context context;
    private ImageView iconView;
    private int itemId;
    private LayoutInflater inflater;
    private TextView loginText;
    private TextView messageView;
    private QDImageView closeButton;
    View readingEntry;
    public View rootView;
    private CheckInListener statusCallback;
    /**
     * When false, a non-empty fetch result hides the whole banner and skips updateVisibility.
     */
    boolean visibleOnData = false;

    public CheckInBannerView(Context context2, LayoutInflater inflater2, boolean visibleOnData2, JsonCallback callBack,
            CheckInListener statusCallback2) {
        super(context2);
        // Dalvik class pre-verification workaround
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.context = context2;
        this.inflater = inflater2;
        this.visibleOnData = visibleOnData2;
        this.checkInCallback = callBack;
        this.statusCallback = statusCallback2;
        // initViews reads checkInCallback and statusCallback, so it must run after they are
        // assigned, and before addView, because it creates rootView.
        initViews(context2);
        addView(this.rootView);
    }

    private void initViews(Context context2) {
        this.inflater = LayoutInflater.from(context2);
        this.rootView = this.inflater.inflate(R.layout.item_checkin_banner, null);
        this.messageView = (TextView) this.rootView.findViewById(R.id.messageView);
        this.iconView = (ImageView) this.rootView.findViewById(R.id.icon);
        this.checkInLayout = this.rootView.findViewById(R.id.checkInLayout);
        this.closeButton = (QDImageView) this.rootView.findViewById(R.id.closeButton);
        this.loginText = (TextView) this.rootView.findViewById(R.id.sign_in);
        this.checkInView = (BookShelfCheckInView) this.rootView.findViewById(R.id.check_in_view);
        this.readingEntry = this.rootView.findViewById(R.id.daily_reading);
        this.checkInView.setExcuteUserCheckInCallBack(this.checkInCallback);
        this.checkInView.setUserCheckInStatusCallBack(this.statusCallback);
        this.readingEntry.setOnClickListener(new DailyReadingClickListener(this));
        this.loginText.setOnClickListener(new LoginClickListener(this));
        this.closeButton.setOnClickListener(new CloseClickListener(this));
        // The banner starts hidden; only updateContent or CheckInDataListener makes it visible.
        this.rootView.setVisibility(View.GONE);
    }

    public void loadData() {
        this.checkInView.refresh();
        // The setting is stored as a string that defaults to "0"; Long.parseLong throws
        // NumberFormatException if the stored value is not numeric.
        long globalId = Long.parseLong(QDConfig.getInstance().GetSetting("SettingUedasGlobalId", "0"));
        // The result is delivered to CheckInDataListener, which updates this banner and then
        // re-runs the visibility logic.
        ItemListCache.getInstance().fetchItems(getContext(), globalId, true, new CheckInDataListener(this));
    }

    private void updateContent() {
        // Without a book the banner stays shown only if the check-in row or the check-in view is
        // visible; otherwise it is hidden entirely.
        if (this.checkInItem == null) {
            this.readingEntry.setVisibility(View.GONE);
            if (this.checkInLayout.getVisibility() == View.VISIBLE) {
                this.rootView.setVisibility(View.VISIBLE);
            } else if (this.checkInView.getVisibility() == View.VISIBLE) {
                this.rootView.setVisibility(View.VISIBLE);
            } else {
                this.rootView.setVisibility(View.GONE);
            }
        } else {
            this.rootView.setVisibility(View.VISIBLE);
            this.readingEntry.setVisibility(View.VISIBLE);
            this.itemId = this.checkInItem.bookId;
            // The intro plus "-- " is drawn in dark grey and the formatted name and author in
            // light grey; for example, intro "Tale" gives "Tale-- " followed by the book info.
            String def = this.checkInItem.bookIntro + "-- ";
            String each = String.format(this.context.getString(R.string.each_book_info),
                    new Object[]{this.checkInItem.bookName, this.checkInItem.author});
            try {
                Spanned htmlEach = Html.fromHtml("<font color='#333333'>" + def + "</font><font color='#999999'>" + each
                        + "</font>");
                // A custom typeface is applied only when FontManager returns one; otherwise the
                // view keeps its current font.
                Typeface tf = FontManager.getInstance().getTypeface();
                if (tf != null) {
                    this.messageView.setTypeface(tf);
                }
                this.messageView.setText(htmlEach);
            } catch (Exception ex) {
                QDLog.exception(ex);
            }
        }
    }

    /**
     * The first task decides the check-in row: IsCompleted 0 depends on canShowAd and login, 1
     * hides the row, and any other value leaves it unchanged. optInt returns 0 for a missing key,
     * so a missing flag counts as not completed. With no task, the row shows only when the user is
     * logged out.
     */
    public void updateVisibility() {
        JSONObject jsonObj = CloudConfig.getInstance().getFirstTask();
        if (jsonObj != null) {
            int isCompleted = jsonObj.optInt("IsCompleted");
            if (isCompleted == 0) {
                // Any other context leaves the check-in row's visibility as it was.
                if (this.context instanceof MainGroupActivity) {
                    if (!((MainGroupActivity) this.context).canShowAd) {
                        this.checkInLayout.setVisibility(View.GONE);
                    } else {
                        this.checkInLayout.setVisibility(View.VISIBLE);
                        // Logged-in users see the close button; logged-out users see the login
                        // prompt instead.
                        if (((BaseActivity) this.context).checkLoginState()) {
                            this.loginText.setVisibility(View.GONE);
                            this.closeButton.setVisibility(View.VISIBLE);
                        } else {
                            this.loginText.setVisibility(View.VISIBLE);
                            this.closeButton.setVisibility(View.GONE);
                        }
                    }
                }
            } else if (isCompleted == 1) {
                this.checkInLayout.setVisibility(View.GONE);
            }
        } else if (((BaseActivity) this.context).checkLoginState()) {
            this.checkInLayout.setVisibility(View.GONE);
        } else {
            this.checkInLayout.setVisibility(View.VISIBLE);
            this.loginText.setVisibility(View.VISIBLE);
            this.closeButton.setVisibility(View.GONE);
        }
        // This runs last so that the root visibility reflects the check-in row state just set.
        updateContent();
    }
}
