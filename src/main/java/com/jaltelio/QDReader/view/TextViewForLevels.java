/*
 * Draws a text label on a rounded, pill-shaped background whose fill color comes from a level.
 * setLevel picks a palette by levelType (0 for the four-entry colors, 1 for the eleven-entry
 * altColors) and an index into it, and an out-of-range index falls back to customColor. onDraw
 * builds the rounded path once, then on every draw fills it and draws the text centered on top
 * using the view's own Paint, so that paint's color and style change as a side effect.
 * setCancelDraw(true) leaves only the normal TextView drawing.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class TextViewForLevels extends TextView
{
    /**
     * Palette for levelType 1, indexes 0 to 10; several indexes share the same color.
     */
    private int[] altColors = { 
        getResources().getColor(2131296432), getResources().getColor(2131296434), getResources().getColor(2131296434),
        getResources().getColor(2131296434), getResources().getColor(2131296431), getResources().getColor(2131296431),
        getResources().getColor(2131296431), getResources().getColor(2131296435), getResources().getColor(2131296435),
        getResources().getColor(2131296435), getResources().getColor(2131296433) };
    private float backgroundHorizontalPadding;
    private float backgroundVerticalPadding;
    private boolean cancelDraw;
    /**
     * Palette for levelType 0, indexes 0 to 3.
     */
    private int[] colors = { 
        getResources().getColor(2131296428), getResources().getColor(2131296427),
        getResources().getColor(2131296426), getResources().getColor(2131296425) };
    private int customColor;
    /**
     * -2 and -1 are the unset defaults; with levelType -1 neither palette is used in onDraw.
     */
    private int levelIndex;
    private int levelType;
    private Paint paint;
    private Path path;
    private int textColor;
    /**
     * Set by onDraw: true when the fill fell back to customColor, which also switches the text to
     * the view's default text color instead of textColor.
     */
    private boolean useDefaultColor;

    public TextViewForLevels(Context paramContext)
    {
        super(paramContext);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
        this.textColor = getResources().getColor(2131296534);
        this.customColor = getResources().getColor(2131296498);
        this.useDefaultColor = false;
        this.levelType = -1;
        this.levelIndex = -2;
        this.cancelDraw = false;
        this.backgroundHorizontalPadding = 0.0F;
        this.backgroundVerticalPadding = 0.0F;
    }

    public TextViewForLevels(Context paramContext, int levelType, int levelIndex, CharSequence paramCharSequence)
    {
        super(paramContext);
        this.textColor = getResources().getColor(2131296534);
        this.customColor = getResources().getColor(2131296498);
        this.useDefaultColor = false;
        this.levelType = -1;
        this.levelIndex = -2;
        this.cancelDraw = false;
        this.backgroundHorizontalPadding = 0.0F;
        this.backgroundVerticalPadding = 0.0F;
        setText(paramCharSequence);
        // This constructor alone applies text and level at construction time.
        setLevel(levelType, levelIndex);
    }

    public TextViewForLevels(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
        this.textColor = getResources().getColor(2131296534);
        this.customColor = getResources().getColor(2131296498);
        this.useDefaultColor = false;
        this.levelType = -1;
        this.levelIndex = -2;
        this.cancelDraw = false;
        this.backgroundHorizontalPadding = 0.0F;
        this.backgroundVerticalPadding = 0.0F;
    }

    public TextViewForLevels(Context paramContext, AttributeSet paramAttributeSet, int defStyle)
    {
        super(paramContext, paramAttributeSet, defStyle);
        this.textColor = getResources().getColor(2131296534);
        this.customColor = getResources().getColor(2131296498);
        this.useDefaultColor = false;
        this.levelType = -1;
        this.levelIndex = -2;
        this.cancelDraw = false;
        this.backgroundHorizontalPadding = 0.0F;
        this.backgroundVerticalPadding = 0.0F;
    }

    private float getTextHeight()
    {
        // ascent is negative, so the sum is a negative number; onDraw subtracts it to place the
        // baseline near the vertical center.
        return getPaint().getFontMetrics().descent + getPaint().getFontMetrics().ascent;
    }

    private float getTextWidth()
    {
        return getPaint().measureText(getText().toString());
    }

    @Override
    protected void onDraw(Canvas paramCanvas)
    {
        super.onDraw(paramCanvas);
        // With drawing cancelled, the label is only what super.onDraw already painted.
        if (!this.cancelDraw)
        {
            // Clears any background so only the rounded path shows behind the text.
            setBackgroundColor(0);
            // The path is built on the first draw only, from the size and paddings at that time;
            // later size changes or padding setters do not rebuild it, so paddings must be set
            // before the first draw.
            if (this.path == null)
            {
                this.path = new Path();
                float f1 = 0.0F + this.backgroundHorizontalPadding;
                float f2 = 0.0F + this.backgroundVerticalPadding;
                float f3 = getWidth() - this.backgroundHorizontalPadding;
                float f5 = getHeight() - this.backgroundVerticalPadding;
                // min and max keep the rectangle valid even if a padding exceeds half the size;
                // width 100, height 40 and paddings 4 and 2 give (4, 2, 96, 38) and a corner
                // radius of 18.
                RectF localRectF = new RectF(f1 < f3 ? f1 : f3, f2 < f5 ? f2 : f5, f3 > f1 ? f3 : f1, f5 > f2 ? f5 : f2);
                // corner radius is half the height, giving fully rounded ends
                float f6;
                if (f5 > f2)
                    f6 = (f5 - f2) / 2.0F;
                else
                    f6 = (f2 - f5) / 2.0F;
                this.path.addRoundRect(localRectF, new float[] { f6, f6, f6, f6, f6, f6, f6, f6 }, Path.Direction.CCW);
            }
            this.paint = getPaint();
            this.paint.setAntiAlias(true);
            this.paint.setStyle(Paint.Style.FILL);
            // Any other levelType sets no color here, so the fill uses the paint's current color
            // and useDefaultColor keeps its last value.
            if (this.levelType == 0)
            {
                if ((this.levelIndex >= 0) && (this.levelIndex <= -1 + this.colors.length))
                {
                    this.paint.setColor(this.colors[this.levelIndex]);
                    this.useDefaultColor = false;
                }
                else
                {
                    this.paint.setColor(this.customColor);
                    this.useDefaultColor = true;
                }
            }
            else if (this.levelType == 1)
            {
                if ((this.levelIndex >= 0) && (this.levelIndex <= -1 + this.altColors.length))
                {
                    this.paint.setColor(this.altColors[this.levelIndex]);
                    this.useDefaultColor = false;
                }
                else
                {
                    this.paint.setColor(this.customColor);
                    this.useDefaultColor = true;
                }
            }
            // The fill covers the text super.onDraw painted, so the text is drawn again by hand on
            // top of it.
            paramCanvas.drawPath(this.path, this.paint);
            this.paint.setColor(this.useDefaultColor ? getTextColors().getDefaultColor() : this.textColor);
            // Horizontal centering uses the measured text width; vertically, height 40 with ascent
            // -12 and descent 3 gives a baseline at (40 - (-9)) / 2 = 24.5.
            paramCanvas.drawText(getText().toString(), (getWidth() - getTextWidth()) / 2.0F, (getHeight() - getTextHeight()) / 2.0F, this.paint);
        }
    }

    public void setBackgroundHorizonalPadding(float padding)
    {
        this.backgroundHorizontalPadding = padding;
    }

    public void setBackgroundVerticalPadding(float padding)
    {
        this.backgroundVerticalPadding = padding;
    }

    public void setCancelDraw(boolean cancelDraw)
    {
        this.cancelDraw = cancelDraw;
    }

    public void setCustomColor(int color)
    {
        this.customColor = color;
    }

    public void setLevel(int levelType, int levelIndex)
    {
        this.levelType = levelType;
        this.levelIndex = levelIndex;
    }
}
