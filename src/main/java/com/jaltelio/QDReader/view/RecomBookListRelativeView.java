/*
 * Vertical list of up to three recommended book lists built from a JSON array. bindData parses the
 * array into BookList entries. It then hides the view when none were parsed, or inflates one row
 * per entry with the title row shown only on the first. Tapping a row opens
 * RecomBookListDetailActivity for the list id stored in the row's tag. If the page name set by
 * setBelongTo is one of two known values, the tap also reports a stat event using the id from
 * setBookId.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.RecomBookListDetailActivity;
import com.jaltelio.QDReader.components.entity.BookList;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.widget.QDTripleOverloppedImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecomBookListRelativeView extends LinearLayout implements
		View.OnClickListener {
	private QDTripleOverloppedImageView coverImage;
	private Context context;
	private ArrayList<BookList> books;
	private RelativeLayout titleLayout, bookLayout;
	/**
	 * Held from the first row so that setTitle can update a title already on screen.
	 */
	private TextView titleView;
	private String title;
	/**
	 * Cap on parsed entries; later array items are ignored.
	 */
	private int maxBooks = 3;
	private String belongTo; // 界面
	private int bookId;

	public RecomBookListRelativeView(Context context) {
		super(context);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		this.context = context;
		initView();
	}

	public RecomBookListRelativeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		this.setOrientation(LinearLayout.VERTICAL);
	}

	public void setTitle(String title) {
		this.title = title;

		// Before any row exists, the title is only stored and is applied when the first row is
		// built.
		if (titleView != null && titleView.getVisibility() == View.VISIBLE) {
			titleView.setText(this.title);
		}
	}

	public LinearLayout bindData(JSONArray jSONArray) {
		parseBooks(jSONArray);
		refreshViews();
		return this;
	}

	private void parseBooks(JSONArray jsonArray) {
		// A null or empty array leaves the previously parsed list untouched, so refreshViews then
		// rebuilds rows from the old entries.
		if (jsonArray != null && jsonArray.length() != 0) {
			if (books == null) {
				books = new ArrayList<BookList>();
			} else {
				books.clear();
			}

			for (int i = 0; i < jsonArray.length(); i++) {
				if (i >= maxBooks) {
					break;
				}

				JSONObject jsonObject = jsonArray.optJSONObject(i);
				// Entries that are not JSON objects are skipped but still count toward the cap,
				// because the cap uses the array index. For example, one string followed by three
				// objects yields two books.
				if (jsonObject == null) {
					continue;
				}

				books.add(new BookList(jsonObject));
			}
		}
	}

	private void refreshViews() {
		if (books == null || books.size() == 0) {
			this.setVisibility(View.GONE);
		} else {
			this.setVisibility(View.VISIBLE);
			removeExtraViews();
			for (int i = 0; i < books.size(); i++) {
				addBookItem(i);
			}
		}
	}

	private void removeExtraViews() {
		// Keeps the first child and removes every later one before the rows are added.
		int childNum = this.getChildCount();
		if (childNum > 1) {
			this.removeViews(1, childNum - 1);
		}
	}

	private void addBookItem(int index) {
		// Inflated with no parent, so the root's XML layout params are dropped and addView assigns
		// default ones.
		View view = LayoutInflater.from(context).inflate(
				R.layout.book_list_category_item, null);

		// title
		titleLayout = (RelativeLayout) view
				.findViewById(R.id.list_item_title_layout);
		// Only the first row shows the section title.
		if (index == 0) {
			titleView = (TextView) view.findViewById(R.id.list_item_title);
			titleView.setText(title);
			titleLayout.setVisibility(View.VISIBLE);
		} else {
			titleLayout.setVisibility(View.GONE);
		}

		// book
		BookList book = books.get(index);
		coverImage = (QDTripleOverloppedImageView) view
				.findViewById(R.id.book_cover_layout);
		coverImage.setDefaultImages(R.drawable.listcover_default,
				R.drawable.listcover_default, R.drawable.listcover_default);
		// Covers are passed in the order second, first, third, after the default image was set for
		// all three slots.
		coverImage.setBookCovers(book.getSecondImgId(),
				book.getFirstImgId(), book.getThirdImgId());
		coverImage.setBgDrawable(R.drawable.about_download_img_bg);

		TextView text = (TextView) view.findViewById(R.id.book_name);
		text.setText(book.getName());

		text = (TextView) view.findViewById(R.id.book_desc);
		text.setText(book.getDes());

		text = (TextView) view.findViewById(R.id.book_num);
		text.setText(String.format(context.getString(R.string.shujudan_num_tip),
				book.getTotalBookCount(), book.getCollectCount()));

		// Every row except the last shows the first divider; the last row shows the second one
		// instead.
		if (index < books.size() - 1) {
			view.findViewById(R.id.recom_book_list_item_divider_1)
					.setVisibility(View.VISIBLE);
			view.findViewById(R.id.recom_book_list_item_divider_2)
					.setVisibility(View.GONE);
		} else {
			view.findViewById(R.id.recom_book_list_item_divider_1)
					.setVisibility(View.GONE);
			view.findViewById(R.id.recom_book_list_item_divider_2)
					.setVisibility(View.VISIBLE);
		}

		bookLayout = (RelativeLayout) view
				.findViewById(R.id.book_info_container);
		// The tag carries the list id that onClick reads back. onClick opens the detail screen
		// only when the tag is an Integer.
		bookLayout.setTag(book.getId());
		bookLayout.setOnClickListener(this);

		this.addView(view);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.book_info_container: {
			if (view.getTag() instanceof Integer) {
				openBookListDetail((Integer) view.getTag());
			}

			// The stat events are built and reported even when the tag is not an Integer and
			// nothing was opened.
			StatEvent bookIdEvent = new StatEvent(20161017, String.valueOf(bookId));
			StatEvent tagEvent = new StatEvent(20161023, String.valueOf(view.getTag()));
			// Only the two known page names report. Calling equals on the literal means a null
			// belongTo sends nothing instead of throwing.
			if ("ShowBook".equals(belongTo)) {
				StatReporter.reportPage("qd_E51", false, bookIdEvent, tagEvent);
			} else if ("BookLastPage".equals(belongTo)) {
				StatReporter.reportPage("qd_F95", false, bookIdEvent, tagEvent);
			}
			break;
		}
		default:
			break;
		}
	}

	private void openBookListDetail(int bookListId) {
		QDLog.message("showBook : goto recom book lilst detail");
		Intent intent = new Intent(context, RecomBookListDetailActivity.class);
		// The detail screen receives the id under the extra key RecomBookListId.
		intent.putExtra("RecomBookListId", bookListId);
		context.startActivity(intent);
	}

	/**
	 * Page name.
	 * 
	 * @param belongTo
	 *            the belongTo to set
	 */
	public void setBelongTo(String belongTo) {
		this.belongTo = belongTo;
	}

	/**
	 * For "ShowBook" "BookLastPage".
	 * 
	 * @param bookId
	 *            the bookId to set
	 */
	public void setBookId(int bookId) {
		this.bookId = bookId;
	}

}
