/*
 * Lists the device's image folders as a grid inside a refresh container whose pull-to-refresh is
 * turned off. Every constructor casts the context to ImageScanActivity and wires the grid click
 * handler and the back button to the inflated layout. When onComplete runs, it starts an image
 * folder scan, and ImageScanLoadCallback receives the result. initViews turns imageGroups, which
 * maps folder name to image paths, into one grid item per folder.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.jaltelio.QDReader.ImageScanActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.adapter.BookGridAdapter;
import com.jaltelio.QDReader.components.api.BitmapUtil;
import com.jaltelio.QDReader.components.entity.PropertyItem;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.other.TaskCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ImageScanView extends QDRefreshRecyclerView implements View.OnClickListener, TaskCallback {

	ImageScanActivity activity;
	BookGridAdapter adapter;
	TextView emptyTextView;

	HashMap<String, List<String>> imageGroups = new HashMap<String, List<String>>();

	GridView gridView;

	public ImageScanView(Context context) {
		super(context);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		activity = (ImageScanActivity) context;
		initScrollListener();
	}

	public ImageScanView(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity = (ImageScanActivity) context;
		initScrollListener();
	}

	public ImageScanView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		activity = (ImageScanActivity) context;
		initScrollListener();
	}

	/**
	 * Has no field initializer, so a value assigned by createRecyclerView during the superclass
	 * constructor is not reset afterwards.
	 */
	private View contentView;

	/**
	 * Inflates only once and returns the cached view on later calls.
	 */
	@Override
	protected View createRecyclerView(Context context) {
		if (contentView == null) {
			contentView = LayoutInflater.from(context).inflate(R.layout.imagescan_layout, null);
		}
		return contentView;
	}

	/**
	 * Depends on contentView already being inflated by createRecyclerView; otherwise findViewById
	 * throws NullPointerException.
	 */
	private void initScrollListener() {
		this.setRefreshEnable(false);

		gridView = (GridView) contentView.findViewById(R.id.gridview);
		emptyTextView = (TextView) contentView.findViewById(R.id.empty_textview);
		gridView.setOnItemClickListener(new ImageScanItemClickListener(this));

		contentView.findViewById(R.id.btn_back).setOnClickListener(this);
	}

	@Override
	public void onComplete() {
		// Shows the refreshing indicator before the asynchronous folder scan starts.
		setRefreshing(true);
		BitmapUtil.loadImageFolders(activity, new ImageScanLoadCallback(this));
	}

	/**
	 * The adapter is built from imageGroups only on the first call; later calls reattach that
	 * adapter and notify it.
	 */
	protected void initViews() {

		emptyTextView.setVisibility(View.GONE);
		if (adapter == null) {
			adapter = new BookGridAdapter(activity, buildAlbumList(imageGroups), gridView);
		}
		gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	// one item per folder: folder name, image count and first image
	private List<PropertyItem> buildAlbumList(HashMap<String, List<String>> map) {
		// Returns null, not an empty list, when the map is empty. Each folder's list must hold at
		// least one path for get(0). Example: {"Camera": [a.jpg, b.jpg]} gives value "Camera",
		// count 2, name "a.jpg". Item order follows HashMap iteration order.
		List<PropertyItem> result = null;
		if (map.size() != 0) {
			Iterator<Map.Entry<String, List<String>>> it = map.entrySet().iterator();
			result = new ArrayList<PropertyItem>();
			while (it.hasNext()) {
				PropertyItem item = new PropertyItem();
				Map.Entry<String, List<String>> entry = it.next();
				String name = entry.getKey();
				List<String> images = entry.getValue();
				item.setValue(name);
				item.setCount(images.size());
				item.setName(images.get(0));
				result.add(item);
			}
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			// Closes the hosting activity, since it is the only exit this view offers.
			activity.finish();
		}
	}

}
