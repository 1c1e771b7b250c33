/*
 * Describes one row of the font list: title, description, id and a state that FontViewHolder maps
 * to views (0 progress, 1 selected, 2 choosable, any other value a retry action). Each constructor
 * compares its fontId with the font stored in QDReaderUserSetting. On a match, the item marks
 * itself selected and records itself as the activity's selectedFont, so building an item can
 * change the activity.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.components.setting.QDReaderUserSetting;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class FontItem
{
	public String title;
	public String description;
	public String filePath;
	public String fontId;
	public int state;
	public int progress;

	final FontActivity activity;

	public FontItem(FontActivity activity,int type) {
		super();
		this.activity=activity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		state=-1;
		String font=QDReaderUserSetting.getInstance().getFont();
		// Only type -1 builds the system-font item; any other type leaves title and fontId null
		// and state at -1.
		if (type==-1) {
			title = activity.getString(R.string.setting_SysFont);
			description=activity.getString(R.string.setting_Default);
			fontId="-1";
			state=2;
			// An empty stored font means the system font is in use.
			if ("".equals(font)){
				state=1;
				activity.selectedFont=this;
			}
		}
	}
	
	public FontItem(FontActivity activity ,int index, String fileName) {
		super();
		this.activity=activity;
		state=-1;
		String font=QDReaderUserSetting.getInstance().getFont();
		String fontName;
		int _ID;
		if (fileName.equals("HYKaiT18030F.ttf")){
			fontName=activity.getString(R.string.setting_ttf_kaiti);
			_ID = 1;
		} else if (fileName.equals("HYQiH18030F45.ttf")){
			fontName=activity.getString(R.string.setting_ttf_qihei);
			_ID = 2;
		} else {
			fontName=activity.getString(R.string.setting_ttf_yuanti);
			_ID = 0;
		}
		// Ids take the form index_variant, e.g. index 3 with the second listed file name gives
		// "3_2".
		fontId=index+"_"+_ID;
		title=fontName;
		description=activity.getString(R.string.setting_from_sd_card);
		if (fontId.equals(font)){
			state=1;
			activity.selectedFont=this;
			return;
		}
		state=2;
	}
}
