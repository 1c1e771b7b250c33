/*
 * Shows one line of text between a left icon and a right icon inside an inflated layout, and
 * switches the right icon depending on whether the text fits. initViews builds the whole tree in
 * the constructor, so the child fields exist before any setter runs. Each onMeasure calls
 * updateIcon, which feeds the fresh measured widths to isOverflowing to store ellipsized and
 * lineCount and choose the right icon's bitmap. setText only stores the text, and the icon follows
 * on the next measure pass.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.widget.QDImageView;

public class TrumpetView extends LinearLayout
{
    int maxLineCount;
    int iconMode = 0;
    /**
     * Estimated number of lines the text needs at the available width; written by isOverflowing.
     */
    int lineCount;
    String text;
    /**
     * Result of the last overflow check in updateIcon.
     */
    boolean ellipsized;
    View.OnClickListener itemClickListener = new TrumpetClickListener(this);
    View rootView;
    Context context;
    LinearLayout textContainer;
    TextView textView;
    QDImageView leftIcon;
    QDImageView rightIcon;
    RelativeLayout clickContainer;

    public TrumpetView(Context paramContext)
    {
        super(paramContext);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
        this.context = paramContext;
        initViews();
    }

    public TrumpetView(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
        this.context = paramContext;
        initViews();
    }

    // Measures the text char by char against the space left between the icons
    private boolean isOverflowing(String text)
    {
        int i = 0;
        // Space for text is the row's measured width minus both icons; if the icons alone are
        // wider, the method returns false and leaves lineCount as it was.
        int j = this.rootView.getMeasuredWidth() - this.leftIcon.getMeasuredWidth() - this.rightIcon.getMeasuredWidth();
        if (j >= 0)
        {
            char[] arrayOfChar = text.toCharArray();
            float f = 0.0F;
            boolean overflows = false;
            for (; i < arrayOfChar.length; i++)
            {
                // Widths are summed one char at a time, so spacing adjustments between
                // neighbouring chars are not counted.
                f += this.textView.getPaint().measureText(arrayOfChar, i, 1);
                if (f > j)
                    overflows = true;
            }
            // Each full width of text adds a line: 450 px of text in 200 px gives 1 + 2 = 3.
            this.lineCount = (1 + (int)(f / j));
            i = overflows ? 1 : 0;
        }
        return i != 0;
    }

    private Bitmap loadBitmap(int resId)
    {
        return BitmapFactory.decodeResource(getResources(), resId);
    }

    private void initViews()
    {
        setOrientation(LinearLayout.VERTICAL);
        this.rootView = LayoutInflater.from(this.context).inflate(2130903048, null);
        this.clickContainer = ((RelativeLayout)this.rootView.findViewById(2131361880));
        this.leftIcon = ((QDImageView)this.rootView.findViewById(2131361881));
        this.rightIcon = ((QDImageView)this.rootView.findViewById(2131361883));
        this.textContainer = ((LinearLayout)this.rootView.findViewById(2131361882));
        this.textView = ((TextView)this.rootView.findViewById(2131361884));
        // Adds 2 dp, converted to px, between lines.
        this.textView.setLineSpacing(DensityUtil.dip2px(this.context, 2.0F), 1.0F);
        // The text view is held to one line's height, and both icons below get the same height so
        // they line up with it.
        this.textView.setHeight(this.textView.getLineHeight());
        this.leftIcon.setImageBitmap(loadBitmap(2130837839));
        this.leftIcon.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, this.textView.getLineHeight()));
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        localLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The text container sits at the right edge, bottom-aligned with the text view.
        localLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 2131361884);
        this.textContainer.setLayoutParams(localLayoutParams);
        LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, this.textView.getLineHeight());
        this.rightIcon.setLayoutParams(localLayoutParams2);
        // Taps on textContainer go to the internal TrumpetClickListener, separate from the
        // listener setTextOnClickListener attaches to clickContainer.
        this.textContainer.setOnClickListener(this.itemClickListener);
        // text is still null here, so the view starts empty until setText is called.
        this.textView.setText(this.text);
        addView(this.rootView);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
    {
        return super.dispatchTouchEvent(paramMotionEvent);
    }

    @Override
    protected void onDraw(Canvas paramCanvas)
    {
        super.onDraw(paramCanvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // updateIcon runs after super.onMeasure so the root and icon widths it reads come from
        // this pass; it decodes a new bitmap on every measure.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateIcon();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent)
    {
        return super.onInterceptTouchEvent(paramMotionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent)
    {
        return super.onTouchEvent(paramMotionEvent);
    }

    public void setText(String text)
    {
        this.text = text;
        this.textView.setText(text);
    }

    public void setTextOnClickListener(View.OnClickListener paramOnClickListener)
    {
        this.clickContainer.setOnClickListener(paramOnClickListener);
    }

    public void setTextSize(float size)
    {
        this.textView.setTextSize(size);
    }

    /**
     * Text that has not been set yet is measured as empty. When the text overflows and iconMode
     * is not 0, the right icon is left as it is.
     */
    public void updateIcon()
    {
        this.ellipsized = isOverflowing(this.text == null ? "" : this.text);
        if (this.ellipsized)
        {
            if (this.iconMode == 0)
                this.rightIcon.setImageBitmap(loadBitmap(2130838311));
            return;
        }
        // Text that fits always gets this image, whatever iconMode is.
        this.rightIcon.setImageBitmap(loadBitmap(2130838312));
    }
}
