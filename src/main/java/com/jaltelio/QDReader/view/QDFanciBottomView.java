/*
 * A bottom panel that shows the signed-in user's avatar, level, fan amount, rank and upgrade text
 * for one book, or a login prompt when signed out. The constructors take the book id from the
 * hosting BaseActivity's intent. onFinishInflate builds the child views and starts loadFanci, and
 * results arrive through FanciBottomDataCallback, which is given this view. refreshView switches
 * visibility by login state and fills the texts from fanciInfo.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.api.BookApi;
import com.jaltelio.QDReader.components.api.BookDataListener;
import com.jaltelio.QDReader.components.entity.RankInfo;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDImageView;

public class QDFanciBottomView extends RelativeLayout implements View.OnClickListener {

    /**
     * The context is cast here, so a context that is not a BaseActivity fails at construction.
     */
    private BaseActivity activity;
    private QDImageView avatarImage;
    private QDImageView badgeView;
    private QDImageView loginView;
    private TextViewForLevels levelView;

    private TextView promptText;
    private TextView fansCountText;
    private TextView titleText;
    /**
     * Read from the "QDBookId" intent extra. It is 0 when the extra is missing.
     */
    public int bookId;

    /**
     * Built during field initialization with this view, and reused by every loadFanci call.
     */
    BookDataListener fanciCallback = new FanciBottomDataCallback(this);
    /**
     * While this is null, refreshView still switches visibility but leaves the texts and avatar
     * unfilled.
     */
    RankInfo fanciInfo;

    public QDFanciBottomView(Context context) {
        super(context);
        setSpecialActivity(context);
    }

    public QDFanciBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSpecialActivity(context);
    }

    public QDFanciBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        setSpecialActivity(context);
    }

    private void setSpecialActivity(Context context) {
        activity = (BaseActivity) context;
        bookId = activity.getIntent().getIntExtra("QDBookId", 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View baseView = inflater.inflate(
                R.layout.qd_fanci_headerview_item, null);
        avatarImage = (QDImageView) baseView.findViewById(R.id.headLogoImage);
        loginView = (QDImageView) baseView
                .findViewById(R.id.headLogoholderImage);
        // The panel starts signed out: the login image is visible and clickable, the prompt shows,
        // and the counts and title are hidden until refreshView runs.
        loginView.setVisibility(View.VISIBLE);
        loginView.setOnClickListener(this);
        loginView.setCircle();
        levelView = (TextViewForLevels) baseView.findViewById(R.id.headtext);
        promptText = (TextView) baseView.findViewById(R.id.titletext);
        promptText.setVisibility(View.VISIBLE);
        fansCountText = (TextView) baseView.findViewById(R.id.fansnumtext);
        fansCountText.setVisibility(View.INVISIBLE);
        titleText = (TextView) baseView.findViewById(R.id.fansUserLevelText);
        titleText.setVisibility(View.INVISIBLE);
        badgeView = (QDImageView) baseView
                .findViewById(R.id.badgeImage);
        addView(baseView);
        // The first load after building passes true.
        loadFanci(true);
    }

    @Override
    public void onClick(View v) {
        if (v == loginView) {
            activity.openLoginActivity();
        }
    }

    public void refreshView() {
        if (QDUserManager.getInstance().isLoggedIn()) {
            avatarImage.setVisibility(View.VISIBLE);
            avatarImage.setCircle();
            loginView.setVisibility(View.GONE);
            fansCountText.setVisibility(View.VISIBLE);
            badgeView.setVisibility(View.VISIBLE);
            promptText.setVisibility(View.INVISIBLE);
            titleText.setVisibility(View.VISIBLE);
            levelView.setVisibility(View.VISIBLE);
            if (fanciInfo != null) {
                levelView.setLevel(1, fanciInfo.rank);
                levelView.setText(fanciInfo.rankName);
                avatarImage.setImageUrl(fanciInfo.headImageUrl);
                // Ranks 1 to 500 use the first format with the number, e.g. fansRank 37 shows the
                // amount and 37. A rank of 0, below 0 or above 500 uses the second format with the
                // no-ranking text.
                if(fanciInfo.fansRank > 0 && fanciInfo.fansRank <= 500) {
                    fansCountText.setText(String.format(
                            activity.getString(R.string.fans_self_itemprompttext1),
                            fanciInfo.amount,
                            fanciInfo.fansRank));
                } else {
                    fansCountText.setText(String.format(
                            activity.getString(R.string.fans_self_itemprompttext2),
                            fanciInfo.amount,
                            activity.getString(R.string.fans_self_nopaiming)));
                }
                titleText.setText(fanciInfo.upgradeDesc);
            }
        } else {
            // INVISIBLE keeps the space of the counts and title, while GONE removes the avatar,
            // level and badge from the layout. The login click and circle shape are set again.
            avatarImage.setVisibility(View.GONE);
            levelView.setVisibility(View.GONE);
            badgeView.setVisibility(View.GONE);
            fansCountText.setVisibility(View.INVISIBLE);
            titleText.setVisibility(View.INVISIBLE);
            promptText.setVisibility(View.VISIBLE);
            loginView.setVisibility(View.VISIBLE);
            loginView.setOnClickListener(this);
            loginView.setCircle();
        }
    }

    public void loadFanci(boolean isFirst) {
        // The request carries the current user id and bookId, and its result goes to
        // fanciCallback.
        BookApi.getInstance().loadBooksPage(activity, QDUserManager.getInstance().getUserId(),
                bookId, isFirst, fanciCallback);
    }

}
