/*
 * Extends DialogBuilder with list content: plain string items, any adapter, or several titled
 * lists stacked in one dialog. Every route goes through bindList, which caps the list height when
 * the adapter has more than maxVisibleItems entries and sends item clicks to an ItemClickListener
 * built with this builder. The first list uses the layout's own ListView and title. The other
 * lists are created in code and placed together in the custom view slot.
 */
package com.jaltelio.QDReader.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.widget.ViewIds;
import com.jaltelio.QDReader.widget.adapter.TextItemAdapter;

import java.util.List;

public class ListDialogBuilder extends DialogBuilder {

    /**
     * Set only after super returns, so it is still null while DialogBuilder's constructor runs.
     */
    private Context context;

    public ListDialogBuilder(Context context) {
	super(context);
	if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
	    System.out.print(AntiLazyLoad.class);
	}
	this.context = context;
    }

    public DialogBuilder setItems(String[] items, DialogInterface.OnClickListener listener) {
	TextItemAdapter adapter = new TextItemAdapter(context);
	// Items are shown with no selected position and no check mark.
	adapter.selectedPosition = -1;
	adapter.items = items;
	adapter.checkVisible = false;
	bindList(null, adapter, listener, 45);
	return this;
    }

    public DialogBuilder setAdapter(BaseAdapter adapter, DialogInterface.OnClickListener listener) {
	bindList(null, adapter, listener, 48);
	return this;
    }

    private void bindList(ListView theme_list, BaseAdapter adapter, DialogInterface.OnClickListener listener, int height) {
	if (adapter != null) {
	    ListView theme_listView;

	    // A null theme_list means the ListView from the inflated layout is used.
	    if (theme_list == null)
		theme_listView = (ListView) rootView.findViewById(ViewIds.listview);
	    else
		theme_listView = theme_list;
	    // The height becomes the given dp row height times maxVisibleItems, plus 10px. For
	    // example, 45dp at density 2 with the default of 5 gives 90*5+10 = 460px. With
	    // maxVisibleItems entries or fewer, the height is left as laid out.
	    if (adapter.getCount() > maxVisibleItems) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) theme_listView.getLayoutParams();
		if (lp == null)
		    lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.height = dpToPx(context, height) * maxVisibleItems + 10;
		theme_listView.setLayoutParams(lp);
	    }

	    theme_listView.setAdapter(adapter);
	    theme_listView.setOnItemClickListener(new ItemClickListener(this, adapter, listener));
	    theme_listView.setVisibility(View.VISIBLE);

	}
    }

    /**
     * 显示多组listview
     *
     * @param titles    每组的标题
     * @param adapters  每组的adapter
     * @param listeners 每组的点击事件
     */
    public DialogBuilder setMultiItems(List<String> titles, List<BaseAdapter> adapters, List<DialogInterface.OnClickListener> listeners) {
	// 检测参数
	if (titles == null || titles.size() == 0 || adapters == null || adapters.size() == 0 || listeners == null || listeners.size() == 0 || titles.size() != adapters.size() || adapters.size() != listeners.size()) {
	    // Returns null, not this, when any list is null or empty or the three sizes differ.
	    return null;
	}

	// 第一个listview给默认的
	BaseAdapter adapter1;
	int size = titles.size();
	setTitle(titles.get(0));
	adapter1 = adapters.get(0);
	DialogInterface.OnClickListener listener1;
	listener1 = listeners.get(0);
	bindList(null, adapter1, listener1, 48);

	// 添加其他的listview
	if (size > 1) {
	    // With three groups, the first is bound above and the other two are built into one custom
	    // view.
	    titles = titles.subList(1, size);
	    adapters = adapters.subList(1, size);
	    listeners = listeners.subList(1, size);
	    setCustomViewNoMargin(buildMultiLayout(titles, adapters, listeners));
	}

	return this;
    }

    private View buildMultiLayout(List<String> titles, List<BaseAdapter> adapters, List<DialogInterface.OnClickListener> listeners) {

	// 总布局
	LinearLayout layout = new LinearLayout(context);
	layout.setOrientation(LinearLayout.VERTICAL);

	int size = titles.size();
	TextView title = (TextView) rootView.findViewById(ViewIds.title);
	// 标题
	for (int i = 0; i < size; i++) {
	    TextView newTitle = new TextView(context);
	    ListView listview = new ListView(context);
	    listview.setDivider(null);
	    newTitle.setText(titles.get(i));
	    // Each extra title copies the main title's size (converted from px back to sp), its color
	    // and its bold flag, and reuses its layout params object.
	    newTitle.setTextSize(DensityUtil.pxToSp(context, title.getTextSize()));
	    newTitle.setTextColor(title.getTextColors().getDefaultColor());
	    newTitle.getPaint().setFakeBoldText(title.getPaint().isFakeBoldText());
	    newTitle.setLayoutParams(title.getLayoutParams());
	    BaseAdapter adapter1;
	    adapter1 = adapters.get(i);
	    DialogInterface.OnClickListener listener1;
	    listener1 = listeners.get(i);
	    bindList(listview, adapter1, listener1, 48);
	    layout.addView(newTitle);
	    layout.addView(listview);

	}

	return layout;
    }

    private int maxVisibleItems = 5;

    public void setMaxVisibleItems(int max) {
	// Affects only lists bound after this call.
	maxVisibleItems = max;
    }


}
