/*
 * Displays the comments on one book list in a pull-to-refresh recycler view and lets the signed-in
 * user post a new comment, with optional emoji input. Comments are fetched 20 at a time.
 * setStatusBarTranslucent(false) restarts from page 1, and loadNextPage advances pageIndex before
 * fetching, with RecomCommentsLoadCallback receiving each reply. parseComments fills the comment
 * list from a reply and refreshCommentList shows it or the empty view. The submit button is styled
 * disabled by setSubmitState and restored by enableSubmitButton. finish hands the comment count
 * back to the caller as the result.
 */
package com.jaltelio.QDReader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.adapter.RecomCommentAdapter;
import com.jaltelio.QDReader.components.api.BookListApi;
import com.jaltelio.QDReader.components.entity.CommentInfo;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.NetworkUtil;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.util.KeyboardUtil;
import com.jaltelio.QDReader.view.QDEmojiView;
import com.jaltelio.QDReader.view.QDRefreshRecyclerView;
import com.jaltelio.QDReader.widget.QDImageView;
import com.jaltelio.QDReader.widget.QDToast;
import com.jaltelio.QDReader.widget.RoundRectDrawable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QDRecomBooksCommentsActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener{
	private TextView backButton;
	private TextView countLabel;
	QDImageView sendButton;
	LinearLayout commentListLayout;
	EditText inputEditText;
	QDEmojiView emojiView;
	QDRefreshRecyclerView refreshView;
	private RelativeLayout emptyView;
	TextView headerCountText;

	private TextView submitText;
	private RecomCommentAdapter commentAdapter;
	private List<CommentInfo> comments;
	/**
	 * True when the reply's "id" equals the current user's id. applyTheme returns it.
	 */
	private boolean isOwner = false;
	long bookListId;
	/**
	 * Page numbers start at 1; loadNextPage increments this before fetching.
	 */
	int pageIndex = 1;
	/**
	 * Taken from the Intent and possibly negative. Both the title and the returned result clamp it
	 * to 0.
	 */
	int commentCount;
	private RoundRectDrawable enabledBackground;
	private RoundRectDrawable disabledBackground;
	private int pageSize = 20;
	Animation slideInAnimation;
	InputMethodManager inputMethodManager;
	private View contentView;

	public QDRecomBooksCommentsActivity() {
		// Dalvik hack that keeps this class from being pre-verified
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The statistic carries the BookListId extra, read as an int and converted to a string.
		StatReporter.reportPage("qd_P_Blist Comment", false, new StatEvent(20161023, String.valueOf(getIntent().getIntExtra("BookListId", 0))));
		setContentView(R.layout.activity_book_review_layout);
		try {
			// On KitKat and later, when shouldTintStatusBar allows it, the content view's padding
			// is zeroed. Any exception is logged so onCreate continues.
			if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT && shouldTintStatusBar()) {
				ViewGroup appContentHolder = (ViewGroup) getWindow().getDecorView();
				contentView = appContentHolder.findViewById(android.R.id.content);
				contentView.setPadding(0,0,0,0);
			}
		} catch (Exception e) {
			QDLog.exception(e);
		}
		commentCount = getIntent().getIntExtra("CommentCount", 0);
		// The id arrives as an int extra and is widened to long.
		bookListId = getIntent().getIntExtra("BookListId", 0);
		initViews();
	}

	private void initViews() {
		inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		slideInAnimation = AnimationUtils.loadAnimation(this,R.anim.slide_in_from_bottom);
		refreshView = (QDRefreshRecyclerView) findViewById(R.id.refreshView);
		emptyView = (RelativeLayout) findViewById(R.id.global_buffering_indicator2);
		commentListLayout = (LinearLayout) findViewById(R.id.commentListLayout);
		refreshView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		refreshView.setOnRefreshListener(new RecomCommentsLoadMoreListener(this));
		refreshView.setLoadMoreListener(new RecomCommentsRetryListener(this));
		backButton = (TextView) findViewById(R.id.textview_back);
		backButton.setOnClickListener(this);
		countLabel = (TextView) findViewById(R.id.textview_recomcomment_title);
		updateCommentCount();
		headerCountText = (TextView) findViewById(R.id.textview_comment_total_count);
		inputEditText = (EditText) findViewById(R.id.edittext_comment_input);
		// A saved draft is restored, and an unset setting gives an empty field.
		inputEditText.setText(QDConfig.getInstance().GetSetting("SettingLastComment", ""));
		inputEditText.setOnTouchListener(this);
		inputEditText.addTextChangedListener(new RecomCommentsTextWatcher(this));
		sendButton = (QDImageView) findViewById(R.id.imageButton_comment_emoji_toggle);
		sendButton.setOnClickListener(this);
		emojiView = (QDEmojiView) findViewById(R.id.emojiView2);
		emojiView.bindEditText(inputEditText);
		submitText = (TextView) findViewById(R.id.textview_book_review_submit);
		submitText.setOnClickListener(this);
		// Submit starts disabled and unclickable unless a restored draft is present.
		setSubmitState(false);
		// The button is reset first and then re-enabled only when the restored draft is non-empty.
		if (inputEditText.getText().length() > 0) {
			enableSubmitButton();
		}
		// A signed-in user gets page 1 loaded at once. Otherwise the login screen opens and
		// nothing is fetched here.
		if (!checkLoginState()) {
			openLoginActivity();
		} else {
			setStatusBarTranslucent(false);
		}
	}

	/**
	 * Loads a page of comments. reset false restarts at page 1; reset true keeps pageIndex as
	 * loadNextPage left it. The flag is also passed to the callback.
	 */
	void setStatusBarTranslucent(boolean reset) {
		if (!reset) {
			pageIndex = 1;
		}
		refreshView.setRefreshing(true);
		BookListApi.fetchBooksInList(this, bookListId, pageIndex, pageSize, new RecomCommentsLoadCallback(this, reset));
	}

	/**
	 * The adapter is created once and reused. A null or empty list shows the empty view and hides
	 * the recycler.
	 */
	final void refreshCommentList() {
		if (comments != null && comments.size() > 0) {
			if (commentAdapter == null) {
				commentAdapter = new RecomCommentAdapter(this, new CommentRemovedListener(this));
				refreshView.setAdapter(commentAdapter);
			}
			commentAdapter.setItems(comments);
			commentAdapter.notifyDataSetChanged();
			if (refreshView.getVisibility() == View.GONE) {
				refreshView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
			}
			if (commentListLayout.getVisibility() == View.GONE) {
				commentListLayout.setVisibility(View.VISIBLE);
			}
		} else {
			emptyView.setVisibility(View.VISIBLE);
			refreshView.setVisibility(View.GONE);
		}
	}

	void parseComments(JSONObject json, boolean append) {
		// A non-append reply replaces the contents, either by clearing the existing list or by
		// creating a new one. An appending reply adds to the list already present.
		if (!append && comments != null && comments.size() > 0) {
			comments.clear();
		} else if (!append) {
			comments = new ArrayList<CommentInfo>();
		}
		// A missing "id" yields -1.
		long userId = json.optLong("id", -1);
		isOwner = userId == QDUserManager.getInstance().getUserId();
		CommentInfo comment;
		JSONArray data = json.optJSONArray("Data");
		if (data != null &&data.length() != 0) {
			if (data != null && data.length() > 0) {
				for (int i=0; i<data.length(); i++) {
					JSONObject object = data.optJSONObject(i);
					comment = new CommentInfo(object);
					comments.add(comment);
				}
			}
		} else if (append) {
			refreshView.setLoadMoreComplete(true);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			this.finish();
		} else if (v == sendButton) {
			// A null tag means the emoji panel is hidden, since hideEmojiPanel clears it. Then the
			// keyboard is hidden and the panel shown after a delay. Otherwise the text field gets
			// focus and the keyboard, and the panel closes.
			if (v.getTag() == null) {
				inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(),0);
				showInputMethod();
			} else {
				inputEditText.requestFocus();
				inputMethodManager.showSoftInput(inputEditText,0);
				hideEmojiPanel();
			}
		} else if (v == submitText) {
			if (!NetworkUtil.isNetworkAvailable(this)) {
				QDToast.Show(this, ErrorCode.getResultMessage(-10004), Toast.LENGTH_LONG);
			} else {
				// The button is shown as sending and made unclickable before the post, which
				// prevents a second submit while the first is pending.
				setSubmitState(true);
				submitComment();
			}
		}
	}

	private void submitComment() {
		BookListApi.postBookListComment(this, bookListId, inputEditText.getText().toString(), new CommentPostCallback(this));
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result with request code 100 and RESULT_OK reloads from page 1.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			setStatusBarTranslucent(false);
		}
		QDLog.d("-----------onActivity result:" + resultCode + ",resultCode:" + resultCode);
	}

	@Override
	public void finish() {
		Intent intent = new Intent();
		// A negative count is returned as 0.
		intent.putExtra("CommentCount", commentCount > 0 ? commentCount : 0);
		setResult(Activity.RESULT_OK, intent);
		super.finish();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// On finger-up in the text field, the parent stops intercepting touches, the emoji view is
		// told the field was touched, and the panel closes. Returning false lets the EditText
		// still handle the touch.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			v.getParent().requestDisallowInterceptTouchEvent(true);
			emojiView.setEditTouched(true);
			hideEmojiPanel();
		}
		return false;
	}

	private void showInputMethod() {
		// ShowBarRunnable runs 100 ms later on the emoji view, after onClick has asked for the
		// keyboard to hide.
		emojiView.postDelayed(new ShowBarRunnable(this), 100);
	}

	final void hideEmojiPanel() {
		emojiView.setVisibility(View.GONE);
		sendButton.setTag(null);
		sendButton.setImageResource(R.drawable.n_note_emoji_alpha);
	}

	final void loadNextPage() {
		pageIndex ++;
		setStatusBarTranslucent(true);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {//Hide keyboard
			View v = getCurrentFocus();
			// A press outside the focused field and above the comment list first closes the emoji
			// panel. If the panel is already hidden, it hides the keyboard. The event is always
			// passed on afterwards.
			if (KeyboardUtil.isTouchOutsideEditText(v, ev) && !isTouchInsideList(ev)) {
				if (emojiView.getVisibility() == View.VISIBLE) {
					hideEmojiPanel();
				} else if (inputMethodManager.isActive()) {
					inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean isTouchInsideList(MotionEvent ev) {
		if (ev != null) {
			int[] location = {0,0};
			commentListLayout.getLocationInWindow(location);
			// Inside means below the top edge of commentListLayout in window coordinates. For
			// example, with the top at 300 a touch at y=450 counts as inside.
			return ev.getY() > location[1];
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the emoji panel is open, Back only closes the panel. super is skipped, so the
		// activity stays open.
		if (keyCode == KeyEvent.KEYCODE_BACK && emojiView.getVisibility() == View.VISIBLE) {
			hideEmojiPanel();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	public boolean applyTheme() {
		return isOwner;
	}

	final void enableSubmitButton() {
		if (enabledBackground == null) {
			// The enabled background is built once and then reused.
			enabledBackground = new RoundRectDrawable(getResources().getColor(R.color.light_blue1), DensityUtil.dip2px(this, 1.0F), getResources().getColor(R.color.light_blue1), DensityUtil.dip2px(this, 1.0F));
		}
		submitText.setBackgroundDrawable(enabledBackground);
		submitText.setTextColor(getResources().getColor(R.color.white));
		submitText.setText(getString(R.string.submit));
		submitText.setClickable(true);
	}

	void setSubmitState(boolean inprogress) {
		if (disabledBackground == null) {
			disabledBackground = new RoundRectDrawable(getResources().getColor(R.color.disabled_text), DensityUtil.dip2px(this, 1.0F), DensityUtil.dip2px(this, 1.0F));
		}
		submitText.setBackgroundDrawable(disabledBackground);
		submitText.setTextColor(getResources().getColor(R.color.disabled_text));
		// Both states look disabled; only the label differs, showing "being sent" or "submit".
		submitText.setText(inprogress ? getString(R.string.recomcomment_beingsent) : getString(R.string.submit));
		submitText.setClickable(false);
	}

	final void updateCommentCount() {
		// A negative count is shown as 0.
		countLabel.setText(String.format(getString(R.string.activity_recomcomment_headline),commentCount < 0 ? 0 : commentCount));
	}
}
