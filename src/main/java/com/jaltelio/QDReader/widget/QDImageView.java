/*
 * Loads images into a Fresco drawee view from URLs, URIs or resources, and skips a reload when
 * setImageUrl gets the URL already held in imageUrl. setImageUrl first looks once up the view tree
 * for a QDBaseRecyclerView ancestor and registers this view as its scroll callback. While that
 * list is scrolling, requests may only be served from the bitmap memory cache. Later, onAction
 * reissues the saved requestUrl at full level. Attach and detach re-register or remove the scroll
 * callback. Every request goes through loadRequest, which shares one controller listener and the
 * autoPlay flag.
 */
package com.jaltelio.QDReader.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.NetworkUtil;

public class QDImageView extends SimpleDraweeView implements
		ActionCallback {

	/**
	 * When true (the default), setImageUrl may limit an offline request to the disk cache. When
	 * false, that limit is never applied.
	 */
	private boolean checkNetBitmap;
	private int placeholderRes;
	OnBitmapReadyListener listener;
	String imageUrl;
	/**
	 * Holds the last URL given to setImageUrl so onAction can retry it. imageUrl, in contrast, is
	 * cleared on every new load and by each setImage* override.
	 */
	String requestUrl;
	private View rootView;
	int defaultRes;
	private QDBaseRecyclerView recyclerView;
	/**
	 * True when the last request was limited to the bitmap memory cache because the list was
	 * scrolling. onAction reloads only in that case.
	 */
	private boolean fromMemoryCache;
	private OnSizeChangedListener measureListener;
	/**
	 * Once set, findRecyclerParent returns at once and the ancestor walk is never repeated.
	 */
	private boolean parentSearched;
	private boolean autoPlay;

	public QDImageView(Context context) {
		super(context);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		checkNetBitmap = true;
		// -1 means no resource has been chosen yet. setPlaceholders treats it as different from
		// any positive id, so the first real id is always taken.
		placeholderRes = -1;
		defaultRes = -1;
		fromMemoryCache = false;
		parentSearched = false;
		autoPlay = false;
		init();
	}

	public QDImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		checkNetBitmap = true;
		placeholderRes = -1;
		defaultRes = -1;
		fromMemoryCache = false;
		parentSearched = false;
		autoPlay = false;
		init();
		// Runs after init so that an android:src resource from XML goes through setImageResource,
		// which also clears imageUrl.
		loadSrcAttribute(attrs);
	}

	public QDImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		checkNetBitmap = true;
		placeholderRes = -1;
		defaultRes = -1;
		fromMemoryCache = false;
		parentSearched = false;
		autoPlay = false;
		init();
		loadSrcAttribute(attrs);
	}

	private void loadSrcAttribute(AttributeSet attrs) {
		if (attrs != null) {
			// The default of -1 is returned when the attribute is missing or is not a resource
			// reference, and in that case nothing is set.
			int resId = attrs.getAttributeResourceValue(
					"http://schemas.android.com/apk/res/android", "src", -1);
			if (resId != -1) setImageResource(resId);
		}
	}

	private void init() {
		// Uses bookmask both as placeholder and as the default for a null URL, until
		// setPlaceholders or setBookid replace them.
		setPlaceholders(DrawableIds.bookmask, DrawableIds.bookmask);
		ViewTreeObserver localViewTreeObserver = getViewTreeObserver();
		applyScaleType();
		localViewTreeObserver
				.addOnGlobalLayoutListener(new GlobalLayoutListener(this));
	}

	/**
	 * syncScaleType gets its initializer value only after the super constructor returns, so any
	 * setScaleType call made during super construction sees false and skips applyScaleType. init()
	 * applies the scale type explicitly afterwards.
	 */
	@Override
	public void setScaleType(ScaleType scaleType) {
		super.setScaleType(scaleType);
		if (syncScaleType) applyScaleType();
	}

	private void applyScaleType() {
		ScaleType scaleType = getScaleType();
		// MATRIX, and any value not listed, stays FIT_CENTER. For example, an ImageView
		// CENTER_CROP maps to the Fresco CENTER_CROP.
		ScalingUtils.ScaleType roundScaleType = ScalingUtils.ScaleType.FIT_CENTER;
		switch (scaleType) {
		case CENTER:
			roundScaleType = ScalingUtils.ScaleType.CENTER;
			break;
		case CENTER_CROP:
			roundScaleType = ScalingUtils.ScaleType.CENTER_CROP;
			break;
		case CENTER_INSIDE:
			roundScaleType = ScalingUtils.ScaleType.CENTER_INSIDE;
			break;
		case FIT_CENTER:
			roundScaleType = ScalingUtils.ScaleType.FIT_CENTER;
			break;
		case FIT_END:
			roundScaleType = ScalingUtils.ScaleType.FIT_END;
			break;
		case FIT_START:
			roundScaleType = ScalingUtils.ScaleType.FIT_START;
			break;
		case FIT_XY:
			roundScaleType = ScalingUtils.ScaleType.FIT_XY;
			break;
		case MATRIX:
		default:
			break;
		}
		if (getHierarchy() != null) getHierarchy().setActualImageScaleType(roundScaleType);
	}

	public void setPlaceholders(int placeHolderResId, int defaultReasId) {
		try {
			// Only positive ids that differ from the stored one are applied, so passing -1 or 0
			// keeps the current value. The placeholder is pushed to the hierarchy right away. The
			// default is only stored, for setImageUrl(null) to use.
			if ((placeHolderResId != placeholderRes) && (placeHolderResId > 0)) {
				placeholderRes = placeHolderResId;
				getHierarchy().setPlaceholderImage(placeHolderResId);
			}
			if ((defaultReasId != defaultRes) && (defaultReasId > 0)) defaultRes = defaultReasId;
		} catch (OutOfMemoryError e) {
			QDLog.exception(e);
		}
	}

	public void setListener(OnBitmapReadyListener paramOnBitmapReadyListener) {
		listener = paramOnBitmapReadyListener;
	}

	public void setCheckNetBitmap(boolean checkNetBitmap) {
		this.checkNetBitmap = checkNetBitmap;
	}

	/**
	 * 加载网络图片
	 */
	public void setImageUrl(String szImageUrl) {
		// Looks for the recycler ancestor first, so that isScrolling below can be checked on this
		// very call.
		findRecyclerParent();
		if (szImageUrl == null) {
			imageUrl = null;
			setImageResource(defaultRes);
		} else if ((imageUrl == null) || (!szImageUrl.equals(imageUrl))) {
			imageUrl = null;

			requestUrl = szImageUrl;
			ImageRequestBuilder localImageRequestBuilder = ImageRequestBuilder
					.newBuilderWithSource(Uri.parse(szImageUrl));
			// Applies only when the stored setting is "0", the device is offline and
			// checkNetBitmap is true. Such a request may only be served from the disk cache.
			if ("0".equals(QDConfig.getInstance().GetSetting("SettingReadTextNoImage", "1"))
					&& !NetworkUtil.isNetworkConnected(getContext()) && checkNetBitmap) {
				localImageRequestBuilder
						.setLowestPermittedRequestLevel(ImageRequest.RequestLevel.DISK_CACHE);
			}

			// This block runs after the disk-cache check, so while scrolling the memory-cache
			// limit replaces it. fromMemoryCache marks the request for onAction to retry once
			// scrolling stops.
			if ((recyclerView != null) && (recyclerView.isScrolling())) {
				fromMemoryCache = true;
				localImageRequestBuilder
						.setLowestPermittedRequestLevel(ImageRequest.RequestLevel.BITMAP_MEMORY_CACHE);
			} else {
				fromMemoryCache = false;
			}

			loadRequest(localImageRequestBuilder.build());
		}
	}

	public void setImageUriResized(Uri paramUri, int width, int height) {
		// Zero or negative sizes, or a null URI, leave the current image unchanged. Otherwise the
		// decode is resized to about width by height.
		if ((width > 0) && (height > 0) && (paramUri != null)) {
			ImageRequestBuilder localImageRequestBuilder = ImageRequestBuilder
					.newBuilderWithSource(paramUri);
			localImageRequestBuilder.setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(width, height));
			loadRequest(localImageRequestBuilder.build());
		}
	}

	public void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
	}

	@Override
	public void setImageURI(Uri uri) {
		// A null URI is ignored instead of clearing the image.
		if (uri != null) {
			ImageRequestBuilder localImageRequestBuilder = ImageRequestBuilder
					.newBuilderWithSource(uri);
			loadRequest(localImageRequestBuilder.build());
		}
	}

	private void loadRequest(ImageRequest localImageRequest) {
		com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder localPipelineDraweeControllerBuilder = com.facebook.drawee.backends.pipeline.Fresco
				.newDraweeControllerBuilder();
		localPipelineDraweeControllerBuilder
				.setControllerListener(this.controllerListener);
		// Passing the current controller lets Fresco reuse it. Each request gets the shared
		// controllerListener and the current autoPlay value.
		localPipelineDraweeControllerBuilder.setOldController(getController());
		localPipelineDraweeControllerBuilder.setAutoPlayAnimations(this.autoPlay);
		localPipelineDraweeControllerBuilder.setImageRequest(localImageRequest);
		setController(localPipelineDraweeControllerBuilder.build());
	}

	public void setCircle() {
		getHierarchy().setRoundingParams(RoundingParams.asCircle());
	}

	public void setRoundingBorder(int borderColor, int borderWidth) {
		RoundingParams localRoundingParams = RoundingParams.asCircle();
		localRoundingParams.setBorder(borderColor, borderWidth);
		getHierarchy().setRoundingParams(localRoundingParams);
	}

	public void setRectRadius(int width) {
		// The argument becomes the radius of all four corners.
		RoundingParams pr = RoundingParams.fromCornersRadius(width);
		getHierarchy().setRoundingParams(pr);
	}

	public void loadImage(String szImageUrl, int placeHolderRes,
			int defaultRes) {
		setPlaceholders(placeHolderRes, defaultRes);
		setImageUrl(szImageUrl);
	}

	public void setBookid(int bookId) {
		setPlaceholders(DrawableIds.defaultcover, DrawableIds.defaultcover);
		setImageUrl(Urls.getDefaultCoverImageUrl(bookId));
	}

	@Override
	public void setImageResource(int resid) {
		// Clearing imageUrl after any direct image set means a later setImageUrl with the previous
		// URL loads it again instead of being skipped.
		super.setImageResource(resid);
		imageUrl = null;
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		imageUrl = null;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		imageUrl = null;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// rootView is dropped only when the owning Activity is finishing. Otherwise it is kept
		// across detach.
		if ((getContext() != null) && (getContext() instanceof Activity)) {
			boolean isFinishing = ((Activity) getContext()).isFinishing();
			if (isFinishing) {
				rootView = null;
			}
		}
		// Unregisters from the recycler so its scroll callbacks stop reaching a detached view.
		// onAttachedToWindow registers it again.
		if (recyclerView != null) {
			recyclerView.removeQDScrollListener(this);
		}

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (recyclerView != null) {
			recyclerView.setImageViewOnQDScrollListener(this);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Called on every measure pass with the measured size, even when the size has not changed.
		if (measureListener != null) {
			measureListener.onSizeChanged(getMeasuredWidth(),
					getMeasuredHeight());
		}
	}

	final void findRecyclerParent() {
		// Stops once a search has concluded or a recycler is already known.
		if (parentSearched || (recyclerView != null)) return;

		ViewParent localViewParent = getParent();
		// A view with no parent yet is marked as searched. If the first setImageUrl happens before
		// the view is attached, it never looks for a recycler again.
		if ((localViewParent == null) || (!(localViewParent instanceof View))) {
			parentSearched = true;
			return;
		}

		for (View parentView = (View) localViewParent; ; parentView = (View) localViewParent) {
			if (parentView == null) {
				break;
			}

			// The nearest QDBaseRecyclerView ancestor wins and gets this view as its scroll
			// callback right away.
			if (parentView instanceof QDBaseRecyclerView) {
				recyclerView = (QDBaseRecyclerView) parentView;
				recyclerView.setImageViewOnQDScrollListener(this);
				break;
			}

			// Without an Activity there is no decor view to stop at, so the search ends here.
			if (!(getContext() instanceof Activity)) {
				parentSearched = true;
				break;
			}

			View decorView = ((Activity) getContext()).getWindow()
					.getDecorView();
			if (parentView == decorView) {
				parentSearched = true;
				break;
			}

			// A view whose class name equals the decor view's class name also counts as the top of
			// the tree.
			boolean result = decorView.getClass().getName()
					.equals(parentView.getClass().getName());
			if (result) {
				parentSearched = true;
				break;
			}

			localViewParent = parentView.getParent();
			// Hitting a null or non-View parent ends the walk without setting parentSearched, so a
			// later call walks the tree again.
			if (localViewParent == null) break;
			if (!(localViewParent instanceof View)) break;
		}

	}

	public void setOnMeasureListener(OnSizeChangedListener paramSizeChangedListener) {
		measureListener = paramSizeChangedListener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
		return super.dispatchTouchEvent(paramMotionEvent);
	}

	@Override
	public String toString() {
		// Returns null whenever no URL is held, for example after setImageResource.
		return imageUrl;
	}

	/**
	 * 滚动中恢复执行
	 */
	@Override
	public void onAction() {
		// Retries only a request that was limited to the memory cache. Clearing imageUrl first
		// stops setImageUrl from skipping the same URL.
		if (!TextUtils.isEmpty(requestUrl) && fromMemoryCache) {
			imageUrl = null;
			setImageUrl(requestUrl);
		}
	}

	/**
	 * Like syncScaleType, this listener is created only after the super constructor returns, so it
	 * is in place before init() and any loadRequest call.
	 */
	com.facebook.drawee.controller.ControllerListener controllerListener = new ImageControllerListener(this);
	private boolean syncScaleType = true;

}
