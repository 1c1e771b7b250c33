/*
 * Shows a transparent overlay where the reader writes a note on a selected passage of a book and
 * posts it to the book-store review endpoint. onCreate styles the window and then calls
 * applyTheme, which reads the selected text, any existing note and the chapter and book ids from
 * the launching Intent. initViews runs next and builds the list header that displays those values.
 * bindListeners attaches listener classes that receive this activity and so can reach its
 * package-private fields and sendNote. When the device is offline, sendNote reports through
 * uiHandler instead of posting. finish also hides the keyboard and plays a slide-down exit
 * animation.
 */
package com.jaltelio.QDReader;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.NetworkUtil;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.view.QDEmojiView;
import com.jaltelio.QDReader.widget.QDCheckBox;
import com.jaltelio.QDReader.widget.QDImageView;
import com.jaltelio.QDReader.widget.QDVeticalSlider;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class QDReaderNoteActivity extends BaseActivity {
	int bookId;
	private int chapterId;
	TextView submitText;
	QDCheckBox noteCheckBox;
	String noteContent;
	private String noteText;
	private TextView titleText;
	EditText noteEditText;
	private ImageButton closeButton;
	Handler uiHandler;
	QDEmojiView emojiView;
	ListView noteListView;
	InputMethodManager inputMethodManager;
	QDVeticalSlider fontSlider;
	QDImageView noteImageButton;
	/**
	 * Set only when the launching Intent carries a non-empty note.
	 */
	boolean hasInitialNote;
	/**
	 * The three share flags are posted as their int values under isSendTX, isSendSina and
	 * isMFTwitter.
	 */
	private int qqShare;
	public int isMfTwitterShare;
	private int sinaShare;
	private String selectedText;
	private NoteListAdapter noteAdapter;
	public QDReaderNoteActivity() {
		// Dalvik hack that keeps this class from being pre-verified
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		// The Handler is built in the constructor, so it exists before onCreate and before any
		// listener can post to it.
		uiHandler = new Handler(new NoteSaveHandler(this));
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window background and soft-input mode are set before super.onCreate. With ADJUST_PAN
		// the window pans to keep the focused field visible instead of resizing the layout.
		getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.qd_transparent));
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		super.onCreate(savedInstanceState);
		setTheme(R.style.Theme_QDTransparent);
		setContentView(R.layout.activity_note);
		applyTheme();
		initViews();
	}

	@Override
	protected boolean isSlidrEnabled() {
		return false;
	}

	private void applyTheme() {
		// Must run before initViews, because the header reads selectedText and noteText. Missing
		// extras leave the strings null and the ids 0.
		selectedText = getIntent().getStringExtra("selectStr");
		noteText = getIntent().getStringExtra("noteStr");
		if (!TextUtils.isEmpty(noteText)) {
			hasInitialNote = true;
		}
		// An id of 0 means no chapter, and sendNote then leaves chapterId out of the request.
		chapterId = getIntent().getIntExtra("chapterId", 0);
		bookId = getIntent().getIntExtra("qdbookId", 0);
	}

	private void initViews() {
		inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		noteListView = (ListView) findViewById(R.id.listView_note);
		// The editing area is a list header, so it scrolls together with the note rows.
		RelativeLayout header = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.note_header_layout, null);
		noteListView.addHeaderView(header);
		noteAdapter = new NoteListAdapter(this);
		noteListView.setAdapter(noteAdapter);
		titleText = (TextView) header.findViewById(R.id.textview_note_title);
		if (!TextUtils.isEmpty(selectedText)) {
			titleText.setText(selectedText);
		}
		closeButton = (ImageButton) header.findViewById(R.id.imageButton_note_close);
		noteEditText = (EditText) header.findViewById(R.id.edittext_note);
		// The 1000-character cap is repeated in emojiView.setMaxLength, so inserted emoji obey the
		// same limit as typed text.
		noteEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(1000)});
		emojiView = (QDEmojiView) header.findViewById(R.id.emojiView);
		emojiView.bindEditText(noteEditText);
		emojiView.setMaxLength(1000);
		if (!TextUtils.isEmpty(noteText)) {
			emojiView.setEditText(noteText);
		}
		noteImageButton = (QDImageView) header.findViewById(R.id.imageButton_note_emoji);
		// The tag stores the drawable resource id of the emoji button's current icon.
		noteImageButton.setTag(R.drawable.n_note_emoji_x);
		noteCheckBox = (QDCheckBox) header.findViewById(R.id.checkbox_note_public);
		// A stored value of "0" checks the public box, and so does an unset setting, since it
		// defaults to "0". Any other value unchecks it.
		if (QDConfig.getInstance().GetSetting("SettingNotePublic", "0").equals("0")) {
			noteCheckBox.setCheck(true);
		} else {
			noteCheckBox.setCheck(false);
		}
		submitText = (TextView) findViewById(R.id.textview_note_submit);
		fontSlider = (QDVeticalSlider) findViewById(R.id.fontSlider);
		fontSlider.setCallBack(new NoteCloseListener(this));
		bindListeners();
	}

	private void bindListeners() {
		closeButton.setOnClickListener(new NoteCloseClickListener(this));
		noteImageButton.setOnClickListener(new NoteEmojiToggleClickListener(this));
		noteCheckBox.setOnCheckedChangeListener(new NotePublicCheckListener(this));
		noteEditText.setOnTouchListener(new NoteEditTouchListener(this));
		submitText.setOnClickListener(new NoteSubmitClickListener(this));
		noteListView.setOnScrollListener(new NoteListScrollListener(this));
		noteListView.setOnTouchListener(new NoteListTouchListener(this));
	}

	@Override
	public void finish() {
		super.finish();
		inputMethodManager.hideSoftInputFromWindow(noteEditText.getWindowToken(), 0);
		// overridePendingTransition takes effect for this exit only because it is called right
		// after finish.
		overridePendingTransition(R.anim.fade_out, R.anim.slide_out_to_bottom);
	}

	final void sendNote() {
		// The posted content is the typed text, then a CRLF, then a fixed label, then the selected
		// passage.
		String content = noteEditText.getText().toString() + "\r\n原文:" + selectedText;
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(noteEditText.getWindowToken(), 0); 
		String title = content;
		// The title is the first 30 characters of the content. For example, 45 characters of
		// content give characters 0–29, and content of 30 or fewer characters is used whole.
		if (title.length() > 30) {
			title = content.substring(0, 30);
		}
		// When offline, no request is made and message 401 goes to uiHandler instead.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			uiHandler.sendEmptyMessage(401);
		} else {
			String url = Urls.getBookStoreAddReviewUrl();
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("bookId", String.valueOf(bookId)));
			params.add(new BasicNameValuePair("title", String.valueOf(title)));
			params.add(new BasicNameValuePair("content", String.valueOf(content)));
			params.add(new BasicNameValuePair("isSendSina", String.valueOf(sinaShare)));
			params.add(new BasicNameValuePair("isSendTX", String.valueOf(qqShare)));
			if (chapterId != 0) {
				params.add(new BasicNameValuePair("chapterId", String.valueOf(chapterId)));
			}
			params.add(new BasicNameValuePair("isMFTwitter", String.valueOf(isMfTwitterShare)));
			params.add(new BasicNameValuePair("reviewType", "110"));
			QDHttp h = new QDHttp();
			h.post(this, url, params, new NoteSubmitCallback(this));
		}
	}
}
