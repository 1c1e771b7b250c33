/*
 * Draws a small badge: its own text, centered, in a color and on a background chosen at
 * construction, with a text size picked by the number of characters. setupStyle chooses the style
 * from the view's tag. onMeasure gives wrap_content dimensions a fixed minimum size, and onDraw
 * paints the text itself instead of using TextView drawing.
 */
package com.jaltelio.QDReader.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jaltelio.QDReader.components.setting.ReadModeSettings;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class QDBubbleView extends TextView {
    /**
     * The side length in pixels used for any dimension measured with AT_MOST.
     */
    private int minSize;
    private float measuredWidth;
    private float measuredHeight;
    private int textColor;

    public QDBubbleView(Context context) {
        this(context, null);
    }

    public QDBubbleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public QDBubbleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        setupStyle();
    }

    private void setupStyle() {
        minSize = getResources().getDimensionPixelSize(DimenIds.length_14);
        // The tag is read only once, here, so a tag set after construction does not change the
        // style. applySwitchTheme can be called again to restyle.
        String tag = (String) getTag();
        if (!TextUtils.isEmpty(tag) && tag.equals("switch_light"))
            applySwitchTheme();
        else {
            textColor = Color.parseColor("#FFFFFF");
            setBackgroundResource(DrawableIds.bubble_shape_d34444);
        }
    }

    public void applySwitchTheme() {
        // Read mode 1 gives black text on the bubble_shape_4c1919 background. Any other mode gives
        // white text on the default background.
        if (ReadModeSettings.getReadMode() == 1) {
            textColor = Color.parseColor("#000000");
            setBackgroundResource(DrawableIds.bubble_shape_4c1919);
        } else {
            textColor = Color.parseColor("#FFFFFF");
            setBackgroundResource(DrawableIds.bubble_shape_d34444);
        }
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        switch (widthMode) {
            case MeasureSpec.EXACTLY:
            // EXACTLY and UNSPECIFIED both take the spec size, which can be 0 under UNSPECIFIED.
            case MeasureSpec.UNSPECIFIED:
                measuredWidth = widthSize;
                break;
            case MeasureSpec.AT_MOST:
                // wrap_content arrives as AT_MOST and yields minSize, whatever the text length.
                measuredWidth = minSize;
                break;
        }

        switch (heightMode) {
            case MeasureSpec.EXACTLY:
            case MeasureSpec.UNSPECIFIED:
                measuredHeight = heightSize;
                break;
            case MeasureSpec.AT_MOST:
                measuredHeight = minSize;
                break;
        }
        setMeasuredDimension((int) Math.ceil(measuredWidth), (int) Math.ceil(measuredHeight));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so TextView's own text drawing and gravity are not used. The
        // color and size are set on the shared paint on every draw.
        TextPaint paint = getPaint();
        paint.setColor(textColor);
        paint.setTextSize(getAdaptiveTextSize());
        // getWidth() / 2 is integer division, done before the float text width is subtracted.
        float x = getWidth() / 2 - measureTextWidth() / 2;
        // ascent is negative, so subtracting half of descent + ascent moves the baseline down.
        // With height 40, ascent -10 and descent 3, y = 20 + 3.5 = 23.5.
        float y = getHeight() / 2 - getTextHeight() / 2;
        canvas.drawText(getText().toString(), x, y, paint);
    }

    private float getAdaptiveTextSize() {
        float size;
        // Empty text and text of three or more characters share the smallest size.
        switch (getText().toString().length()) {
            case 1:
                size = getResources().getDimensionPixelSize(DimenIds.textsize_11);
                break;
            case 2:
                size = getResources().getDimensionPixelSize(DimenIds.textsize_8);
                break;
            default:
                size = getResources().getDimensionPixelSize(DimenIds.textsize_6);
        }
        return size;
    }

    /**
     * calculate text width.
     */
    private float measureTextWidth() {
        return getPaint().measureText(getText().toString());
    }

    private float getTextHeight() {
        return getPaint().getFontMetrics().descent + getPaint().getFontMetrics().ascent;
    }
}
