/*
 * Popup view that shows one HongBaoItem and lets the user claim it. A constructor picks the item,
 * then init inflates the layout, wires touch handling and binds text by status and rule type; the
 * container fades in 200 ms later. getHongBao and getHongBaoByDaShang send claim requests with
 * their own callbacks, and handleResponse turns a JSON reply into a dialog, toast, routed URL or
 * inline message. Closing goes through finishAndNotify, whose behaviour depends on popupType;
 * animateOpen flies the container away and then dismisses through HideAnimatorListener.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.api.ApiRequester;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.entity.HongBaoItem;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.bitmap.CachedBitmapFactory;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDThreadPool;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.other.UriRouter;
import com.jaltelio.QDReader.view.dialog.CommonDialogs;
import com.jaltelio.QDReader.widget.QDImageView;
import com.jaltelio.QDReader.widget.QDPopupWindow;
import com.jaltelio.QDReader.widget.QDToast;

import java.util.List;

import org.json.JSONObject;

public class HongBaoView extends RelativeLayout {

	Button openButton;
	/**
	 * Gets position reports from finishAndNotify; HideAnimatorListener also calls onComplete on it
	 * when it is a HongBaoDismissListener.
	 */
	OnPositionChangedListener callBack;
	/**
	 * Set by setPopupWin and may be null; each dismiss path checks it first.
	 */
	QDPopupWindow popupWindow;
	/**
	 * Run on the main thread after CheckBookRunnable records the book; null means no notification
	 * is posted.
	 */
	ActionListener addToShelfListener;
	private TextView nickNameView;
	private TextViewForLevels levelView;
	private QDImageView avatarImage;
	private TextView bookNameView;
	private TextView messageView;
	private Context context;

	/**
	 * May be null when the list is null or empty; bindData, both request methods and
	 * checkBookInShelf then do nothing.
	 */
	HongBaoItem item;
	private List<HongBaoItem> items;
	ShelfBook rewardInfo;
	/**
	 * 0 shows the item's message and the bottom area; 1 and 2 show fixed messages with the bottom
	 * hidden; any other value stops bindData early.
	 */
	private int status;
	/**
	 * Chooses finishAndNotify's branch; animateOpen runs only for 0.
	 */
	private int popupType;
	View container;
	private View bottomView;
	View tipView;
	private ImageView avatarView;

	ObjectAnimator animator;
	/**
	 * When set, a successful rule-type-1 reply shows an extra toast before the usual one.
	 */
	boolean showToastFlag;
	long lastTime;
	private TextView typeView;
	private TextView errorView;
	/**
	 * Starts as the item's share URL; a type-2 reply with result -1004000 replaces it with the
	 * reply's ActionUrl or an empty string.
	 */
	String actionUrl;

	public HongBaoView(Context context, List<HongBaoItem> items, int type,
			ShelfBook book) {
		// List form: status 0, and the caller's list loses its first entry, which becomes item;
		// the rest is what getHongbaoItems returns and what animateOpen checks.
		super(context);
		this.context = context;
		this.status = 0;
		this.popupType = type;
		this.items = items;
		if (items != null && items.size() > 0) {
			this.item = items.remove(0);
		}
		this.rewardInfo = book;
		init();
	}

	public HongBaoView(Context context, HongBaoItem item, int status, int popupType) {
		super(context);
		this.status = status;
		this.popupType = popupType;
		this.item = item;
		init();
	}

	public void setCallBack(OnPositionChangedListener callBack) {
		this.callBack = callBack;
	}

	private void init() {
		// Order matters: binding touches and data uses the views found in inflateViews. An
		// OutOfMemoryError at any step is only logged, leaving the view partly built.
		try {
			inflateViews();
			bindTouchListeners();
			bindData();
		} catch (OutOfMemoryError e) {
			QDLog.exception(e);
		}
	}

	private void inflateViews() {
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		setBackgroundResource(2131296418);
		LayoutInflater.from(getContext()).inflate(2130903279,
				this, true);
		container = findViewById(R.id.hongbao_container);
		loadBackground();
		
		// Stays hidden until ShowAnimationRunnable, posted below, makes it visible and fades it
		// in.
		container.setVisibility(View.INVISIBLE);
		
		bottomView = findViewById(R.id.bottom_area);
		tipView = findViewById(R.id.tip_area);
		avatarView = (ImageView) findViewById(R.id.author_or_user_icon);
		levelView = (TextViewForLevels) findViewById(R.id.user_rank);
		avatarImage = (QDImageView) findViewById(R.id.author_or_user_icon_image);
		avatarImage.setCircle();
		nickNameView = (TextView) findViewById(R.id.user_nickname);
		bookNameView = (TextView) findViewById(R.id.book_name);
		messageView = (TextView) findViewById(R.id.hongbao_message);
		openButton = (Button) findViewById(R.id.open_btn);
		typeView = (TextView) findViewById(R.id.hongbao_type);
		errorView = (TextView) findViewById(R.id.mghome_btn);

		// The runnable reads container.getTop(), which only has a value once layout has run, hence
		// the delayed post.
		this.postDelayed(new ShowAnimationRunnable(this), 200);
	}

	private void loadBackground() {
		if (container == null) {
			return;
		}
		
		try {
			final int CLOSE_DIM = 250;
			final int FAR_DIM = 340;
			
			// Scales the decoded drawable to 250 by 340 dp converted to pixels; a null or recycled
			// bitmap, or running out of memory, falls back to a solid colour.
			int width = DensityUtil.dip2px(getContext(),
					CLOSE_DIM);
			int height = DensityUtil.dip2px(
					getContext(), FAR_DIM);
			Bitmap bitmap = CachedBitmapFactory.createScaledBitmap(
					"QDReaderHongBaoView", CachedBitmapFactory.decodeResource(
							getResources(), "QDReaderHongBaoView", 2130838326),
					width, height, true);
			
			if (bitmap != null && !bitmap.isRecycled()) {
				container.setBackgroundDrawable(new BitmapDrawable(
						getResources(), bitmap));
			} else {
				setFallbackBackground();
			}
		} catch (OutOfMemoryError e) {
			setFallbackBackground();
			QDLog.exception(e);
		}
	}
	
	private void setFallbackBackground() {
		if (container == null) {
			return;
		}
		container.setBackgroundColor(getResources().getColor(
				2131296338));
	}
	
	private void bindTouchListeners() {
		// The four inner views share touchListener; the root gets ClickDismissListener.
		container.setOnTouchListener(touchListener);
		avatarView.setOnTouchListener(touchListener);
		openButton.setOnTouchListener(touchListener);
		errorView.setOnTouchListener(touchListener);
		setOnTouchListener(new ClickDismissListener(this));
	}

	/**
	 * Field initialisers run before the constructor body, so this is set before init reaches
	 * bindTouchListeners.
	 */
	private OnTouchListener touchListener = new RewardTouchListener(this);
	final void scheduleDismiss() {
		// Both act only while openButton is visible, posting their runnable 100 ms later to the
		// calling thread's looper.
		if (openButton.getVisibility() == View.VISIBLE) {
			new Handler().postDelayed(new StartRotateRunnable(this), 100);
		}
	}
	
	final void scheduleHide() {
		if (openButton.getVisibility() == View.VISIBLE) {
			new Handler().postDelayed(new StopRotateRunnable(this), 100);
		}
	}

	private void bindData() {
		if (item != null) {
			QDLog.d("QDReaderHongBaoView bindData mItem NickName:" + item.getNickName()
					+ " BookName:" + item.getBookName() + " Message:"
					+ item.getMessage() + " RuleType:" + item.getRuleType()
					+ " IsAuthor:" + item.isAuthor() + " UserRankLevel:"
					+ item.getUserRankLevel());
			// The signed-in user's own entry shows the account's head image instead of the item's
			// icon.
			if (QDUserManager.getInstance().getUserId()
					== item.getUserId()) {
				avatarImage.setImageUrl(QDUserManager.getInstance()
						.getHeadImageUrl());
			} else {
				avatarImage.setImageUrl(item.getHeadIconImg());
			}
			nickNameView.setText(item.getNickName());
			bookNameView.setText(String.format(getContext().getString(
					2131165744), item.getBookName()));
			if (status == 0) {
				messageView.setText(item.getMessage());
				bottomView.setVisibility(View.VISIBLE);

				// Rule type 0 hides the type label; 1 and 2 show it with their own text size and
				// string; other values leave it as inflated.
				if (item.getRuleType() == 0) {
					typeView.setVisibility(View.GONE);
				} else if (item.getRuleType() == 1) {
					typeView.setVisibility(View.VISIBLE);
					typeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
							2131099834));
					typeView.setText(getResources().getString(
							2131165749));

				} else if (item.getRuleType() == 2) {
					typeView.setVisibility(View.VISIBLE);
					typeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
							2131099832));
					typeView.setText(getResources().getString(
							2131165748));
				}
			} else if (status == 1) {
				messageView.setText(getContext().getString(2131165747));
				bottomView.setVisibility(View.INVISIBLE);
			} else if (status == 2) {
				messageView.setText(getContext().getString(2131165743));
				bottomView.setVisibility(View.INVISIBLE);
			} else {
				// An unknown status also skips actionUrl and the level badge.
				QDLog.d("QDReaderHongBaoView error mHongbaoStatus");
				return;
			}
			actionUrl = item.getShareUrl();
			// Authors get a fixed badge drawable with level drawing turned off; other users get a
			// level badge only when the rank level is 0 or more.
			if (item.isAuthor()) {
				levelView.setBackgroundDrawable(getResources().getDrawable(
						2130838325));
				levelView.setCancelDraw(true);
			} else if (item.getUserRankLevel() >= 0) {
				levelView.setLevel(1, item.getUserRankLevel());
				levelView.setText(item.getUserRankName());
				levelView.setBackgroundHorizonalPadding(DensityUtil
						.dip2px(getContext(), 12));
				levelView.setBackgroundVerticalPadding(DensityUtil
						.dip2px(getContext(), 0.5f));
			}
		}
	}

	final void getHongBao() {
		if (item != null) {
			// The site type id comes from settings and defaults to "0"; the reply arrives through
			// RewardRequestCallback.
			String siteTypeId = QDConfig.getInstance().GetSetting(
					"SettingSiteTypeId", "0");
			ApiRequester.receiveHongBao(getContext(), siteTypeId, item.getHongBaoId(), item
					.getBookId(), item.getHongBaoSign(), new RewardRequestCallback(this));
		}
	}

	final void handleResponse(JSONObject json) {
		QDLog.d("QDReaderHongBaoView handlerResp: " + json.toString());
		// optInt gives 0 for a missing key, so a reply without TargetType takes the dialog branch
		// and a missing Result reads as 0.
		int dataType = json.optInt("TargetType");
		int ret = json.optInt("Result");
		// This local shadows the field; only case 2 writes the field, through this.actionUrl.
		String actionUrl = json.optString("ActionUrl");
		String msg = json.optString("Message");
		switch (dataType) {
		case 0: // Text Result Dialog
			String title = json.optString("Title");
			String conf = json.optString("BtnText");
			String t = json.optString("GiftMsg");
			showResultDialog(ret, title, conf, msg, t, actionUrl);
			break;
		case 1:
			// Toasts only for a successful claim of rule type 1; the popup closes whatever the
			// result.
			if (ret == 0 && item.getRuleType() == 1) {
				if (showToastFlag) {
					QDToast.Show(getContext(), getResources().getString(
							2131165517), true);
				}
				QDToast.Show(getContext(), getResources().getString(
						2131166390), true);
			}
			// Passes 1 as the position reported for popup type 0.
			finishAndNotify(true, 1);
			if (!StringUtils.isEmpty(actionUrl)) {
				UriRouter.handleUpdateConfig(getContext(), Uri
						.parse(actionUrl));
				// The stat event carries the book id, or "0" without an item.
				String bookid = String.valueOf(item == null ? 0 : item.getBookId());
				StatReporter.reportPage("qd_F71", false,
						new StatEvent(20161017, bookid));
			}
			break;
		case 2:
			messageView.setText(msg);
			bottomView.setVisibility(View.INVISIBLE);
			// Only this result code fills the error view, from the reply's Msg key rather than
			// Message, and replaces actionUrl.
			if (ret == -1004000) {
				errorView.setText(json.optString("Msg"));
				String url = "";
				if (!StringUtils.isEmpty(actionUrl)) {
					url = actionUrl;
				}
				this.actionUrl = url;
			}
			break;
		default:
			if (!StringUtils.isEmpty(msg)) {
				QDToast.Show(getContext(), msg, Toast.LENGTH_SHORT);
			}
			break;
		}
	}

	private void showResultDialog(int ret, String title, String conf, String msg, String t, String actionUrl) {
		// Empty title and button text fall back to string resources; empty message and tip become
		// null for the dialog. ret and actionUrl go to RewardDialogClickListener for the button
		// click.
		title = !StringUtils.isEmpty(title) ? title : getResources().getString(
				2131165900);
		String message = !StringUtils.isEmpty(msg) ? msg : null;
		String tip = !StringUtils.isEmpty(t) ? t : null;
		String totalConf = StringUtils.isEmpty(conf) ? getResources().getString(
				2131165723) : conf;
		String totalCancel = getResources().getString(2131166123);

		CommonDialogs.showOptionalTextDialog(getContext(), title, message, tip,
				totalConf, totalCancel, new RewardDialogClickListener(this, ret, actionUrl),
				new DismissDialogListener(this));
	}

	final void getHongBaoByDaShang() {
		if (item != null) {
			// Same parameters as getHongBao, but sent through openHongBao with
			// DonateRequestCallback.
			String siteTypeId = QDConfig.getInstance().GetSetting(
					"SettingSiteTypeId", "0");
			ApiRequester.openHongBao(getContext(), siteTypeId, item.getHongBaoId(), item
					.getBookId(), item.getHongBaoSign(),
					new DonateRequestCallback(this));
		}
	}

	public void setPopupWin(QDPopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	void finishAndNotify(boolean hasReceived, int near) {
		// Type 1 always dismisses and reports position 0 when received. Type 0 reports near when
		// received and leaves the window open, otherwise dismisses. Other types log and dismiss.
		// Example: ClickDismissListener's (true, 0) on type 0 reports 0 without dismissing.
		if (popupType == 1) {
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			if (hasReceived) {
				if (callBack != null) {
					callBack.onPositionChanged(0);
				}
			}
		} else if (popupType == 0) {
			if (hasReceived) {
				if (callBack != null) {
					callBack.onPositionChanged(near);
				}
			} else {
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
			}
		} else {
			QDLog
					.d("QDReaderHongBaoView"
							+ " error mPopupWinType");
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
		}
	}

	public List<HongBaoItem> getHongbaoItems() {
		// Returns the caller's list without the entry taken as item, or null after the second
		// constructor, which never sets it.
		return items;
	}

	public void animateOpen(int x, int y) {
		// Runs only for popup type 0 with no items left. The translation moves the container's
		// centre to (x, y) while it shrinks and fades over 1.5 s. Example: left 100, width 400 and
		// x 50 give translationX 50 - 300 = -250.
		if (popupType == 0 && (items == null || items.size() <= 0)) {
			int startX = x;
			int startY = y;
			int left = container.getLeft();
			int top = container.getTop();
			int width = container.getMeasuredWidth();
			int height = container.getMeasuredHeight();
			int translationX = startX - (left + width / 2);
			int translationY = startY - (top + height / 2);
			setBackgroundResource(2131296498);
			AnimatorSet hongBaoAnimator = new AnimatorSet();
			hongBaoAnimator.setDuration(1500L);
			hongBaoAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
			ObjectAnimator alpha = ObjectAnimator.ofFloat(container, "alpha", new float[] {1, 0});
			ObjectAnimator scaleX = ObjectAnimator.ofFloat(container, "scaleX", new float[] {1, 0});
			ObjectAnimator scaleY = ObjectAnimator.ofFloat(container, "scaleY", new float[] {1, 0});
			ObjectAnimator traX = ObjectAnimator.ofFloat(container, "translationX", new float[] {0, translationX});
			ObjectAnimator traY = ObjectAnimator.ofFloat(container, "translationY", new float[] {0, translationY});
			hongBaoAnimator.playTogether(alpha, scaleX, scaleY, traX, traY);
			hongBaoAnimator.start();
			hongBaoAnimator.addListener(new HideAnimatorListener(this));
		}
	}

	public void setAddToBshlefListen(ActionListener listener) {
		addToShelfListener = listener;
	}

	final void checkBookInShelf() {
		if (item != null) {
			// Only books not already on the shelf are handed to CheckBookRunnable on the thread
			// pool.
			if (!ShelfBookManager.getInstance().isOnShelf(
					item.getBookId())) {
				QDThreadPool.getInstance(0)
						.submit(new CheckBookRunnable(this));
			}
		}
	}
}
