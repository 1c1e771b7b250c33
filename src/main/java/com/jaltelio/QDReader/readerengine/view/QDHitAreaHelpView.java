/*
 * Full-screen help overlay that dims the page, draws guide lines marking tap areas, and then draws
 * an icon and two rows of text. One Paint created in init is recoloured before each draw. onDraw
 * copies the icon into mBmp once, and recycleBitmap frees that copy.
 */
package com.jaltelio.QDReader.readerengine.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.readerengine.DrawableIds;
import com.jaltelio.QDReader.readerengine.ReaderStringResources;

public class QDHitAreaHelpView extends LinearLayout {
	private Paint initPaint;
	private Context mContext;
	private Bitmap mBmp;

	public QDHitAreaHelpView(Context context) {
		super(context);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		// mContext must be set before init, which needs it to convert the text size from dp.
		mContext = context;
		init();
	}

	public QDHitAreaHelpView(Context context, AttributeSet set) {
		super(context, set);
		mContext = context;
		init();
	}

	private void init() {
		initPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		initPaint.setStrokeWidth(5);
		// Lines are white at alpha 0x66, about 40 percent; the background is black at alpha 0xDC.
		initPaint.setColor(0x66FFFFFF);
		initPaint.setTextSize(DensityUtil.dip2px(mContext, 18.0f));
		setBackgroundColor(0xDC000000);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Quarter units: for a 1080x1920 view, eachWidth is 270 and eachHeight is 480.
		int eachWidth = getMeasuredWidth() / 4;
		int eachHeight = getMeasuredHeight() / 4;
		int eachWidthForShort = getMeasuredWidth() / 5;
		
		// Five segments of four floats each: the right edge x=3w from the top down to 3h, the
		// lines y=h and y=3h from w to 3w, and the left edge x=w from h down to the bottom. For
		// the sizes above, the central box spans (270,480) to (810,1440).
		float[] numArray = new float[] { eachWidth * 3, 0, eachWidth * 3,
				eachHeight * 3, eachWidth, eachHeight, eachWidth * 3,
				eachHeight, eachWidth, eachHeight, eachWidth,
				eachHeight * 3, eachWidth, eachHeight * 3, eachWidth * 3,
				eachHeight * 3, eachWidth, eachHeight * 3, eachWidth,
				eachHeight * 4, };
		
		initPaint.setColor(0x66FFFFFF);
		canvas.drawLines(numArray, initPaint);
		
		initPaint.setColor(0xFFFFFFFF);
		initPaint.measureText(mContext.getString(ReaderStringResources.xiayiye));
		// The width of this label sets the shared left offset (width - len2) / 2 for the icon and
		// both text rows.
		float len2 = initPaint
				.measureText(mContext.getString(ReaderStringResources.tanchu_caidan));
		final Resources res=mContext.getResources();
		BitmapDrawable drawable = (BitmapDrawable) res.getDrawable(DrawableIds.v5_read_yindao_icon);
		if(drawable!=null)
		{
			// Keep a private copy so recycling it never touches the bitmap shared by the resources.
			if(mBmp==null&&drawable.getBitmap()!=null)
			{
				mBmp = drawable.getBitmap().copy(Bitmap.Config.ARGB_8888, false);
			}
		
			if(mBmp!=null&&!mBmp.isRecycled())
			{
				canvas.drawBitmap(mBmp, (getMeasuredWidth() - len2) / 2,
						getMeasuredHeight() / 3, initPaint);
				// Both text rows start below the icon, at 35dp and 60dp past its height; the
				// second row starts 10dp further left.
				int bmpHeight=mBmp.getHeight();
				
				initPaint.setColor(0xFFFB8707);
				canvas.drawText(mContext.getString(ReaderStringResources.dianjizhongjian),
						(getMeasuredWidth() - len2) / 2, getMeasuredHeight() / 3
								+bmpHeight+ dpToPx(35.0f), initPaint);
				
				initPaint.setColor(Color.WHITE);
				canvas.drawText(
						mContext.getString(ReaderStringResources.huchugongjulan),
						(getMeasuredWidth() - len2) / 2-dpToPx(10),
						getMeasuredHeight() / 3+bmpHeight
								+ dpToPx(60.0f), initPaint);
			}
		}
	}

	public void recycleBitmap() {
		if (mBmp != null) {
			mBmp.recycle();
			mBmp = null;
		}
	}
	
	private int dpToPx(float dpValue){
		return DensityUtil.dip2px(mContext, dpValue);
    }

}
