/*
 * Shows the discussion thread for one review as a list and lets the user add a message to it. The
 * view is built from code with a review id string: the constructor inflates the layout and starts
 * a GET of the review and its posts, which FeedBackLoadCallback receives. Tapping send reaches
 * sendPost through FeedBackClickListener; it appends the message to postList at once and then
 * POSTs it to the "addpost" action. parseResult merges server items into the same postList, and
 * refreshAdapter pushes that list into the ForumMessageAdapter, creating the adapter on first use.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.adapter.ForumMessageAdapter;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.entity.ItemEntry;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.widget.ListViewForScrollView;
import com.jaltelio.QDReader.widget.QDToast;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackForum extends LinearLayout {

	/**
	 * Static, so it is shared by every instance and keeps the last review creator name that
	 * parseResult read.
	 */
	public static String creatorName = "";

	private LayoutInflater inflater;
	private int reviewId;
	private int refId;
	private int refKind;
	private int snsRecordId;
	private String content;

	EditText editText;

	Button sendButton;

	ListViewForScrollView listView;
	ForumMessageAdapter adapter;

	BaseActivity activity;

	ArrayList<ItemEntry> postList;

	/**
	 * Review id as received; sendPost parses it with Integer.parseInt, and loadPosts passes it
	 * unchanged into the request URL.
	 */
	String reviewIdText;

	public FeedBackForum(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FeedBackForum(Context context, String reviewId) {
		super(context);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		this.reviewIdText = reviewId;
		inflater = LayoutInflater.from(context);
		// The context must be a BaseActivity, or this cast throws ClassCastException.
		activity = (BaseActivity) context;
		postList = new ArrayList<ItemEntry>();
		initViews();
		loadPosts();

	}

	private void initViews() {
		LinearLayout llLayout = (LinearLayout) inflater.inflate(R.layout.feedbackform_layout, null);
		addView(llLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		listView = (ListViewForScrollView) llLayout.findViewById(R.id.listview);

		editText = (EditText) llLayout.findViewById(R.id.et_sendmessage);
		sendButton = (Button) llLayout.findViewById(R.id.btn_send);
		sendButton.setOnClickListener(clickListener);
	}

	/**
	 * Blank input shows a toast and sends nothing. Otherwise the message is shown locally first as
	 * an unselected entry, then sent.
	 */
	protected void sendPost() {
		content = editText.getText().toString();
		if (content.length() <= 0) {
			QDToast.Show(activity, getStringRes(R.string.feedback_mustfill), Toast.LENGTH_SHORT);
			return;
		}

		// Any exception while updating the list is swallowed, for example when adapter is still
		// null, so the POST below is still made.
		try {
			editText.setText("");
			ItemEntry entry = new ItemEntry();
			entry.key = content;
			entry.selected = false;
			entry.createTime = System.currentTimeMillis();
			entry.path = QDUserManager.getInstance().getHeadImageUrl();
			if (postList == null) {
				postList = new ArrayList<ItemEntry>();
			}
			postList.add(entry);

			adapter.setMessages(postList);
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
		}
		// Throws NumberFormatException if reviewIdText is not an integer; the local entry has
		// already been added by then.
		reviewId = Integer.parseInt(reviewIdText);
		refId = -1;
		refKind = -1;
		snsRecordId = 0;

		// only the first 30 characters are sent
		if (content.length() > 30) {
			// For example, a 45-character message is sent as its first 30 characters, while the
			// list still shows all 45.
			content = content.substring(0, 30);
		}

		QDHttp qdHttp = new QDHttp();
		qdHttp.setShowLoading(false);
		String url = Urls.getActionUrl("addpost");
		ArrayList<BasicNameValuePair> parasms = new ArrayList<BasicNameValuePair>();
		parasms.add(new BasicNameValuePair("reviewID", String.valueOf(reviewId)));
		parasms.add(new BasicNameValuePair("moduleID", String.valueOf(244)));
		parasms.add(new BasicNameValuePair("content", content));
		parasms.add(new BasicNameValuePair("refID", String.valueOf(refId)));
		parasms.add(new BasicNameValuePair("refKind", String.valueOf(refKind)));
		parasms.add(new BasicNameValuePair("iSNSRecordID", String.valueOf(snsRecordId)));
		qdHttp.post(activity, url, parasms, new FeedBackSubmitCallback(this));
	}

	/**
	 * Fetches with the cache turned off, so each call reads current posts from the server.
	 */
	final void loadPosts() {
		QDHttp qdHttp = new QDHttp();
		qdHttp.setShowLoading(false);
		qdHttp.setUseCache(false);
		String urlPath = Urls.getActionUrlWithId("getreviewandpostlist", reviewIdText);
		qdHttp.get(activity, urlPath, new FeedBackLoadCallback(this));
	}

	/**
	 * The adapter is created only on the first call and attached to the list; later calls hand the
	 * same postList to it and notify it.
	 */
	protected void refreshAdapter() {
		if (adapter == null) {
			if (postList != null) {
				adapter = new ForumMessageAdapter(activity, postList);
			} else {
				adapter = new ForumMessageAdapter(activity, null);
			}
			listView.setAdapter(adapter);
		} else {
			adapter.setMessages(postList);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Adds the review itself first and then each post, in server order. A duplicate, judged by
	 * ItemEntry equality, is not added again; the existing entry is marked selected instead. A
	 * JSON error is logged, and entries added before it stay in the list.
	 */
	protected void parseResult(JSONObject jsonObj) {
		try {

			JSONObject reviewJson = jsonObj.getJSONObject("result").getJSONObject("review");
			creatorName = reviewJson.getString("creatorname");

			JSONArray list = jsonObj.getJSONObject("result").getJSONArray("posts");

			ItemEntry itemEntry = parseEntry(reviewJson);
			itemEntry.selected = true;
			if (!postList.contains(itemEntry)) {
				postList.add(itemEntry);
			} else {
				int index = postList.indexOf(itemEntry);
				postList.get(index).selected = true;
			}
			for (int i = 0; i < list.length(); i++) {
				itemEntry = parseEntry(list.getJSONObject(i));
				itemEntry.selected = true;
				if (!postList.contains(itemEntry)) {
					postList.add(itemEntry);
				} else {
					int index = postList.indexOf(itemEntry);
					postList.get(index).selected = true;
				}
			}
		} catch (JSONException e) {
			QDLog.exception(e);
		}

	}

	/**
	 * Missing fields become "" or 0 through the opt getters. The server id is stored in type, and
	 * path is always the current user's head image URL, whoever wrote the entry.
	 */
	private ItemEntry parseEntry(JSONObject jsonObject) {
		ItemEntry entry = new ItemEntry();
		entry.key = jsonObject.optString("content");
		entry.createTime = jsonObject.optLong("createtime");
		entry.type = jsonObject.optInt("id");
		entry.title = jsonObject.optString("title");
		entry.path = QDUserManager.getInstance().getHeadImageUrl();
		entry.author = jsonObject.optString("creatorname");
		return entry;
	}

	private String getStringRes(int id) {
		return activity.getString(id);
	}

	OnClickListener clickListener = new FeedBackClickListener(this);
}
