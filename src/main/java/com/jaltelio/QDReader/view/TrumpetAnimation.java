/*
 * Animates the textView height of the owning TrumpetView from a start height by the pixel delta
 * held in maxLineCount, scaled by interpolated time f. For example, with start 40 and delta 160, f
 * 0.5 gives height 120.
 */
package com.jaltelio.QDReader.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class TrumpetAnimation extends Animation
{
	final int height;
	final TrumpetClickListener outer;

	@Override
	protected void applyTransformation(float f, Transformation transformation)
	{
		outer.owner.textView.setHeight((int)((float)height + (float)outer.owner.maxLineCount * f));
	}

	TrumpetAnimation(TrumpetClickListener listener, int startHeight)
	{
		super();
		outer = listener;
		height = startHeight;
		if(NotDoVerifyClasses.DO_VERIFY_CLASSES)
			System.out.print(AntiLazyLoad.class);
	}
}
