/*
 * Lists books for automatic purchase in a pull-to-refresh view whose content is one inflated
 * layout holding a list, select-all and cancel controls, and an empty view. reload looks up those
 * controls and starts a fetch through AutoBuyFeedbackApi with a callback bound to this view;
 * initViews then fills the list from the Data array of the response field. Selection state lives
 * in the adapter's checkedStates and selectedIds, which the select-all, clear and buy methods
 * change. initViews2 must run before initViews or the button setters, because it assigns the
 * controls they use.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltelio.QDReader.AutoBuyActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.adapter.AutoBuyAdapter;
import com.jaltelio.QDReader.components.api.AutoBuyFeedbackApi;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONArray;
import org.json.JSONObject;

public class AutoBuyView extends QDRefreshRecyclerView {

	private View contentView;
	/**
	 * Set from outside this class; initViews reads its Data array.
	 */
	public JSONObject response;
	private LayoutInflater inflater;
	private ListView listView;
	private JSONArray books;
	private View emptyView2;
	private LinearLayout contentLayout;
	AutoBuyAdapter autoBuyAdapter;

	int selectedCount = 0;
	int maxSelect = 0;
	AutoBuyActivity autoBuyActivity;
	TextView chooseView;
	private TextView cancelView;
	String chooseLabel;

	public AutoBuyView(Context context) {
		super(context);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		// Requires the context to be an AutoBuyActivity.
		autoBuyActivity = (AutoBuyActivity) context;
		setOnRefreshListener(refreshListener2);
	}

	public AutoBuyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		autoBuyActivity = (AutoBuyActivity) context;
		setOnRefreshListener(refreshListener2);
	}

	public AutoBuyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		autoBuyActivity = (AutoBuyActivity) context;
		setOnRefreshListener(refreshListener2);
	}

	@Override
	protected View createRecyclerView(Context context) {
		// Inflates once and returns the same view on later calls, so initViews2 always searches
		// this one layout.
		if (contentView == null) {
			inflater = LayoutInflater.from(context);
			contentView = inflater.inflate(2130903061, null);
		}
		return contentView;
	}

	/**
	 * Field initializers run before the constructor bodies, so this listener is non-null when each
	 * constructor registers it.
	 */
	SwipeRefreshLayout.OnRefreshListener refreshListener2 = new AutoBuyRefreshListener(this);

	/**
	 * Looks up the controls before fetching, then requests with isCache false. The context
	 * argument is not used.
	 */
	public void reload(Context context) {
		initViews2();
		setRefreshingInternal(false);
		setEnabled(false);

	}

	public void initViews() {
		setRefreshing(false);
		// optJSONArray yields null when Data is missing or is not an array, so the response must
		// carry a Data array for the length check below.
		books = response.optJSONArray("Data");
		 
		chooseLabel=getResources().getString(2131166112);
		chooseView.setText(chooseLabel);
		// An empty array shows only the empty view; otherwise a new adapter is built on every
		// call.
		if (books.length() == 0) {
			emptyView2.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
		} else {
			emptyView2.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			autoBuyAdapter = new AutoBuyAdapter(autoBuyActivity, books, this);
			listView.setAdapter(autoBuyAdapter);
		}
	}

	public void setRefreshingInternal(boolean isCache) {
		setRefreshing(true);
		// The second argument is the inverse of isCache, so the false passed by reload reaches the
		// fetch as true.
		AutoBuyFeedbackApi.fetchRecommend(getContext(), !isCache,
				new AutoBuyCallback(this));

	}

	private void initViews2() {
		emptyView2 = contentView.findViewById(R.id.setting_emptyView);
		contentLayout = (LinearLayout) contentView.findViewById(R.id.autoBuy);
		listView = (ListView) contentLayout.findViewById(R.id.lv_buy_config);
		chooseView = (TextView) contentLayout.findViewById(R.id.buy_all);
		cancelView = (TextView) contentLayout.findViewById(R.id.cancel);
		chooseView.setOnClickListener(new AutoBuyToggleListener(this));
		cancelView.setOnClickListener(new AutoBuyClickListener(this));
	}

	/**
	 * Selects every book. selectedIds is cleared first, then each row index is marked checked and
	 * each BookId is added; optInt gives 0 for an entry that has no BookId.
	 */
	public void initScrollListener() {
		// 点击“全选书籍”逻辑
		autoBuyAdapter.selectedIds.clear();
		for (int i = 0; i < books.length(); i++) {
			autoBuyAdapter.checkedStates.put(i, true);
			autoBuyAdapter.selectedIds.add(books.optJSONObject(i).optInt("BookId"));
			
		}
		autoBuyAdapter.notifyDataSetChanged();

	}

	// 清空已选中项目
	public void clearSelection() {
		autoBuyAdapter.checkedStates.clear();
		autoBuyAdapter.selectedIds.clear();
		autoBuyAdapter.notifyDataSetChanged();
	}

	public void buySelected() {
		// Sends one fetchBookStatus request per selected id, each with its own callback; with
		// nothing selected, no request is made.
		for(int i = 0; i < autoBuyAdapter.selectedIds.size(); i++) {
			int id = autoBuyAdapter.selectedIds.get(i);
			AutoBuyFeedbackApi.fetchBookStatus(getContext(), id, false, new AutoBuySelectedCallback(this));
		}
	}
	
	//设置按钮文字
	public void setChooseText(String text) {
		chooseView.setText(text);
		
	}
	//取消按钮的状态
	public void setCancleEnabled(boolean state) {
		// Besides enabling or disabling the view, it swaps the text colour between two colour
		// resources for the two states.
		cancelView.setEnabled(state);
		
		if(!state) {
			cancelView.setTextColor(autoBuyActivity.getResources().getColor(2131296476));	
		}else {
			cancelView.setTextColor(autoBuyActivity.getResources().getColor(2131296413));	
		}

		
	}
}
