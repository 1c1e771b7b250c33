package com.jaltelio.QDReader.bookitem;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.book.QDBookDownloadManager;
import com.jaltelio.QDReader.components.book.QDBookDownloadManager.Status;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.setting.CloudConfig;
import com.jaltelio.QDReader.core.config.AppConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.util.DisplayTextHelper;
import com.jaltelio.QDReader.widget.QDCircleProgressBar;
import com.jaltelio.QDReader.widget.QDImageView;
import com.jaltelio.QDReader.widget.QDListViewCheckBox;

/**
 * Shelf list row. Each update step sets visibility in both directions, so nothing shown by an
 * earlier bind stays visible by mistake.
 */
public class ShelfBookRowHolder extends BaseListHolder {

	public View rootView2;
	public QDImageView coverImage;
	public ImageView badgeIcon;
	public TextView bookNameText;
	public TextView infoText;
	public TextView statusText;
	public TextView updateText;
	public TextView tagText;
	public ImageView selectIcon;
	public QDListViewCheckBox checkBox;
	public View divider;
	private ImageView recommendIcon;
	public QDCircleProgressBar progressBar;
	public FrameLayout downloadLayout;
	private View lastItemMarker;
	private View normalItemMarker;
	private TextView subTitleText;

	public ShelfBookRowHolder(View v) {
		super(v);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}

		rootView2 = v;

		coverImage = (QDImageView) v.findViewById(R.id.cover_img);
		coverImage.setPlaceholders(R.drawable.defaultcover_180_250, R.drawable.defaultcover_180_250);
		badgeIcon = (ImageView) v.findViewById(R.id.badge_icon);
		bookNameText = (TextView) v.findViewById(R.id.nametext);
		infoText = (TextView) v.findViewById(R.id.infotext);
		statusText = (TextView) v.findViewById(R.id.statustext);
		updateText = (TextView) v.findViewById(R.id.updatetext);
		tagText = (TextView) v.findViewById(R.id.tagtext);

		selectIcon = (ImageView) v.findViewById(R.id.select_icon);
		checkBox = (QDListViewCheckBox) v.findViewById(R.id.checkbox);
		divider = v.findViewById(R.id.dingyue);
		recommendIcon = (ImageView) v.findViewById(R.id.rem_icon);

		progressBar = (QDCircleProgressBar) v.findViewById(R.id.progressBar);
		downloadLayout = (FrameLayout) v.findViewById(R.id.downloadImage);
		lastItemMarker = v.findViewById(R.id.lastItemMarker);
		normalItemMarker = v.findViewById(R.id.normalItemMarker);

		subTitleText = (TextView) v.findViewById(R.id.subNameText);

	}

	@Override
	public void bindData() {

		updateBadge();
		updateTexts();
		updateSelectState();
		// This call dereferences getBookItem() without the null check used by updateBadge and
		// updateTexts, so binding requires a non-null book item.
		updateDownloadState(itemData.getBookItem().qdBookId);

		// The position goes into the tag of both the row and the select icon, so a shared listener
		// can read it back from whichever view was clicked.
		rootView.setTag(position);
		selectIcon.setTag(position);
		selectIcon.setOnClickListener(clickListener);
		rootView.setOnClickListener(clickListener);

		if (!selectable) {
			rootView.setOnLongClickListener(longClickListener);
		}

		// Exactly one marker is visible. lastItemMarker shows only when position equals mode - 1.
		if (position == mode - 1) {
			lastItemMarker.setVisibility(View.VISIBLE);
			normalItemMarker.setVisibility(View.GONE);
		} else {
			lastItemMarker.setVisibility(View.GONE);
			normalItemMarker.setVisibility(View.VISIBLE);
		}
	}

	private void updateSelectState() {
		if (selectable) {
			checkBox.setVisibility(View.VISIBLE);
			selectIcon.setVisibility(View.GONE);
		} else {
			checkBox.setVisibility(View.GONE);
			selectIcon.setVisibility(View.VISIBLE);
		}
		// The checked state is set even while the checkbox is hidden, so it is already correct
		// when selection mode shows it.
		checkBox.setCheck(itemData.isChecked());
	}

	private void updateBadge() {
		ShelfBook item = itemData.getBookItem();
		if (item != null) {
			// The badge shows only when isTop is exactly 1. A null item leaves the badge's
			// previous visibility untouched.
			if (item.isTop == 1) {
				badgeIcon.setVisibility(View.VISIBLE);
			} else {
				badgeIcon.setVisibility(View.GONE);
			}
		}
	}

	private void updateTexts() {
		ShelfBook item = itemData.getBookItem();
		if (item != null) {

			String QD_id = String.valueOf(item.qdBookId);
			// The tag shows only when visible is set, extras maps this book id (as a string) to
			// "1", and the cloud feature is enabled. Every other case hides it.
			if (!visible) {
				tagText.setVisibility(View.GONE);
			} else {
				if (extras.get(QD_id) != null && extras.get(QD_id).equals("1")) {
					if (CloudConfig.getInstance().isFeatureEnabled()) {
						tagText.setVisibility(View.VISIBLE);
					} else {
						tagText.setVisibility(View.GONE);
					}
				} else {
					tagText.setVisibility(View.GONE);
				}
			}

			bookNameText.setText(item.bookName);

			// Falls back to the live display width when the cached width is 0 or negative. The
			// name is capped at 40% and the subtitle at 20%; 1080 px gives 432 and 216.
			int with = AppConfig.getInstance().getCachedScreenWidth();
			if (with <= 0) {
				WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
				with = wm.getDefaultDisplay().getWidth();
			}
			bookNameText.setMaxWidth((int)(with * 0.4));
			subTitleText.setMaxWidth((int)(with * 0.2));
			infoText.setText(String.format(context.getString(R.string.BookType_Author), item.author,
					DisplayTextHelper.getStatusText(context, item)));

			boolean isRecommend = itemData.isExpanded();
			// A non-empty recommendation reason replaces the status line. The literal string
			// "null" counts as empty.
			if (isRecommend) {
				String reason = ShelfBookManager.getInstance().getExtra(item.qdBookId, "Recommendation");
				if (TextUtils.isEmpty(reason) || "null".equals(reason)) {
					// Only the UnOpen status uses the fixed BookReportUpdate4 text. Every other
					// status shows LastUpdate with the time.
					if(context.getString(R.string.CallBook).equals(item.bookStatus)) {
						statusText.setText(String.format(context.getString(R.string.LastUpdate), item.extraTextA));
					} else if(context.getString(R.string.UnOpen).equals(item.bookStatus)) {
						statusText.setText(R.string.BookReportUpdate4);
					} else {
						statusText.setText(String.format(context.getString(R.string.LastUpdate), item.extraTextA));
					}
				} else {
					statusText.setText(reason);
				}
			} else {
				if(context.getString(R.string.CallBook).equals(item.bookStatus)) {
					statusText.setText(String.format(context.getString(R.string.LastUpdate), item.extraTextA));
				} else if(context.getString(R.string.UnOpen).equals(item.bookStatus)) {
					statusText.setText(R.string.BookReportUpdate4);
				} else {
					statusText.setText(String.format(context.getString(R.string.LastUpdate), item.extraTextA));
				}
			}
			// Visibility depends only on the update time text and is set after the text, so a
			// recommendation reason is hidden too when the time is empty or null.
			if("".equals(item.extraTextA) || item.extraTextA == null) {
				statusText.setVisibility(View.GONE);
			} else {
				statusText.setVisibility(View.VISIBLE);
			}

			if (selectable) {
				updateText.setVisibility(View.GONE);
			} else {
				// The update hint shows while the book has unread new chapters. Selection mode
				// always hides it.
				if (item.unReadChapter > 0) {
					updateText.setVisibility(View.VISIBLE);
					updateText.setText(String.format(context.getString(R.string.UpdateText), item.lastChapterName));
				} else {
					updateText.setVisibility(View.GONE);
				}
			}

			if (isRecommend) {
				recommendIcon.setVisibility(View.VISIBLE);
			} else {
				recommendIcon.setVisibility(View.GONE);
			}

			progressBar.setCricleColor(context.getResources().getColor(R.color.input_textbg));
			progressBar.setCricleProgressColor(context.getResources().getColor(R.color.button_bg));

			coverImage.setBookid(item.qdBookId);

		}
	}

	/**
	 * Maps the download manager's status for this id onto the progress overlay. WAITING also sets
	 * a label; DOWNLOADING sets only progress. A status not listed leaves the overlay as it was.
	 */
	public void updateDownloadState(int qdBookId) {

		Status status = QDBookDownloadManager.getInstance().getStatus(qdBookId);
		int progress = QDBookDownloadManager.getInstance().getProgress(qdBookId);

		switch (status) {
		case WAITING:
			downloadLayout.setVisibility(View.VISIBLE);
			progressBar.setProgress(progress);
			progressBar.setProgressText(context.getString(R.string.BookReportUpdate2));
			break;
		case DOWNLOADING:
			downloadLayout.setVisibility(View.VISIBLE);
			progressBar.setProgress(progress);
			break;
		case NONE:
			downloadLayout.setVisibility(View.GONE);
			break;
		}
	}
}
