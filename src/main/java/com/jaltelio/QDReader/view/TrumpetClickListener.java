/*
 * Toggles a TrumpetView's text between collapsed and expanded on click, only while ellipsized is
 * true. iconMode holds the state. Each click rotates the right icon 180 degrees around its center
 * over 100 ms and flips the mode. It then starts a TrumpetAnimation that moves the text height by
 * the delta stored in maxLineCount.
 */
package com.jaltelio.QDReader.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class TrumpetClickListener
	implements android.view.View.OnClickListener
{
	final TrumpetView owner;

	TrumpetClickListener(TrumpetView view)
	{
		owner = view;
		if(NotDoVerifyClasses.DO_VERIFY_CLASSES)
			System.out.print(AntiLazyLoad.class);
	}

	@Override
	public void onClick(View view)
	{
		if(owner.ellipsized)
		{
			owner.rightIcon.clearAnimation();
			int i = owner.textView.getHeight();
			if(owner.iconMode == 1)
			{
				// Collapsing back to one line: line height 40 at current height 200 gives delta
				// -160.
				owner.maxLineCount = owner.textView.getLineHeight() - i;
				RotateAnimation rotateanimation = new RotateAnimation(180F, 0.0F, 1, 0.5F, 1, 0.5F);
				rotateanimation.setDuration(100L);
				rotateanimation.setFillAfter(true);
				owner.rightIcon.startAnimation(rotateanimation);
				owner.iconMode = 0;
			} else
			if(owner.iconMode == 0)
			{
				// Expanding to lineCount lines: line height 40, 5 lines and current height 40 give
				// delta 160.
				owner.maxLineCount = owner.textView.getLineHeight() * owner.lineCount - i;
				RotateAnimation rotateanimation = new RotateAnimation(0.0F, 180F, 1, 0.5F, 1, 0.5F);
				rotateanimation.setDuration(100L);
				rotateanimation.setFillAfter(true);
				owner.rightIcon.startAnimation(rotateanimation);
				owner.iconMode = 1;
			}
			Animation animation = new TrumpetAnimation(this, i);
			animation.setDuration(100L);
			owner.textView.startAnimation(animation);
		}
	}
}
