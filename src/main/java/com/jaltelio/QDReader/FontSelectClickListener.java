/*
 * Applies the font picked in a list row. It stores the item's id and title in QDReaderUserSetting
 * and reports a stat event. For ids other than -1, -2, those starting with -3 and those ending in
 * .ttf, it test-loads the file from the fonts directory. If that load fails, it deletes the file,
 * restores the previous setting, shows an error toast and sets the item to state -1. On success it
 * marks the item selected, demotes the old selection and finishes the activity.
 */
package com.jaltelio.QDReader;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;

import com.jaltelio.QDReader.components.setting.QDReaderUserSetting;
import com.jaltelio.QDReader.core.config.StoragePaths;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.widget.QDToast;

import java.io.File;

class FontSelectClickListener implements View.OnClickListener
{
	final FontViewHolder holder;
	final FontActivity activity;
	
	FontSelectClickListener(FontViewHolder holder,FontActivity activity) {
		super();
		this.holder=holder;
		this.activity=activity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}
	
	@Override
	public void onClick(View v) {
		// The row position comes from the tag that FontViewHolder.bind sets on this button.
		Integer position=(Integer)v.getTag();
		FontItem fontItem=holder.activity.fontItems.get(position);
		// The old values are kept so they can be restored if the new font file fails to load.
		String oldFont=QDReaderUserSetting.getInstance().getFont();
		String oldFontName=QDReaderUserSetting.getInstance().getFontName();
		// Id -1 is the system-font item, which is stored as empty strings.
		if (fontItem.fontId.equals("-1")) {
			QDReaderUserSetting.getInstance().setFont("");
			QDReaderUserSetting.getInstance().setFontName("");
			StatReporter.reportPage("qd_F16",false,new StatEvent(20161028, "系统字体"));
		} else {
			QDReaderUserSetting.getInstance().setFont(fontItem.fontId);
			QDReaderUserSetting.getInstance().setFontName(fontItem.title);
			StatReporter.reportPage("qd_F16",false,new StatEvent(20161028, fontItem.title));
		}

		// downloaded font files are checked before use; a broken file is removed
		if (!fontItem.fontId.equals("-1") && !fontItem.fontId.equals("-2")
				&& !fontItem.fontId.startsWith(String.valueOf(-3)) && !fontItem.fontId.toLowerCase().endsWith(".ttf")) {
			try {
				// The created Typeface is discarded; only whether this call throws is used.
				Typeface.createFromFile(StoragePaths.getFontsDir() + fontItem.fontId);
			} catch (Exception e) {
				File file = new File(StoragePaths.getFontsDir()
						+ fontItem.fontId);
				file.delete();
				QDReaderUserSetting.getInstance().setFont(oldFont);
				QDReaderUserSetting.getInstance().setFontName(oldFontName);
				QDToast.Show(holder.activity, holder.activity.getString(R.string.font_toast_error), false, DensityUtil.getBottomOffset(holder.activity));
				fontItem.state=-1;
				holder.activity.fontAdapter.notifyDataSetChanged();
				return;
			}
		}
		
		fontItem.state=1;
		if (holder.activity.selectedFont != null&&holder.activity.selectedFont!=fontItem) {
			holder.activity.selectedFont.state=2;
			// RESULT_OK is set only when a different item was selected before, so picking the
			// current one again leaves the result unchanged.
			holder.activity.setResult(Activity.RESULT_OK);
		}

		holder.activity.selectedFont=fontItem;
		holder.activity.fontAdapter.notifyDataSetChanged();
		holder.activity.finish();
	}
}
