/*
 * Draws one anti-aliased filled circle in a fixed 10 dp square view, in a default color that
 * setDotsColor can change. Sizes are given in dp and turned into pixels with DensityUtil at draw
 * and measure time. The circle therefore stays centred at 5 dp with a 3.5 dp radius whatever size
 * the layout asks for.
 */
package com.jaltelio.QDReader.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;

public class QDSmallDots extends View{
	
	private int dotsColor;
	/**
	 * Radius in dp, not pixels; onDraw converts it.
	 */
	private float dotRadius;
	private Context context;

	public QDSmallDots(Context context) {
		super(context);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		System.out.print(AntiLazyLoad.class);
		
		dotsColor =  Color.parseColor("#f74c31");
		dotRadius = 3.5f;
		this.context = context;
	}
	
	public QDSmallDots(Context context, AttributeSet attrs){
		super(context, attrs);
		dotsColor =  Color.parseColor("#f74c31");
		dotRadius = 3.5f;
		this.context = context;
	}
	
	public QDSmallDots(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		dotsColor =  Color.parseColor("#f74c31");
		dotRadius = 3.5f;
		this.context = context;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setColor(dotsColor);
		paint.setAntiAlias(true);
		int center = DensityUtil.dip2px(context, 5f);
		canvas.drawCircle(center, center, DensityUtil.dip2px(context, dotRadius), paint);
	}
	
	public void setDotsColor(int color)
	{
		dotsColor = color;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The base measure runs first, but its result is overwritten here, so the parent's width
		// and height specs are ignored and the view is always 10 dp square.
		int measureWidth = DensityUtil.dip2px(context, 10f);
		setMeasuredDimension(measureWidth, measureWidth);
	}
}
