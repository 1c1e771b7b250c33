/*
 * ClickableSpan for TextViewForDisHB: a click calls the owner's listener if one is set. Because
 * updateDrawState does not call the superclass, the span takes the paint's link color without the
 * default underline.
 */
package com.jaltelio.QDReader.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class TextViewForDisHBClickSpan extends ClickableSpan
{
	final TextViewForDisHB owner;

	TextViewForDisHBClickSpan(TextViewForDisHB view)
	{
		super();
		owner = view;
		if(NotDoVerifyClasses.DO_VERIFY_CLASSES)
			System.out.print(AntiLazyLoad.class);
	}

	@Override
	public void onClick(View view)
	{
		if(owner.listener != null)
			owner.listener.onCallback();
	}

	@Override
	public void updateDrawState(TextPaint textpaint)
	{
		textpaint.setColor(textpaint.linkColor);
	}
}
