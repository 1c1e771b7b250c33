/*
 * Shows one advertisement inside a RelativeLayout that stays hidden until content is added. Ad
 * data comes either from the cloud configuration array, matched against the view's position key in
 * loadCloudAd, or from a book request that requestAd issues for two known positions, with
 * callbacks that receive this view. showAd picks one of three layouts according to which AdItem
 * fields are filled, and every clickable part shares one click listener. Both paths stop early
 * when the view is disabled, has no position, or the stored timestamp for the position falls on
 * today's date.
 */
package com.jaltelio.QDReader.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.api.BookRequests;
import com.jaltelio.QDReader.components.entity.AdItem;
import com.jaltelio.QDReader.components.setting.CloudConfig;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.other.UriRouter;
import com.jaltelio.QDReader.widget.QDImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class AdView extends RelativeLayout
{

	ImageView closeButton;
	String title;
	String subtitle;
	BaseActivity activity;
	/**
	 * Key that selects the ad. It is matched case-insensitively against PositionMark entries and
	 * also used as the settings key for the last-shown time.
	 */
	String position;
	/**
	 * The most recent matched item, set by loadCloudAd and handed to showAd.
	 */
	AdItem adData;
	/**
	 * When true, loadCloudAd and requestAd return without doing anything.
	 */
	boolean disabled = false;

	public AdView(Context context, AttributeSet paramAttributeSet)
	{
		super(context, paramAttributeSet);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
		// The cast requires the hosting context to be a BaseActivity; any other context throws
		// ClassCastException here.
		activity = (BaseActivity) context;
		initView();
	}

	public AdView(Context paramContext, AttributeSet paramAttributeSet,
			int defStyle)
	{
		super(paramContext, paramAttributeSet, defStyle);
		activity = (BaseActivity) paramContext;
		initView();
	}

	public AdView(Context paramContext, String adPosition)
	{
		super(paramContext);
		activity = (BaseActivity) paramContext;
		position = adPosition;
		initView();
	}

	private void initView()
	{
		setBackgroundColor(activity.getResources().getColor(2131296534));
		// Starts hidden; the text and description branches of showAd make it visible.
		setVisibility(View.GONE);
	}

	public void setPos(String adPosition)
	{
		position = adPosition;
	}

	/**
	 * One listener instance shared by every clickable child built in showAd and showText.
	 */
	OnClickListener clickListener = new AdViewClickListener(this);

	/**
	 * Returns true only when an ad item is set and showAd has been called; JSON errors are logged
	 * and give false. The first array entry whose PositionMark equals the position, ignoring case,
	 * wins: position banner matches an entry marked BANNER, and later entries are not read.
	 */
	public boolean loadCloudAd()
	{
		boolean result = false;
		if (!disabled && position != null && position.length() != 0
				&& !isShownToday())
		{
			try
			{
				JSONArray localJSONArray = CloudConfig.getInstance()
						.getAdArray();
				if (localJSONArray != null)
				{
					for (int i = 0; i < localJSONArray.length(); i++)
					{
						JSONObject jsonad = localJSONArray.getJSONObject(i);
						String adPos = jsonad.getString("PositionMark");
						if (position.equalsIgnoreCase(adPos))
						{
							adData = new AdItem(jsonad, 1);
							break;
						}
					}
				}

				if (adData != null)
				{
					showAd(adData);
					result = true;
				}

			} catch (Exception ex)
			{
				QDLog.exception(ex);
			}
		}

		return result;
	}

	/**
	 * Reads the epoch-millisecond value stored under the position key. The default 0 means never
	 * shown. Otherwise it compares the yyyy-MM-dd form of that value with today's, in the default
	 * time zone, so 23:59 yesterday and 00:01 today differ and the result is false.
	 */
	private boolean isShownToday()
	{
		String spLabel = "" + position;
		boolean result = false;
		long value = Long.parseLong(QDConfig.getInstance().GetSetting(spLabel,
				"0"));
		if (value != 0)
		{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String ltime = sdf.format(new Date(value));
			String ntime = sdf.format(new Date(System.currentTimeMillis()));
			if (ltime.equals(ntime))
			{
				result = true;
			}
		}

		return result;
	}

	/**
	 * Only the positions newlastpage and newshowbook start a request, each with its own callback
	 * type that carries the caller's ToggleListener; any other position returns with no effect.
	 */
	public void requestAd(int bookId, final ToggleListener callback)
	{
		if (disabled)
			return;
		if (StringUtils.isEmpty(position))
			return;

		if (isShownToday())
			return;

		if (!StringUtils.isEmpty(position)
				&& position.equals("newlastpage"))
		{
			BookRequests.getBookByKey(activity, bookId, position, true,
					new AdLoadCallback(AdView.this, callback));
		}

		if (!StringUtils.isEmpty(position)
				&& position.equals("newshowbook"))
		{
			BookRequests.getBookByKey(activity, bookId, position, true,
					new ShowBookAdLoadCallback(AdView.this, callback));
		}
	}

	final void showAd(AdItem adData)
	{
		// Clears earlier content so that repeated calls replace the ad instead of stacking it.
		removeAllViews();
		// The branch order sets priority: a description gives the inflated banner, else an image
		// gives the full-width image, else plain text. An item with none of the three adds
		// nothing.
		if (!StringUtils.isEmpty(adData.description))
		{
			View v = LayoutInflater.from(activity).inflate(
					2130903047, null);

			subtitle = adData.bubbleField;
			// The top bubble is hidden when there is no bubble text, rather than left empty.
			if (!TextUtils.isEmpty(subtitle))
			{
				TextView tvSubTitle = (TextView) v
						.findViewById(R.id.banner_text_top_bubble);
				tvSubTitle.setText(subtitle);

			} else
			{
				v.findViewById(R.id.banner_text_top_bubble).setVisibility(View.GONE);
			}

			TextView tv = (TextView) v.findViewById(R.id.banner_ad_title);
			TextView desc = (TextView) v.findViewById(R.id.banner_ad_description);
			tv.setText(adData.adText);
			View close = v.findViewById(2131361879);
			close.setOnClickListener(clickListener);
			desc.setText(adData.description);
			View downloadButton = v.findViewById(R.id.banner_download_btn);
			// The download button appears only when there is a URL, and that URL is stored as the
			// button's tag.
			if (StringUtils.isEmpty(adData.downloadUrl))
			{
				downloadButton.setVisibility(View.GONE);
			} else
			{
				downloadButton.setVisibility(View.VISIBLE);
				downloadButton.setTag(adData.downloadUrl);
				downloadButton.setOnClickListener(clickListener);
			}
			v.setOnClickListener(clickListener);

			String url = adData.adImage;
			QDImageView imageview = (QDImageView) v
					.findViewById(R.id.banner_left_image);
			imageview.setImageUrl(url);

			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			v.setId(0);
			addView(v, params);
			setVisibility(View.VISIBLE);
		} else if (!StringUtils.isEmpty(adData.adImage))
		{
			// The image sits in a ViewFlipper that matches the parent's width and wraps its
			// content's height. The load listener is attached before the URL is set, so it is in
			// place when loading starts.
			ViewFlipper flipper = new ViewFlipper(activity);
			addView(flipper, new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));

			closeButton = new ImageView(activity);
			closeButton.setId(2131361792);
			closeButton.setImageResource(2130837656);
			LayoutParams closeParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			closeParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
			closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
			closeButton.setPadding(10, 10, 10, 10);

			FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			QDScaleImageView imageView = new QDScaleImageView(activity);
			flipper.addView(imageView, imageParams);
			imageView.setId(0);
			imageView.setOnClickListener(clickListener);
			String url = adData.adImage;
			imageView.setListener(new AdImageLoadListener(AdView.this,
					imageView));
			imageView.setImageUrl(url);
		} else if (!StringUtils.isEmpty(adData.adText))
		{
			title = adData.adText;
			subtitle = adData.bubbleField;
			showText(title, subtitle);
		}
	}

	/**
	 * Does nothing when the item has no action URL; otherwise the URL is parsed and passed to
	 * UriRouter together with the activity.
	 */
	final void openAd(AdItem adbook)
	{
		if (!StringUtils.isEmpty(adbook.actionUrl))
		{
			UriRouter.handleUpdateConfig(activity, Uri.parse(adbook.actionUrl));
		}
	}

	/**
	 * When the main text is missing the TrumpetView is hidden, but it is still added and given the
	 * listener, and this layout is still made visible.
	 */
	private void showText(String text, String subtext)
	{
		TrumpetView tv = new TrumpetView(getContext());

		if (!TextUtils.isEmpty(text))
		{
			tv.setText(text);
		} else
		{
			tv.setVisibility(View.GONE);
		}

		addView(tv);
		tv.setTextOnClickListener(clickListener);
		setVisibility(View.VISIBLE);

	}
}
