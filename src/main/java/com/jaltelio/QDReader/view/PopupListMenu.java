/*
 * Builds and shows a popup list menu from label-and-icon entries added beforehand. Each showPopup
 * call creates fresh rows, tags each with its zero-based position and can mark the row equal to
 * selectedIndex with a check icon. A row click passes that position to the
 * OnMenuItemSelectedListener, stores it as selectedIndex and closes the popup. The icon getters
 * choose drawables from saved settings for callers to pass to addItem.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.setting.ReadModeSettings;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.widget.QDPopupWindow;

import java.util.LinkedHashMap;
import java.util.Map;

public class PopupListMenu implements View.OnClickListener {
	Context context;
	private LayoutInflater inflater;
	private ScrollView scrollView;
	private LinearLayout itemContainer;
	private QDPopupWindow popupWindow;
	private OnMenuItemSelectedListener listener;

	int selectedColor, normalColor;
	boolean showChecks = false;

	/**
	 * Keyed by label in insertion order; adding an existing label replaces its icon but keeps its
	 * first position.
	 */
	Map<String, Integer> items = new LinkedHashMap<String, Integer>();
	int selectedIndex = 0;

	/**
	 * Reading mode type 0 gives the descending icon; any other type gives the ascending one.
	 */
	public int getOrderIcon() {
		int type = ReadModeSettings.getType();
		
		if(type == 0){
			return R.drawable.ico_toolbar_descending;
		} else {
			return R.drawable.ico_toolbar_ascending;
		}
	}

	/**
	 * The "SettingListType" setting, default "1", gives the normal icon when it equals 1 and the
	 * dark one otherwise.
	 */
	public int getListTypeIcon() {
		boolean enable = Integer.valueOf(
				QDConfig.getInstance().GetSetting("SettingListType", "1"))
				.intValue() == 1;
		return enable ? R.drawable.ico_toolbar_scrudiagram
				: R.drawable.ico_toolbar_scrudiagram_dark;
	}

	public int getDisplayTypeIcon() {
		boolean isDarkMode = Integer.valueOf(QDConfig.getInstance()
				.GetSetting("SettingDisplayType", "0")) == 1;
		return isDarkMode ? R.drawable.ico_menu_light
				: R.drawable.ico_menu_night;
	}

	public int getDefaultIcon() {
		return R.drawable.ico_toolbar_blank;
	}

	public PopupListMenu(BaseActivity context) {
		this.context = context;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public void addItem(String text, int icon) {
		items.put(text, icon);
	}

	public void addItem(String text) {
		items.put(text, -1);
	}

	public void setOnItemSelectedListener(OnMenuItemSelectedListener listener) {
		this.listener = listener;
	}

	/**
	 * Does nothing when no listener is set, so such clicks neither update selectedIndex nor close
	 * the popup. The listener runs before selectedIndex changes.
	 */
	@Override
	public void onClick(View v) {
		if (listener != null) {
			Log.e("..", "" + v.getTag());
			listener.onItemSelected((Integer) v.getTag());
			selectedIndex = (Integer) v.getTag();
			dismissPopup();
		}
	}

	/**
	 * Places the popup at the top-right of the anchor's window, 12dp in from the right and 6dp
	 * below the status bar.
	 */
	public void showAtAnchor(View anchor, boolean showChecks) {
		int top = DensityUtil.getStatusBarHeight(context) + DensityUtil.dip2px(context, 6.0F);
		showPopup(anchor, showChecks, false, Gravity.TOP | Gravity.RIGHT,
				DensityUtil.dip2px(context, 12.0F), top);
	}

	/**
	 * Call after the addItem calls; rows added later appear only on the next call. x and y are
	 * offsets from the anchor for showAsDropDown, or positions for showAtLocation with gravity.
	 */
	public void showPopup(View anchor, boolean showChecks,
			boolean asDropDown, int gravity, int x, int y) {
		this.showChecks = showChecks;
		inflater = LayoutInflater.from(context);

		scrollView = new ScrollView(context);
		itemContainer = new LinearLayout(context);
		scrollView.setBackgroundResource(R.drawable.selector_menubg);

		itemContainer.setOrientation(LinearLayout.VERTICAL);
		int pad = DensityUtil.dip2px(context, 6.0F);
		itemContainer.setPadding(0, pad, 0, pad);
		scrollView.addView(itemContainer);

		selectedColor = context.getResources().getColor(R.color.color_333333);
		normalColor = context.getResources().getColor(R.color.color_959595);

		for (Map.Entry<String, Integer> entry : items.entrySet()) {
			String txt = entry.getKey().toString();
			int drawable = entry.getValue();
			LinearLayout itemLayout = (LinearLayout) inflater.inflate(
					R.layout.popup_list_item, null);
			TextView tv = ((TextView) itemLayout.findViewById(R.id.label));
			tv.setText(txt);
			// The index is read before the row is added, so the third entry gets tag 2.
			itemLayout.setTag(itemContainer.getChildCount());
			itemLayout.setOnClickListener(this);
			itemContainer.addView(itemLayout);

			if (drawable != -1 && drawable != 0) {
				tv.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
			}
			
			// With checks on, the marks replace any icon set above, and only the row whose tag
			// equals selectedIndex gets the darker text.
			if (showChecks) {
				// checked / unchecked marks on the left of the label
				if ((Integer) itemLayout.getTag() == selectedIndex) {
					tv.setTextColor(selectedColor);
					tv.setCompoundDrawablesWithIntrinsicBounds(2130837979, 0, 0, 0);
				} else {
					tv.setTextColor(normalColor);
					tv.setCompoundDrawablesWithIntrinsicBounds(2130837980, 0, 0, 0);
				}
			}
		}

		popupWindow = new QDPopupWindow(true, DensityUtil.dip2px(context, 5.0F),
				DensityUtil.dip2px(context, 2.0F));
		popupWindow.setContentView(scrollView);

		popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.QDGroupListAnimation);
		// A non-null background lets the focus and outside-touch settings above close the popup on
		// older Android versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// Focus in touch mode lets the scroll view receive key events for MenuKeyListener.
		scrollView.setFocusableInTouchMode(true);
		scrollView.setOnKeyListener(new MenuKeyListener(this));

		try {
			if (asDropDown)
				popupWindow.showAsDropDown(anchor, x, y);
			else {
				popupWindow.showAtLocation(anchor, gravity, x, y);
			}
		} catch (Exception ex) {
			QDLog.exception(ex);
		}
	}

	/**
	 * Does nothing when no popup has been built or it is already closed.
	 */
	public void dismissPopup() {
		if (popupWindow != null && popupWindow.isShowing())
			popupWindow.dismiss();
	}

	/**
	 * Clears entries only; an open popup keeps its rows until the next showPopup.
	 */
	public void clearItems() {
		items.clear();
	}
}
