/*
 * Makes a TextView in which every occurrence of the two-character word 红包 is a clickable span
 * built as a TextViewForDisHBClickSpan with this view, while setListener stores the callback in
 * listener.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class TextViewForDisHB extends TextView
{
    ClickCallback listener;

    public TextViewForDisHB(Context paramContext)
    {
        super(paramContext);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    public TextViewForDisHB(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
    }

    public TextViewForDisHB(Context paramContext, AttributeSet paramAttributeSet, int defStyle)
    {
        super(paramContext, paramAttributeSet, defStyle);
    }

    public void setContent(String content)
    {
        // Null content returns without touching the current text; content with no match is still
        // set, but without a link movement method.
        if (content != null)
        {
            // start before index 0 so a match at the very beginning is found too
            int i = -1;
            SpannableString localSpannableString = new SpannableString(content);
            boolean found = false;
            while (true)
            {
                // Each search restarts one past the previous match, so for "a红包b红包" the spans
                // cover [1,3) and [4,6).
                i++;
                i = content.indexOf("红包", i);
                if (i < 0)
                {
                    if (found)
                        setMovementMethod(LinkMovementMethod.getInstance());
                    setText(localSpannableString);
                    return;
                }
                found = true;
                // 33 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE; the span is exactly the two characters
                // of the match.
                localSpannableString.setSpan(new TextViewForDisHBClickSpan(this), i, i + 2, 33);
            }
        }
    }

    public void setListener(ClickCallback paramClickCallback)
    {
        this.listener = paramClickCallback;
    }
}
