/*
 * An emoji picker panel that pages emoji grids in a pager and writes each chosen emoji into a
 * bound EditText as a "[fn=N]" tag covered by an image span. Construction loads the emoji pages,
 * inflates the layout, builds one GridView and adapter per page, then sets up the indicator and
 * pager. Grid clicks go to onItemClick, which looks up the item in the adapter at currentPage and
 * either inserts a tag or deletes one. insertEmoji and deleteEmoji share selectionFollowsEnd and
 * maxLength. Nothing is written until bindEditText supplies the target field.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.adapter.EmojiGridAdapter;
import com.jaltelio.QDReader.adapter.ViewPagerAdapter;
import com.jaltelio.QDReader.components.span.EmojiSpan;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.util.EmojiLoader;
import com.jaltelio.QDReader.widget.LeadingPoint;
import com.jaltelio.QDReader.widget.emoji.EmojiItem;

import java.util.ArrayList;
import java.util.List;

public class QDEmojiView extends RelativeLayout implements
        AdapterView.OnItemClickListener {
	private QDViewPager viewPager;
	private LeadingPoint pageIndicator;
	private ArrayList<View> gridViews;
	private List<EmojiGridAdapter> gridAdapters;
	private EmojiLoader emojiHelper;
	private List<List<EmojiItem>> emojiPages;
	/**
	 * Index into gridAdapters that onItemClick uses to resolve a clicked position. It is
	 * package-visible and stays 0 unless something outside this class changes it.
	 */
	int currentPage = 0;
	private Context context;
	/**
	 * Each emoji grid shows seven columns per row.
	 */
	private int numColumns = 7;
	private EditText editText;
	/**
	 * When true, insert and delete first move the cursor to the end of the text, so they act at
	 * the end whatever the cursor position. setEditTouched(true) turns this off.
	 */
	private boolean selectionFollowsEnd = true;
	/**
	 * Zero or less means no limit. Otherwise insertEmoji skips any insert that would push the text
	 * past this length.
	 */
	private int maxLength = 0;
	public QDEmojiView(Context context) {
		super(context);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		initData(context);
	}

	public QDEmojiView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData(context);
	}

	public QDEmojiView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData(context);
	}

	/**
	 * Until this is called, onItemClick and setEditText return at once. The key listener is given
	 * this view so that delete-key presses can reach the emoji handling.
	 */
	public void bindEditText(final EditText editText) {
		this.editText = editText;
		this.editText.setOnKeyListener(new EmojiDeleteKeyListener(this));
	}

	private void initData(Context context) {
		this.context = context;
		this.emojiHelper = new EmojiLoader(context);
		// The pages must be loaded before initViews, because initGridViews builds one grid per
		// page.
		emojiPages = this.emojiHelper.loadEmojiPages();
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(context).inflate(R.layout.qd_emotion_view, this,
				true);
		this.viewPager = (QDViewPager) findViewById(R.id.viewPager);
		this.pageIndicator = (LeadingPoint) findViewById(R.id.pageIndicator);
		initGridViews();
		setupIndicator();
		setupPager();

	}

	private void initGridViews() {
		gridViews = new ArrayList<View>();
		gridAdapters = new ArrayList<EmojiGridAdapter>();
		// gridViews and gridAdapters are filled at the same index for each page, and onItemClick
		// relies on that match.
		for (int pos = 0; pos < emojiPages.size(); pos++) {
			GridView gridView = new GridView(context); // 创建GridView
			EmojiGridAdapter adapter = new EmojiGridAdapter(context,
					emojiPages.get(pos));
			gridView.setAdapter(adapter);
			gridAdapters.add(adapter);
			// This view is the click listener for every page's grid.
			gridView.setOnItemClickListener(this);
			gridView.setNumColumns(numColumns);
			gridView.setBackgroundColor(Color.TRANSPARENT);
			gridView.setHorizontalSpacing(DensityUtil.dip2px(context, 5.0F));
			gridView.setVerticalSpacing(DensityUtil.dip2px(context, 5.0F));
			gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			gridView.setCacheColorHint(0);
			gridView.setPadding(5, 0, 5, 0);
			gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			gridView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT));
			gridView.setGravity(Gravity.CENTER);
			gridViews.add(gridView);
		}
	}

	/**
	 * 设置页面指示器
	 */
	void updateIndicator(int pos) {
		pageIndicator.setPosition(pos);
	}

	/**
	 * 设置页面指示器
	 */
	private void setupIndicator() {
		pageIndicator.setup(0, 3);
		pageIndicator.setColors(2131296487, 2131296420);
		pageIndicator.setSizes(4, 3);
	}

	/**
	 * 设置页面
	 */
	private void setupPager() {
		viewPager.setAdapter(new ViewPagerAdapter(gridViews));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new EmojiPageChangeListener(this));
	}

	/**
	 * A touched field means the user placed the cursor, so the cursor is no longer forced to the
	 * end.
	 */
	public void setEditTouched(boolean isTouched) {
		this.selectionFollowsEnd = !isTouched;
	}
	
	public boolean getEditTouched(){
		return !this.selectionFollowsEnd;
	}

	public void setMaxLength(int maxLength){
		this.maxLength = maxLength;
	}
	
	/**
	 * 替换指定emoji
	 */
	public void setEditText(String text) {
		if (this.editText == null || text == null) {
			return;
		}
            // The tag text stays in the string and only gains image spans, so the field's plain
            // text still holds "[fn=N]" tags.
            SpannableString editStr = new SpannableString(text);
            insertFaceSpans(editStr);
			this.editText.setText(editStr);
	}

	/**
	 * Turns a zero-based index into a one-based tag: 0 gives "[fn=1]".
	 */
	private String getFaceTag(int i) {
		return "[fn=" + (i + 1) + "]";
	}

	private void insertFaceSpans(SpannableString spannerStr) {
		if(editText == null) {
			return;
		}
		String text = spannerStr.toString();
		int textSize = (int) editText.getPaint().getTextSize();
		// Checks indices 0 to 59, that is the tags [fn=1] to [fn=60]. Tags with other numbers stay
		// plain text.
		for (int i = 0; i < 60; i++) {
			if (text.contains(getFaceTag(i))) {
				int index = text.indexOf(getFaceTag(i));
				while (index != -1) {
					BitmapDrawable drawableOne = new BitmapDrawable(getResources(),
							EmojiLoader.loadEmojiBitmap(getContext(), i + 1));
					// The image is textSize wide and sits 3 to textSize+5 down. For textSize 40
					// the bounds are (0,3,40,45).
					drawableOne.setBounds(0, 3, textSize, textSize + 5);
					spannerStr.setSpan(new EmojiSpan(drawableOne,
							ImageSpan.ALIGN_BASELINE), index, index
							+ getFaceTag(i).length(),
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					// The search resumes one past the last match, so each repeat gets its own
					// span. In "[fn=2][fn=2]" spans start at 0 and 6.
					index = text.indexOf(getFaceTag(i), index + 1);
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(editText == null) {
			return;
		}
		QDLog.d("开始："+editText.getEditableText().toString());
		EmojiGridAdapter adapter = gridAdapters.get(currentPage);
		EmojiItem emojiItem = (EmojiItem) adapter.getItem(position);
		// A faceId of zero or below marks the delete cell and acts as a backspace.
		if (emojiItem.faceId > 0) {
			insertEmoji(emojiItem);
		} else {
			deleteEmoji(true);
		}
		QDLog.d("结束："+editText.getEditableText().toString());
	}

	private void insertEmoji(EmojiItem item) {
		this.editText.requestFocus();
		this.editText.requestFocusFromTouch();
		Editable eb = this.editText.getEditableText();
		if(this.selectionFollowsEnd) {
			this.editText.setSelection(eb.length());
		}
		// If selectionFollowsEnd is set, this is now the text length, and the insert below goes
		// down the append branch.
		int index = this.editText.getSelectionStart(); // 默认获得起始位置
		Bitmap bitmap = EmojiLoader.loadEmojiBitmap(context, item.faceId);
		int textSize = (int) this.editText.getPaint().getTextSize();
		BitmapDrawable drawableOne = new BitmapDrawable(bitmap);
		drawableOne.setBounds(0, 3, textSize, textSize + 5);
		EmojiSpan span = new EmojiSpan(drawableOne, ImageSpan.ALIGN_BASELINE);
		String insertStr = "[fn=" + item.faceId
				+ "]";
		final SpannableString ss = new SpannableString(insertStr);
		// The span covers the whole tag: "[fn=" plus the digits plus "]". faceId 7 gives 6
		// characters, 42 gives 7 and 123 gives 8.
		if (item.faceId < 10) {
			ss.setSpan(span, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (item.faceId >= 10 && item.faceId < 100) {
			ss.setSpan(span, 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			ss.setSpan(span, 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// For example, with maxLength 100, 95 characters present and a 7-character tag, 102
		// exceeds 100, so nothing is inserted and no notice is given.
		if(this.maxLength <= 0 || eb.length() + ss.length() <= maxLength) {
			if (index < 0 || index >= eb.length()) {
				eb.append(ss); // 直接添加到后面
			} else {
				eb.insert(index, ss); // 编辑框插入
			}
		}
	}

	/**
	 * Returns true only when a whole tag was removed. Plain deletes, selection deletes and caught
	 * exceptions all return false.
	 */
	boolean deleteEmoji(boolean isOnItemClick) {
		boolean ret = false;
		try {
			this.editText.requestFocus();
			this.editText.requestFocusFromTouch();
			final Editable eb = this.editText.getEditableText();
			if (this.selectionFollowsEnd) {
				this.editText.setSelection(eb.length());
			}
			int start = this.editText.getSelectionStart(); // 默认获得起始位置
			int end = this.editText.getSelectionEnd();
			String editStr = eb.toString();
			// This branch needs a collapsed cursor that is not at position 0.
			if (start > 0 && start == end) {
				String delTag = editStr.substring(start - 1, start);
				// Finds the last "[" before the cursor. It becomes the start of the tag when the
				// character just before the cursor is "]".
				int fnindex = editStr.substring(0, start).lastIndexOf("[");
				if ("]".equals(delTag) && fnindex >= 0) {
					// The text back to the nearest "[" is treated as one tag. With no "[",
					// the "]" is handled as a plain character.
					eb.delete(fnindex, start);
					// Rebuilding through setEditText restores the image spans on the tags that
					// remain. The cursor then goes to where the removed tag began: in "ab[fn=3]"
					// with the cursor at 8, the text becomes "ab" with the cursor at 2.
					setEditText(eb.toString());
					this.editText.setSelection(fnindex);
					ret = true;
				} else if (isOnItemClick){
					// For a grid click with no tag before the cursor, a synthetic DEL key press
					// makes the EditText remove one character. For other callers nothing is
					// deleted here.
					this.editText.onKeyDown(KeyEvent.KEYCODE_DEL,
							new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_DEL));
				}
			} else {
				// Covers a real selection or a cursor at 0. With start and end both 0, nothing is
				// removed.
				int min = Math.min(start, end);
				int max = Math.max(start, end);
				eb.delete(min, max);
			}
		} catch(Exception ex) {
			// Failures are only logged, and the method returns false.
			QDLog.exception(ex);
		}
		return ret;
	}
}
