/*
 * List-choice popup offering three import sources; loadItems supplies the labels and
 * onItemSelected maps the picked index back to the matching screen, so the two methods must keep
 * the same order. The context passed in must be a BaseActivity, since the constructor casts it and
 * the store option relies on its login checks.
 */
package com.jaltelio.QDReader.view.dialog;

import android.content.Context;
import android.content.Intent;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.BookListActivity;
import com.jaltelio.QDReader.FileBrowserActivity;
import com.jaltelio.QDReader.MainGroupActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.ArrayList;
import java.util.List;

public class ImportOptionsDialog extends ListChoiceContent {
	private BaseActivity activity;

	public ImportOptionsDialog(Context context) {
		
		super(context);
		if(NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}

		this.activity = (BaseActivity) context;
	}

	@Override
	protected List<String> loadItems() {
		List<String> list = new ArrayList<>();
		list.add(this.activity.getString(R.string.main_import_from_qreader));
		list.add(this.activity.getString(R.string.main_import_from_local));
		list.add(this.activity.getString(R.string.main_import_from_store));
		return list;
	}

	@Override
	protected void onItemSelected(int position) {
		// Indexes other than 0, 1 and 2 are ignored.
		if(position == 0) {
			Intent intent = new Intent();
			intent.setClass(this.context, MainGroupActivity.class);
			// Opens MainGroupActivity with the group id extra fixed at 1.
			intent.putExtra(this.activity.getString(R.string.key_groudid), 1);
			this.context.startActivity(intent);
		} else if(position == 1) {
			Intent intent = new Intent();
			intent.setClass(this.context, FileBrowserActivity.class);
			this.context.startActivity(intent);
		} else if(position == 2) {
			// The store import needs a logged-in user
			if(!ImportOptionsDialog.this.activity.checkLoginState()) {
				ImportOptionsDialog.this.activity.openLoginActivity();
			} else {
				Intent intent = new Intent();
				intent.setClass(this.context, BookListActivity.class);
				// The book list receives Urls.getIntellRecommendUrl() as its data extra and the
				// recommended-book string as its title extra.
				intent.putExtra(this.activity.getString(R.string.activity_data), Urls.getIntellRecommendUrl());
				intent.putExtra(this.activity.getString(R.string.key_title), this.activity.getString(R.string.book_recommended_book));
				this.context.startActivity(intent);
			}
		}
	}
}
