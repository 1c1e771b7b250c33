/*
 * Builds the user-centre screen: a layout inflated into a scroll view sits inside a
 * pull-to-refresh container, and a refresh fetches account data in the background and binds it to
 * the labels, badges and activity bars. setRefreshingInternal starts a config fetch on a thread
 * pool, a gender update, a check-in request and an unread-count task. Results come back through
 * handleMessage, which passes a successful message 1027 to bindView, and through check-in
 * callbacks that call updateCheckInStatus. onClick routes each tappable row, and most rows send
 * logged-out users to login first. Avatar changes go through camera, picker and preview activities
 * whose results arrive in onActivityResult and end in an upload.
 */
package com.jaltelio.QDReader.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.ChargeActivity;
import com.jaltelio.QDReader.ImageScanActivity;
import com.jaltelio.QDReader.MsgListActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.RefreshCallback;
import com.jaltelio.QDReader.UserTaskActivity;
import com.jaltelio.QDReader.WallOfferGameMainActivity;
import com.jaltelio.QDReader.components.api.BitmapUtil;
import com.jaltelio.QDReader.components.api.CheckInDaysCallback;
import com.jaltelio.QDReader.components.entity.item.BookListItem;
import com.jaltelio.QDReader.components.api.CheckInManager;
import com.jaltelio.QDReader.components.api.LoginListener;
import com.jaltelio.QDReader.components.api.UserRequestApi;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.setting.CloudConfig;
import com.jaltelio.QDReader.components.setting.QDReaderUserSetting;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.io.AssetReader;
import com.jaltelio.QDReader.core.storage.FreeSpaceChecker;
import com.jaltelio.QDReader.core.UiHandler;
import com.jaltelio.QDReader.core.config.AppConfig;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDThreadPool;
import com.jaltelio.QDReader.view.dialog.CommonDialogs;
import com.jaltelio.QDReader.view.dialog.UserCenterMenuDialog;
import com.jaltelio.QDReader.webview.QDBrowserActivity;
import com.jaltelio.QDReader.widget.QDImageView;
import com.jaltelio.QDReader.widget.QDScrollView;
import com.jaltelio.QDReader.widget.QDSmallDots;
import com.jaltelio.QDReader.widget.QDToast;
import com.jaltelio.QDReader.widget.loadingview.CircleProgressBar;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as its own Handler.Callback and as the one click listener for every bound row, so both
 * entry points dispatch on ids rather than on separate listener objects.
 */
public class UserCenterView extends QDRefreshRecyclerView implements Handler.Callback, View.OnClickListener {

	/**
	 * Built lazily in createRecyclerView; the null check there means repeated calls hand back the
	 * same scroll view and do not inflate the layout again.
	 */
	private QDScrollView scrollView;

	BaseActivity activity;

	private TextView userNameText;
	private TextView currencyRemarkText;// 赚书币的文案描述
	private TextView expLevelText;// 经验等级
    private View adContainer;

	/**
	 * Set only when a bound response carries ExpActionUrl and never cleared, so a later response
	 * without the key keeps the old URL; onClick passes it to openUrl for the experience-level
	 * row.
	 */
	private String expActionUrl;// 经验值URL
	private UserCenterMenuDialog avatarDialog;

	private View welcomeView;// 欢迎任务栏
	private TextView welcomeTitle;
	private TextView welcomeDes;
	private QDSmallDots welcomeDots;// 福利任务红点

	private View scoreActivityView;// 积分活动栏
	private TextView scoreActivityText;

	OnRefreshListener refreshListener;

	/**
	 * Wall-clock milliseconds, stamped at the start of every setRefreshingInternal call before any
	 * request is sent.
	 */
	long lastRequestTime;// 上次请求的时间

	private RefreshCallback updateCheckInCallback;

	UiHandler helper;

	QDImageView avatarImage;
	private TextView nickNameText;// 昵称
	private LinearLayout goldLayout;

	private TextView balanceText;// 可以充值书币数量
	private TextView freeBalanceText;// 可以充值的代金券数量

	private TextView monthTicketText;// 月票
    private TextView ticketText;// 推荐票

	private TextView chargeText;// 充值按钮

	private TextView vipProgressText;// 成长值（VIP）百分比text
	private TextView scoreProgressText;// 积分百分比text

	private CircleProgressBar progressBar;// 签到进度条

    private View checkInView;// 签到区域

	private LinearLayout infoLayout; // 首次充值展示
	private TextView descText;

	private TextView badgeCountText;// 勋章数量 xx枚
	private QDImageView badgeImage;// 勋章图标=勋章列表第0个图标

	TextView userLevelText;// 用户等级
	QDImageView vipIconImage;// vip icon

	View rewardView;// 打赏

	/**
	 * modifyNickName reads this: null or a missing IsFirstModifyNickName key gives an error toast,
	 * -1 gives the already-modified toast, and any other value opens the dialog.
	 */
	JSONObject modifyNickInfo;// 修改用户昵称的时候，显示修改昵称的界面需要的数据

	public UserCenterView(Context context) {
		super(context);
		// Only this constructor prints the class when the flag is set; the two attribute-taking
		// constructors skip that step.
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		// The context must be a BaseActivity, or the cast throws ClassCastException during
		// construction; every later navigation, tracking and receiver call goes through this
		// reference.
		activity = (BaseActivity) context;
		// Field initializers such as refreshCallback and the check-in callback have already run
		// when this body executes, so initViews can register them without seeing null.
		initViews();
		QDLog.d("UserCenterView  构造方法1  ");
	}

	public UserCenterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity = (BaseActivity) context;
		initViews();
		QDLog.d("UserCenterView  构造方法2  ");
	}

	public UserCenterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		activity = (BaseActivity) context;
		initViews();
		QDLog.d("UserCenterView  构造方法3  ");
	}

	public void setmRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	// 用户中心的刷新回调
	android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener refreshCallback = new UserCenterViewRefreshListener(this);

	/** 签到状态的刷新回调 **/
    CheckInDaysCallback userInfoCallback = new CheckInDaysCallback() {
        // The loaded items, ad image and action URL are ignored; success and completion both
        // funnel into updateCheckInStatus, which reads state from CheckInManager instead.
        @Override
		public void onLoaded(List<BookListItem> items, String adImage, String actionUrl) {
			QDLog.d("用户中心---------updateCheckInStatus---------");
			UserCenterView.this.updateCheckInStatus();
        };

        @Override
		public void onComplete() {
			UserCenterView.this.updateCheckInStatus();
        };
    };

    /**
     * Passed to UserRequestApi.updateGender on every refresh in setRefreshingInternal.
     */
    LoginListener dataCallback = new UserCenterViewDataCallback(this);

	@Override
	protected View createRecyclerView(Context context) {
		if (scrollView == null) {
            // Inflated with no parent and then added to the scroll view below, so the scroll view
            // becomes the root handed back to the refresh container.
            View view = LayoutInflater.from(context).inflate(R.layout.user_center, null);
            scrollView = new QDScrollView(context);
            // The SDK level is parsed from the string field; from GINGERBREAD onward
            // enableOverScroll sets the over-scroll mode to never.
            if (Integer.parseInt(android.os.Build.VERSION.SDK) >= android.os.Build.VERSION_CODES.GINGERBREAD) {
                enableOverScroll();
            }
			scrollView.setVerticalFadingEdgeEnabled(false);// 设置垂直边缘效果
			// 设置垂直滚动条。
			scrollView.setVerticalScrollBarEnabled(false);
			scrollView.addView(view);
        }
        return scrollView;
    }

    /**
     * The annotation covers the API check for setOverScrollMode; the only caller guards it with
     * the SDK comparison.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private void enableOverScroll() {
        scrollView.setOverScrollMode(OVER_SCROLL_NEVER);
    }

	// 初始化view
	private void initViews() {
		// The handler is given this view, which implements Handler.Callback; handleMessage is the
		// one message entry point in this class.
		helper = new UiHandler(this);
		vipIconImage = (QDImageView) findViewById(R.id.img_vip_icon);// 小V
		avatarImage = (QDImageView) findViewById(R.id.avatarImage);// 头像
		// The same drawable is passed for both placeholder arguments; bindAvatar sets them again
		// before each image load.
		avatarImage.setPlaceholders(R.drawable.immediate_free, R.drawable.immediate_free);//占位图
		avatarImage.setCircle();
		nickNameText = (TextView) findViewById(R.id.textAuthor);// 昵称

		goldLayout = (LinearLayout) findViewById(R.id.ll_gold);// 整个金额的layout

		infoLayout = (LinearLayout) findViewById(R.id.ll_favorable);
		descText = (TextView) findViewById(R.id.favorable_desc);

		balanceText = (TextView) findViewById(R.id.balanceText);// 可以充值书币数量
		freeBalanceText = (TextView) findViewById(R.id.freeBalanceText);// 可充值的代金币数量

		chargeText = (TextView) findViewById(R.id.tv_charge);// 充值按钮

		monthTicketText = (TextView) findViewById(R.id.monthTicket);// 月票
		ticketText = (TextView) findViewById(R.id.goodWillText);// 推荐票

		vipProgressText = (TextView) findViewById(R.id.vipProgressText);// 成长值（VIP）百分比text
		scoreProgressText = (TextView) findViewById(R.id.scoreProgressText);// 积分百分比text

		badgeCountText = (TextView) findViewById(R.id.badgeCountText);// 勋章数量
		badgeImage = (QDImageView) findViewById(R.id.badgeImage);// 勋章图标

		userLevelText = (TextView) findViewById(R.id.userLevelText);// 用户等级名称
		rewardView = findViewById(R.id.rewardBtnLayout);

		checkInView = findViewById(R.id.checkInTextLayout);// 签到状态文字标题
		progressBar = (CircleProgressBar) findViewById(R.id.checkInStatusProgressBar);// 签到状态的小图标
		userNameText = (TextView) findViewById(R.id.userNameText);// 签到描述文字
		currencyRemarkText = (TextView) findViewById(R.id.currencyRemarkText);
		expLevelText = (TextView) findViewById(R.id.levelExpText);// 经验等级文本
		scoreActivityView = findViewById(R.id.scoreActivityBarLayout);
		scoreActivityText = (TextView) findViewById(R.id.scoreActivityText);

		progressBar.setShowArrow(true);// 设置显示箭头
		// Hidden from the start; no method in this class makes it visible again.
		progressBar.setVisibility(View.GONE); // 隐藏progressBar
        // 广告区域
        adContainer = findViewById(R.id.ad_container);
		// 福利活动的view
		welcomeView = findViewById(R.id.welcomeActivityBarLayout);
		welcomeTitle = (TextView) findViewById(R.id.welcomeActivityText);
		welcomeDes = (TextView) findViewById(R.id.welcomeActivityDesText);
		welcomeDots = (QDSmallDots) findViewById(R.id.welcomeActivityDots);
		// Assigned here although the field is declared further down; bindWelcomeActivity toggles
		// it together with welcomeView.
		welcomeLayout = findViewById(R.id.windowBarLayout);
		// 给刷新组件加监听器
		this.setOnRefreshListener(refreshCallback);
		// 绑定点击事件
		bindClickListeners();

        // Runs last, after the refresh listener and click listeners are in place.
        loadAd();
    }

    /**
     * 加载广告
     */
    private void loadAd() {
        // 广告区域
        AdView ad = (AdView) findViewById(R.id.ad);

        // 设置广告位
        ad.setPos("newusercenter");
        // Visibility is checked right after loadCloudAd returns; the container is shown only if
        // the ad view is already visible at that moment, and nothing here hides it again.
        ad.loadCloudAd();
        if (ad.getVisibility() == View.VISIBLE) {
            adContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Outer bar for the welcome activity; hidden or shown in step with welcomeView in every branch
     * of bindWelcomeActivity.
     */
    private View welcomeLayout;

	// 绑定点击事件setOnClickListener
	private void bindClickListeners() {
		// Every row is bound to this view, so a new row also needs a matching id branch in onClick
		// or its taps are silently ignored.
		avatarImage.setOnClickListener(this);
		nickNameText.setOnClickListener(this);

		chargeText.setOnClickListener(this);

		goldLayout.setOnClickListener(this);
		scoreActivityView.setOnClickListener(this);
		welcomeView.setOnClickListener(this);

		findViewById(R.id.monthTicket).setOnClickListener(this);
		findViewById(R.id.goodWillText).setOnClickListener(this);
		findViewById(R.id.readTimeLayout).setOnClickListener(this);
        findViewById(R.id.wantTextLayout).setOnClickListener(this);
        findViewById(R.id.wantIdeaLayout).setOnClickListener(this);
		findViewById(R.id.bookListLayout).setOnClickListener(this);// 书单
		findViewById(R.id.badgeBarBaseLayout).setOnClickListener(this);// 徽章

		findViewById(R.id.readPointLayout).setOnClickListener(this);
		findViewById(R.id.fuliTaskLayout).setOnClickListener(this);
        findViewById(R.id.setLayout).setOnClickListener(this);
        findViewById(R.id.levelExpLayout).setOnClickListener(this);
	}

    // 初始化显示的View
    final void resetView(JSONObject userInfo) {
        // Logged-out state: placeholder dashes and hidden optional rows. The welcome bar and
        // first-recharge layout are still bound, since their inputs do not depend on login.
        nickNameText.setText("--");
		balanceText.setText(getResources().getString(R.string.default_charge_text));
		freeBalanceText.setText("");
		monthTicketText.setText("--");
		ticketText.setText("--");

        vipProgressText.setVisibility(View.GONE);
        scoreProgressText.setVisibility(View.GONE);
        badgeCountText.setVisibility(View.GONE);// 没有要隐藏掉
        badgeImage.setVisibility(View.GONE);
        currencyRemarkText.setVisibility(View.GONE);
        chargeText.setText(R.string.recharge);
        scoreActivityView.setVisibility(View.GONE);

		bindWelcomeActivity(userInfo);// 绑定福利
		updateInfoLayout();
	}

    // 绑定显示的View
    void bindView(JSONObject userInfo) {
		QDLog.d("----UserCenterView---------bindView");
		if (userInfo != null) {
			// A missing UserId counts as 0, so any payload without it is treated as logged out and
			// goes through resetView.
			if (userInfo.optInt("UserId", 0) == 0) {// 用户未进行登录
				resetView(userInfo);
			} else {// 已登录
				chargeText.setText(R.string.recharge2);
				QDLog.d("头像地址：" + userInfo.optString("HeadImage"));
				bindAvatar(userInfo);

				nickNameText.setText(userInfo.optString("NickName"));// 昵称
                updateInfoLayout();

				String bgold = userInfo.optString("Balance");// 可以充值的书币
                // optString gives an empty string when Balance is missing, so the label then shows
                // only the coloured suffix text; the value is inserted into the HTML as received.
                balanceText.setText(Html.fromHtml("<font color='#cc3642'>" + bgold + "</font><font color='#333333'> " + getResources().getString(R.string.default_charge_text) + " </font>"));
				if (userInfo.has("FreeBalance")) {
					String fortune = userInfo.optString("FreeBalance");// 可以充值的代金券
					// Only a positive voucher count shows the row. A value that does not parse as a
					// number, such as "", counts as 0 and hides the row.
					double fortuneValue = 0;
					try {
						fortuneValue = Double.parseDouble(fortune);
					} catch (NumberFormatException e) {
						QDLog.exception(e);
					}
					// For example, FreeBalance "12.5" parses to 12.5 and shows the row with "12.5"
					// between the two resource strings, while "0" or "-1" hides it.
					if (fortuneValue > 0) {// 大于0才展示
                        freeBalanceText.setVisibility(View.VISIBLE);
						freeBalanceText.setText(Html.fromHtml("<font color='#333333'>" + getResources().getString(R.string.auto) + " </font><font color='#cc3642'>" + fortune + "</font><font color='#333333'> "
                            + getResources().getString(R.string.b_v) + "</font>"));
                    } else {
                        freeBalanceText.setVisibility(View.GONE);
					}
				} else {
                    freeBalanceText.setVisibility(View.GONE);
                }

                // A missing key gives an empty count, so the label then shows only its suffix
                // text.
                String ticketCount = userInfo.optString("MonthTicket");
                String recommendTicketCount = userInfo.optString("TicketAvailableMain");// 可用推荐票

                monthTicketText.setText(Html.fromHtml("<font color='#666666'>" + ticketCount + "</font><font color='#999999'>  " + getResources().getString(R.string.monthTickets) + "</font>"));
                ticketText.setText(Html.fromHtml("<font color='#666666'>" + recommendTicketCount + "</font><font color='#999999'>  " + getResources().getString(R.string.commandTickets) + "</font>"));

                if (userInfo.has("VipProgressText")) {
                    vipProgressText.setVisibility(View.VISIBLE);
                    vipProgressText.setText(userInfo.optString("VipProgressText"));// 成长值text
                } else {
                    vipProgressText.setVisibility(View.GONE);
                }

				// 积分信息
				JSONObject scoreInfo = userInfo.optJSONObject("NewScoreInfo");

				// Without NewScoreInfo the score text keeps whatever visibility an earlier
				// resetView or bind left on it.
				if (scoreInfo != null) {
					if (scoreInfo.has("ProgressText")) {
                        scoreProgressText.setVisibility(View.VISIBLE);
						scoreProgressText.setText(scoreInfo.optString("ProgressText"));
                	} else {
                        scoreProgressText.setVisibility(View.GONE);
                	}
                }

                // Re-evaluated from cloud settings on every logged-in bind, so a changed setting
                // takes effect at the next refresh.
                updateOfferWallVisibility();

                bindBadgeBar(userInfo);

				// 赚书币的文案描述
				if (userInfo.has("GetCurrencyRemark")) {
                    currencyRemarkText.setVisibility(View.VISIBLE);
					currencyRemarkText.setText(userInfo.optString("GetCurrencyRemark"));
				} else {
                    currencyRemarkText.setVisibility(View.GONE);
                }

                // 经验值点击动作地址
				if (userInfo.has("ExpActionUrl")) {
					// Only overwritten when the key is present; see the field comment for what a
					// missing key leaves behind.
					expActionUrl = userInfo.optString("ExpActionUrl");
				}

                // 经验值等级
				if (userInfo.has("ExpLevel")) {
					// Same rule: without ExpLevel the previous level text stays on screen.
					expLevelText.setText(userInfo.optString("ExpLevel"));
				}

				// 积分活动
				if (userInfo.has("ScoreActivity")) {
					// A key that is present but not a JSON object yields null here and hides the
					// bar, the same as a missing key.
					JSONObject scoreActivity = userInfo.optJSONObject("ScoreActivity");
					if (scoreActivity == null) {
						scoreActivityView.setVisibility(View.GONE);
					} else {
						scoreActivityView.setVisibility(View.VISIBLE);
						String text = scoreActivity.optString("Text");
						String url = scoreActivity.optString("ActionUrl");
						// The URL travels as the view tag; the scoreActivityBarLayout branch of
						// onClick reads it back with getTag.
						scoreActivityView.setTag(url);
						scoreActivityText.setText(text);
                    }
                } else {
                    scoreActivityView.setVisibility(View.GONE);// 不存在就要隐藏掉
                }

                bindWelcomeActivity(userInfo);// 绑定福利
            }
        }
    }

    // 绑定勋章
    private void bindBadgeBar(JSONObject userInfo) {
        // Both views are made visible first and then hidden again when BadgeBar is absent or
        // empty; a null userInfo leaves them untouched.
        if (userInfo != null) {
            badgeCountText.setVisibility(View.VISIBLE);
            badgeImage.setVisibility(View.VISIBLE);

            JSONArray badgeBarList = userInfo.optJSONArray("BadgeBar");
            if (badgeBarList != null && badgeBarList.length() > 0) {// 只要还有勋章信息，就展示着
                badgeCountText.setVisibility(View.VISIBLE);
                badgeImage.setVisibility(View.VISIBLE);
                // The count shown comes from BadgeBarCount, not from the array length, and is
                // inserted into the badge_bar_count format string.
                badgeCountText.setText(String.format(activity.getString(R.string.badge_bar_count), userInfo.optString("BadgeBarCount")));
                // Only the first badge supplies the icon; any other entries in the array are not
                // read here.
                String badgeImgUrl = ((JSONObject) badgeBarList.opt(0)).optString("BadgeImg");
                if (badgeImgUrl != null) {
                    badgeImage.setImageUrl(badgeImgUrl); // 只绑定第一个勋章图标
                }
            } else {// 不存在就要隐藏掉
                badgeCountText.setVisibility(View.GONE);
                badgeImage.setVisibility(View.GONE);
            }
        }
    }

	// 显示福利活动栏
	private void bindWelcomeActivity(JSONObject userInfo) {
		// The bar shows only when WelcomeActivity is an object whose Text and Des are both
		// non-empty; any other case hides both layouts.
		if (userInfo != null) {
			JSONObject welcomeActivity = userInfo.optJSONObject("WelcomeActivity");
			if (welcomeActivity == null) {
                welcomeLayout.setVisibility(View.GONE);
				this.welcomeView.setVisibility(View.GONE);
			} else {
				String title = welcomeActivity.optString("Text");
				String des = welcomeActivity.optString("Des");
				if (StringUtils.isEmpty(title) || StringUtils.isEmpty(des)) {
                    welcomeLayout.setVisibility(View.GONE);
					welcomeView.setVisibility(View.GONE);
				} else {
                    welcomeLayout.setVisibility(View.VISIBLE);
                    welcomeView.setVisibility(View.VISIBLE);
					welcomeTitle.setText(welcomeActivity.optString("Text"));
					welcomeDes.setText(welcomeActivity.optString("Des"));
					// The dot shows while the stored setting is "0", which is also the default;
					// tapping the bar in onClick stores "1", so later binds keep the dot hidden.
					if (Integer.parseInt(QDConfig.getInstance().GetSetting("SettingUserCenterWelcomeTask", "0")) == 0)
                        welcomeDots.setVisibility(View.VISIBLE);
                    else
						welcomeDots.setVisibility(View.GONE);
					// The action URL is kept as the tag; onClick ignores taps when it is empty.
					welcomeView.setTag(welcomeActivity.optString("ActionUrl"));
				}
			}
		}

	}

	/** 刷新用户中心数据 **/
    public void setRefreshingInternal(boolean isPull) {
		lastRequestTime = System.currentTimeMillis();
		loadConfig();

        String siteTypeId = QDConfig.getInstance().GetSetting("SettingSiteTypeId", "0");
        // Pull refreshes pass false and other refreshes pass true as the third argument to
        // updateGender.
        boolean findEndCache = !isPull;
        UserRequestApi.updateGender(getContext(), siteTypeId, findEndCache, dataCallback);
        // 更新签到信息
        CheckInManager.getInstance().requestCheckIns(getContext(), userInfoCallback);
        loadUserInfo();
    }

	private void loadConfig() {
		// Runs on pool 0; the runnable holds this view together with the URL for the fetch.
		String url = Urls.getUserCenterInfoUrl();
        QDThreadPool.getInstance(0).submit(new UserCenterViewFetchRunnable(this, url));
    }

    @Override
	public boolean handleMessage(Message msg) {
		boolean ret = false;
		switch (msg.what) {
		// Only code 1027 is handled; it returns true even when arg1 is non-zero or Result is
		// non-zero, and in those cases nothing is bound. Other codes return false.
		case 1027: {
			if (msg.arg1 == 0) {
				JSONObject jsonDta = (JSONObject) msg.obj;
				if (jsonDta.optInt("Result") == 0) {
					// A missing Data object gives null, which bindView skips without changing any
					// view.
					bindView(jsonDta.optJSONObject("Data"));
				}
			}
			ret = true;
			break;
		}

		}
		return ret;
	}

    /** 根据上下文，刷新签到状态，设置签到层隐藏显示 **/
    final void updateCheckInStatus() {
        // The callback receives true when today is not yet checked in and the check-in area is
        // shown, and false when it is hidden.
        if (!CheckInManager.getInstance().isTodayCheckedIn()) {// 今天没有签到
            checkInView.setVisibility(View.VISIBLE);
            // 通知签到状态
            if (updateCheckInCallback != null)
                updateCheckInCallback.onRefresh(true);
        } else {
            checkInView.setVisibility(View.GONE);
            // 通知签到状态
            if (updateCheckInCallback != null)
                updateCheckInCallback.onRefresh(false);
        }
        // The description replaces the text only when non-empty; an empty description keeps the
        // previous text.
        if (!TextUtils.isEmpty(CheckInManager.getInstance().getCheckInDesc())) {
            userNameText.setText(CheckInManager.getInstance().getCheckInDesc());
        }
    }

    @Override
    public void onClick(View v) {
		// isFastClick gates the whole dispatch, so a rapid repeat tap on any row is dropped.
		if (!DensityUtil.isFastClick()) {
			if (v.getId() == R.id.avatarImage || v.getId() == R.id.textAuthor) {
				if (!activity.checkLoginState()) {
					activity.openLoginActivity();
                } else {
					if (avatarDialog == null)
						avatarDialog = new UserCenterMenuDialog(activity, this);
					avatarDialog.show();
                }
			} else if (v.getId() == R.id.tv_charge) {
				// The label is compared with the recharge_login string; this compare decides the
				// tracking event here and, for a logged-in user, whether login or the charge
				// screen opens.
				if (getResources().getString(R.string.recharge_login).equals(chargeText.getText().toString())) {
					activity.trackEvent("qd_D02", false);
				}
				if (!activity.checkLoginState()) {// 未登录，打开登录
					activity.openLoginActivity();
                } else {
					if (getResources().getString(R.string.recharge_login).equals(chargeText.getText().toString())) {
						activity.openLoginActivity();
                } else {// 已登录，打开充值
						Intent intent = new Intent();
						intent.setClass(activity, ChargeActivity.class);
						// Request code 115; onActivityResult gives a cancel with this code its own
						// branch so the temporary avatar file is not deleted.
						activity.startActivityForResult(intent, 115);
						activity.trackEvent("qd_D03", false);
					}

				}
			} else if (v.getId() == R.id.monthTicket) {
				if (!activity.checkLoginState()) {
					activity.openLoginActivity();
                } else {
					activity.openInternalUrl(Urls.getMonthTicketUrl());
					activity.trackEvent("qd_D04", false);
				}
			} else if (v.getId() == R.id.goodWillText) {
				if (!activity.checkLoginState()) {
					activity.openLoginActivity();
                } else {
					activity.openInternalUrl(Urls.getRecommendTicketUrl());
					activity.trackEvent("qd_D05", false);
				}
			} else if (v.getId() == R.id.readTimeLayout) {
				if (!activity.checkLoginState()) {
					activity.openLoginActivity();
                } else {
					activity.openInternalUrl(Urls.getReadTimeUrl());
					activity.trackEvent("qd_D06", false);
				}
			} else if (v.getId() == R.id.wantIdeaLayout) {
				// Opens without a login check and clears the new-message flag at once, before the
				// message list reports anything.
				Intent intent = new Intent();
				intent.setClass(activity, MsgListActivity.class);
				activity.startActivity(intent);
				AppConfig.getInstance().setHasNewMessage(false);
                activity.trackEvent("qd_D08", false);
            } else if (v.getId() == R.id.wantTextLayout) {
                if (!activity.checkLoginState()) {
					activity.openLoginActivity();
                } else {
					activity.openInternalUrl(Urls.getWantTextUrl());
					activity.trackEvent("qd_D07", false);
				}
			} else if (v.getId() == R.id.bookListLayout) {// 书单点击事件
				if (!activity.checkLoginState()) {
					activity.openLoginActivity();
                } else {
					openBrowser();
					activity.trackEvent("qd_D13", false);
				}
			} else if (v.getId() == R.id.badgeBarBaseLayout) {// 勋章
				// Opens without a login check, unlike most other rows.
				activity.openWebPage(true, Urls.getBadgeUrl(), false, false, false);
				activity.trackEvent("qd_D16", false);
			} else if (v.getId() == R.id.fuliTaskLayout) {// 福利任务
				if (!activity.checkLoginState()) {
					activity.openLoginActivity();
                } else {
                    openOfferWall();
                }
            } else if (v.getId() == R.id.readPointLayout) {// 用户任务
                if (!activity.checkLoginState()) {
					activity.openLoginActivity();
                } else {
					openUserTask();
					activity.trackEvent("qd_D21", false);
				}
			} else if (v.getId() == R.id.setLayout) {
                if (!activity.checkLoginState()) {
					activity.openLoginActivity();
                } else {
                    activity.openUrl(Urls.getSafeCenterUrl(), false, false);
					activity.trackEvent("qd_D22", false);
				}
			} else if (v.getId() == R.id.ll_gold) {// 书币余额
				if (!activity.checkLoginState()) {
					activity.openLoginActivity();
                } else {
					activity.openUrl(Urls.getBalanceUrl(), false);
					activity.trackEvent("qd_D45", false);
				}
			} else if (v.getId() == R.id.levelExpLayout) {// 经验等级
                if (!activity.checkLoginState()) {
					activity.openLoginActivity();
                } else {
					activity.openUrl(expActionUrl, false);
					activity.trackEvent("qd_D14", false);
				}
			} else if (v.getId() == R.id.scoreActivityBarLayout) {// 积分活动
				if (!activity.checkLoginState()) {
					activity.openLoginActivity();
                } else {
					String url = (String) v.getTag();
					activity.openUrl(url, false);
				}
			} else if (v.getId() == R.id.welcomeActivityBarLayout) {// 福利
                // The tag comes from bindWelcomeActivity; on the first tap while the dot is
                // visible it is hidden and "1" is saved so it stays hidden in later binds.
                String url = (String) v.getTag();
                if (!TextUtils.isEmpty(url)) {
                    activity.trackEvent("qd_D50", false);
                    activity.openActionUrl(url);
                    if (welcomeDots.getVisibility() == View.VISIBLE) {
                        welcomeDots.setVisibility(View.GONE);// 右上角红点
                        QDConfig.getInstance().SetSetting("SettingUserCenterWelcomeTask", "1");
                    }
                }
            }
        }
    }

	// 头像上传-----开始----------------------------------------
	/** 拍照获取头像 **/
	public void initScrollListener() {
		// Starts camera capture with the output pointed at the temporary head-image path and
		// request code 106, but only when the free-space check passes; otherwise it shows a long
		// toast.
		if (FreeSpaceChecker.hasEnoughSpace()) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(AssetReader.getFile(QDUserManager.getInstance().getTempHeadImagePath(), true)));
			intent.putExtra("return-data", true);
			activity.startActivityForResult(intent, 106);
		} else {
            QDToast.Show(activity, getResources().getString(R.string.not_enough_spaced), Toast.LENGTH_LONG, DensityUtil.getToastOffset(activity));
		}
	}

	/** 选择系统图片 **/
    public void openImagePicker() {
		Intent intent = new Intent();
		intent.setClass(activity, ImageScanActivity.class);
		// Request code 105; a successful result goes straight to uploadAvatar in onActivityResult.
		activity.startActivityForResult(intent, 105);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		QDLog.d("UserCenterView---onActivityResult---requestCode:" + requestCode + "  ;resultCode:" + resultCode);
		// Camera flow: a successful 106 opens the preview, whose own 105 result then triggers the
		// upload. Picker flow: a successful 105 uploads at once.
		if (requestCode == 105 && resultCode == Activity.RESULT_OK) {
			uploadAvatar();
        } else if (requestCode == 106 && resultCode == Activity.RESULT_OK) {
			BitmapUtil.decodeSampledBitmap(getResources(), QDUserManager.getInstance().getTempHeadImagePath(), 200, 200);
			openImagePreview(QDUserManager.getInstance().getTempHeadImagePath());// 打开头像预览界面
        } else if (requestCode == 115 && resultCode == Activity.RESULT_CANCELED) {
            // 取消充值时不删除临时头像
        } else if (resultCode == Activity.RESULT_CANCELED) {
			// Any cancel other than code 115, whether from camera, picker or preview, deletes the
			// temporary head image.
			AssetReader.deleteFile(QDUserManager.getInstance().getTempHeadImagePath());
        }
    }

	/** 打开头像预览界面 **/
	private void openImagePreview(String path) {

        Intent intent = new Intent();
        intent.setClass(activity, ImageScanActivity.class);
        // The preview reuses ImageScanActivity with these extras and request code 105, so
        // confirming it leads to the same upload path as the picker.
        intent.putExtra("PageIndex", 2);
        intent.putExtra("FilePath", path);
        intent.putExtra("Type", 1);
        activity.startActivityForResult(intent, 105);
    }

	/** 上传选中的图片 **/
	private void uploadAvatar() {
        // Uploads the file at the temporary path; the callback object keeps a reference to this
        // view.
        UserRequestApi.uploadImage(QDUserManager.getInstance().getTempHeadImagePath(), new UserCenterViewAvatarCallback(this));
    }

	// 头像上传-----结束----------------------------------------

	/** 打开用户任务界面 **/
    private void openUserTask() {
		Intent intent = new Intent();
		intent.setClass(activity, UserTaskActivity.class);
		activity.startActivity(intent);
    }

    /** 根据云配置显示或隐藏福利任务入口 **/
    private void updateOfferWallVisibility() {
        // EnableCPA2 must equal "1" to show the entry, and OfferWallTypeSetting "-1" hides it
        // afterwards regardless; for example "1" and "-1" leave it hidden.
        String cpa = CloudConfig.getInstance().getCloudSetting("EnableCPA2");
        if (cpa != null && "1".equals(cpa)) {
            findViewById(R.id.fuliTaskLayout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.fuliTaskLayout).setVisibility(View.GONE);
        }

        if ("-1".equals(CloudConfig.getInstance().getCloudSetting("OfferWallTypeSetting"))) {
            findViewById(R.id.fuliTaskLayout).setVisibility(View.GONE);
        }
    }

	/** 打开积分墙界面 **/
    private void openOfferWall() {
        // The cloud value is passed through unchanged as an extra and may be null.
        String type = CloudConfig.getInstance().getCloudSetting("OfferWallTypeSetting");
        Intent intent = new Intent(activity, WallOfferGameMainActivity.class);
        intent.putExtra("OfferWallTypeSetting", type);
        activity.startActivity(intent);
		activity.trackEvent("qd_D17", false);
	}

	/** 打开书单网页 **/
	private void openBrowser() {
		Intent intent = new Intent(activity, QDBrowserActivity.class);
		// The book-list URL and the bottom-bar flag are read by the browser activity from these
		// extras.
		intent.putExtra("Url", Urls.getBookListUrl());
		intent.putExtra("isShowBottom", true);
        activity.startActivity(intent);
    }

	// 修改昵称
    public void modifyNickName() {
		if (modifyNickInfo != null && modifyNickInfo.has("IsFirstModifyNickName")) {
            if (modifyNickInfo.optInt("IsFirstModifyNickName") == -1) {// 不是第一次修改昵称
                QDToast.Show(activity, activity.getString(R.string.modify_nickname_message), Toast.LENGTH_LONG, DensityUtil.getToastOffset(activity));
            } else {
                CommonDialogs.showUserCenterDialog(activity, this);
            }
        } else {
            // Shown when no nickname data is held; the message comes from the -10001 result code.
            QDToast.Show(activity, ErrorCode.getResultMessage(-10001), false, DensityUtil.getToastOffset(activity));

        }
    }

	/** 绑定头像 **/
    final void bindAvatar(JSONObject userInfo) {
        if (userInfo != null) {
            // A missing HeadImage becomes an empty string before updateHeadImageUrl adjusts it,
            // and the placeholders are reset first.
            String HeadImage = userInfo.optString("HeadImage", "");
            avatarImage.setPlaceholders(R.drawable.immediate_free, R.drawable.immediate_free);
            avatarImage.setImageUrl(QDUserManager.getInstance().updateHeadImageUrl(HeadImage));
        }
    }

    public void loadUserInfo() {
		// A new task object is built on every call and run with the argument 0.
		UserCenterViewUnreadCountTask loadBookListTask = new UserCenterViewUnreadCountTask(this);
        loadBookListTask.execute(0);
    }

	/** 签到后，回调刷新签到状态 **/
    public void setmUpdateCheckInStatusCallBack(RefreshCallback updateCheckInCallback) {
		this.updateCheckInCallback = updateCheckInCallback;
    }

    BroadcastReceiver messageReceiver = new UserCenterViewMessageReceiver(this);

    public void unregisterMessageReceiver() {
		// Call only after a successful registerMessageReceiver: Android throws
		// IllegalArgumentException for a receiver that is not registered, and this method does not
		// catch it.
		activity.unregisterReceiver(messageReceiver);
    }

    public void registerMessageReceiver() {
        try {
			IntentFilter ift = new IntentFilter();
			// The receiver is registered for this single action only.
			ift.addAction("com.jaltelio.QDReader.message.NEW");
			activity.registerReceiver(messageReceiver, ift);
        } catch (Exception e) {
			QDLog.exception(e);
		}
	}

    public void updateInfoLayout() {
        try {
            // The vertical layout with description needs both the cloud first-recharge flag and
            // the user's first-pay flag; if either is false the layout is horizontal and the
            // description is hidden.
            if (CloudConfig.getInstance().isFirstRechargeSigned() && QDReaderUserSetting.getInstance().isFirstPay()) {
                infoLayout.setOrientation(LinearLayout.VERTICAL);
                descText.setVisibility(View.VISIBLE);
            } else {
                infoLayout.setOrientation(LinearLayout.HORIZONTAL);
                descText.setVisibility(View.GONE);
            }

            String desc = CloudConfig.getInstance().getFirstRechargeText();
            // An empty cloud text hides the description even when the vertical layout was just
            // chosen; any exception is logged and leaves the layout in its current state.
            if (!TextUtils.isEmpty(desc)) {
                descText.setText(desc);
            } else {
                descText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
			QDLog.exception(e);
		}
	}

}
