/*
 * Stacks three QDImageView children in a RelativeLayout so that they overlap. ensureImages creates
 * them on demand, and every public setter calls it first, so setters may be called in any order.
 * Index 0 sits at the left edge and index 1 is offset right by length_30. Index 2 is larger,
 * offset by length_10 with no top margin, and added last, so it is drawn above the other two. The
 * public methods call index 2 the middle image and index 1 the right image, and each group setter
 * applies its values in left, middle, right order.
 */
package com.jaltelio.QDReader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

/***
 * 三张重叠的图片展示
 *
 */
public class QDTripleOverloppedImageView  extends RelativeLayout {
	private QDImageView[] mImages;
	private int leftMargin;
	private int topMargin;
	private int ImageWidth;
	private int ImageHeight;
	private Context context;
	/**
	 * Divides the top margin of the two smaller images; it is 1 and never changed here, so those
	 * margins equal length_10.
	 */
	private int scaleDivisor = 1;
	
	public QDTripleOverloppedImageView(Context context) {
        super(context);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
        System.out.print(AntiLazyLoad.class);
		this.context = context;
	}

	public QDTripleOverloppedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	private void ensureImages() {
		// Once three views exist this check fails, so the children are created and added only once
		// per instance.
		if (mImages == null || mImages.length < 3) {
			mImages = new QDImageView[3];
			for (int i=0; i<3; i++) {
				mImages[i] = new QDImageView(getContext());
				mImages[i].setScaleType(ImageView.ScaleType.FIT_XY);
				// The margin and size fields serve as scratch for the image being built, so after
				// the loop they hold index 2's values.
				if (i == 0) {
					leftMargin = 0;
					topMargin = context.getResources().getDimensionPixelSize(R.dimen.length_10) / scaleDivisor;
					ImageWidth = context.getResources().getDimensionPixelSize(R.dimen.length_42);
					ImageHeight = context.getResources().getDimensionPixelSize(R.dimen.length_58);


				} else if (i == 1) {
					leftMargin = context.getResources().getDimensionPixelSize(R.dimen.length_30);
					topMargin = context.getResources().getDimensionPixelSize(R.dimen.length_10) / scaleDivisor;
					ImageWidth = context.getResources().getDimensionPixelSize(R.dimen.length_42);
					ImageHeight = context.getResources().getDimensionPixelSize(R.dimen.length_58);


				} else {
					leftMargin = context.getResources().getDimensionPixelSize(R.dimen.length_10);
					topMargin = 0;
					ImageWidth = context.getResources().getDimensionPixelSize(R.dimen.length_52);
					ImageHeight = context.getResources().getDimensionPixelSize(R.dimen.length_68);
				}
				
				QDLog.message("QDTripleOverlappedImageView : ImageWidth=" + ImageWidth + "    ImageHeight=" + ImageHeight);
				
				LayoutParams layoutParams = new LayoutParams(ImageWidth, ImageHeight);
				// Only left and top margins are set, so each image is positioned from this
				// layout's top-left corner.
				layoutParams.setMargins(leftMargin, topMargin, 0, 0);
				addView(mImages[i], layoutParams);
			}
		}
	}



	/**
	 * 设置默认的圖片
	 * @param resID1
	 * @param resID2
	 * @param resID3
	 */
	public void setDefaultImages(int resID1, int resID2, int resID3) {
		// Calls ensureImages itself although each single setter does too; the later calls return
		// at once.
		ensureImages();
		setDefaultLeftImage(resID1);
		setDefaultMiddleImage(resID2);
		setDefaultRightImage(resID3);
	}
	
	public void setDefaultLeftImage(int resID1)
	{
		ensureImages();
		// The same resource is passed for both placeholder arguments.
		mImages[0].setPlaceholders(resID1, resID1);
	}
	
	public void setDefaultMiddleImage(int resID2)
	{
		ensureImages();
		mImages[2].setPlaceholders(resID2, resID2);
	}
	
	public void setDefaultRightImage(int resID3)
	{
		ensureImages();
		mImages[1].setPlaceholders(resID3, resID3);
	}
	

	/**
	 * 显示三张image对应的bookId图片，从左到右
	 * @param bookId1
	 * @param bookId2
	 * @param bookId3
	 */
	public void setBookCovers(int bookId1, int bookId2, int bookId3) {
		ensureImages();
		setLeftBookCover(bookId1);
		setMiddleBookCover(bookId2);
		setRightBookCover(bookId3);		
	}
	
	/**
	 * 左边显示bookId图片
	 * @param bookId
	 */
	public void setLeftBookCover(int bookId) {
		ensureImages();
		mImages[0].setBookid(bookId);		
	}
	
	public void setMiddleBookCover(int bookId) {
		ensureImages();
		mImages[2].setBookid(bookId);		
	}

	public void setRightBookCover(int bookId) {
		ensureImages();
		mImages[1].setBookid(bookId);	
	}
	

	/**
	 * 给三个View设置同样的背景
	 * @param resID
	 */
	public void setBgDrawable(int resID){
		ensureImages();
		setLeftBackground(resID);
		setMiddleBackground(resID);
		setRightBackground(resID);		
	}

	public void setLeftBackground(int resID){
		ensureImages();
		mImages[0].setBackgroundResource(resID);		
	}


	/**
	 * Writes to index 2, the middle view, as setMiddleBookCover does.
	 */
	public void setMiddleBackground(int resID){
		ensureImages();
		mImages[2].setBackgroundResource(resID);		
	}

	public void setRightBackground(int resID){
		ensureImages();
		mImages[1].setBackgroundResource(resID);
	}
	
	
}
