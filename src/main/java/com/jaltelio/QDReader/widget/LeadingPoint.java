/*
 * Draws a row of dots, one per item: the dot at position uses selectedColor and the rest use
 * normalColor. setup fixes the count and the current position, and setPosition moves the highlight
 * and redraws. onMeasure sizes the view from the same dp values that onDraw uses.
 */
package com.jaltelio.QDReader.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;

public class LeadingPoint extends View {
    Context context;

    int position;
    int count;

    Paint paint;

    /**
     * The defaults are raw ARGB ints; setColors replaces them with colors resolved from resource
     * ids.
     */
    int selectedColor = 0xffff0000;
    int normalColor = Color.WHITE;

    /**
     * edgePadding, radius and spacing are in dp and are converted to pixels at measure and draw
     * time.
     */
    int edgePadding = 3;

    int radius = 3;
    int spacing = 6;

    public LeadingPoint(Context context) {
        super(context);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.context = context;

        setup(0, 0);
    }

    public LeadingPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        setup(0, 0);
    }

    @SuppressLint("NewApi")
    public LeadingPoint(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        setup(0, 0);
    }

    public void setup(int position, int count) {
        // A new anti-aliased Paint is made on every call, and with count 0 nothing is drawn.
        paint = new Paint();
        paint.setAntiAlias(true);

        if (count != 0) {
            this.count = count;
            this.position = position;
        } else {
            this.count = count;
            this.position = position;
        }
    }

    public void setColors(int selectedColor, int normalColor) {
        // Both arguments are color resource ids, not color values, and no redraw is requested
        // here.
        this.selectedColor = getResources().getColor(selectedColor);
        this.normalColor = getResources().getColor(normalColor);
    }

    public void setPosition(int position) {
        this.position = position;
        invalidate();
    }

    public void setSizes(int edgePadding, int radius) {
        // The new sizes take effect on the next measure and draw pass.
        this.edgePadding = edgePadding;
        this.radius = radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = 0;
        int h = radius + 5;

        for (int i = 0; i < count; i++) {
            // The x center advances by one diameter plus spacing before each dot. With the
            // defaults the centers fall at 12, 24 and 36 dp, each radius + 5 dp from the top.
            w += radius * 2;
            w += spacing;
            if (i == position) {
                paint.setColor(selectedColor);
            } else {
                paint.setColor(normalColor);
            }
            canvas.drawCircle(DensityUtil.dpToPx(context, w), DensityUtil.dpToPx(context, h), DensityUtil.dpToPx(context, radius), paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // With the defaults and 3 dots the view is 3*2 + 3*(3*2 + 6) - 3 + 13 = 52 dp wide and
        // max(3,3)*2 + 13 = 19 dp high. The parent's measure specs are overridden.
        int width = edgePadding * 2 + count * (radius * 2 + spacing) - radius + 13;
        int height = (edgePadding > radius ? edgePadding : radius) * 2 + 13;

        int ww = DensityUtil.dpToPx(context, width);
        int hh = DensityUtil.dpToPx(context, height);
        setMeasuredDimension(ww, hh);
    }
}
