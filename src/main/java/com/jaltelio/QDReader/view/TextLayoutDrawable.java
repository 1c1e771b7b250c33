/*
 * Drawable that paints a text string and takes its size from the text itself. The constructor
 * reads the theme's textAppearance style for size, typeface, style and color, then applies them
 * through the same setters callers use. Text, size and typeface changes go through updateLayout.
 * It rebuilds one StaticLayout as wide as the text's desired width and records its size in bounds,
 * so getIntrinsicWidth and getIntrinsicHeight report the text's size. When path is set, draw
 * renders the text along it and intrinsic sizes are -1.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class TextLayoutDrawable extends Drawable
{
	private static final int TEXT_APPEARANCE_ATTRS[];
	private static final int TEXT_ATTRS[];
	private Layout.Alignment alignment;
	private Rect bounds;
	private StaticLayout layout;
	private Path path;
	private TextPaint paint;
	private Resources resources;
	private CharSequence text;
	private ColorStateList textColors;

	public TextLayoutDrawable(Context context)
	{
		if(NotDoVerifyClasses.DO_VERIFY_CLASSES)
			System.out.print(AntiLazyLoad.class);
		alignment = Layout.Alignment.ALIGN_NORMAL;
		text = "";
		resources = context.getResources();
		bounds = new Rect();
		Typeface typeface = null;
		// Flag 1 is Paint.ANTI_ALIAS_FLAG.
		paint = new TextPaint(1);
		paint.density = resources.getDisplayMetrics().density;
		paint.setDither(true);
		// Fallback size in raw pixels when the appearance gives none; it reaches
		// setTextSizeInternal unconverted.
		int textSize = 15;
		// Resolves the theme's textAppearance to a style resource id; -1 means the theme sets none
		// and every default below stands.
		TypedArray typedarray = context.getTheme().obtainStyledAttributes(TEXT_APPEARANCE_ATTRS);
		int resourceId = typedarray.getResourceId(0, -1);
		typedarray.recycle();
		int style = -1;
		int typefaceIndex = -1;
		ColorStateList colorstatelist = null;
		if(resourceId != -1)
			typedarray = context.obtainStyledAttributes(resourceId, TEXT_ATTRS);
		else
			typedarray = null;
		if(typedarray != null)
		{
			colorstatelist = null;
			// getIndex returns positions in TEXT_ATTRS, so cases 0 to 3 are textSize, typeface,
			// textStyle and textColor; attributes the style omits never appear.
			for(int n = 0; n < typedarray.getIndexCount(); n++)
			{
				int index = typedarray.getIndex(n);
				switch(index)
				{
				case 0: // '\0'
					textSize = typedarray.getDimensionPixelSize(index, textSize);
					break;

				case 1: // '\001'
					typefaceIndex = typedarray.getInt(index, typefaceIndex);
					break;

				case 2: // '\002'
					style = typedarray.getInt(index, style);
					break;

				case 3: // '\003'
					colorstatelist = typedarray.getColorStateList(index);
					break;

				default:
					break;
				}
			}

			typedarray.recycle();
		}
		// -16777216 is 0xFF000000, opaque black.
		if(colorstatelist == null)
			colorstatelist = ColorStateList.valueOf(-16777216);
		setTextColor(colorstatelist);
		setTextSizeInternal(textSize);
		// Values follow android:typeface, with 1 sans, 2 serif and 3 monospace. Other values leave
		// typeface null, the default.
		switch(typefaceIndex)
		{
		default:
			break;

		case 1: // '\001'
			typeface = Typeface.SANS_SERIF;
			break;

		case 2: // '\002'
			typeface = Typeface.SERIF;
			break;

		case 3: // '\003'
			typeface = Typeface.MONOSPACE;
			break;
		}
		// With style -1 (no textStyle) this takes the non-positive branch, clearing fake bold and
		// skew.
		setTypefaceStyle(typeface, style);
	}

	private void setTextSizeInternal(float f)
	{
		// An unchanged size skips the layout rebuild.
		if(f != paint.getTextSize())
		{
			paint.setTextSize(f);
			updateLayout();
		}
	}

	private void updateLayout()
	{
		// With a path the text is not laid out; empty bounds make both intrinsic sizes -1.
		if(path != null)
		{
			layout = null;
			bounds.setEmpty();
		} else
		{
			// Width is the desired width rounded up, so 52.3 px becomes 53 and a line fits without
			// wrapping; only explicit line breaks add lines.
			layout = new StaticLayout(text, paint, (int)Math.ceil(android.text.Layout.getDesiredWidth(text, paint)), alignment, 1.0F, 0.0F, false);
			bounds.set(0, 0, layout.getWidth(), layout.getHeight());
		}
		invalidateSelf();
	}

	private boolean updateTextColor(int state[])
	{
		// States with no listed color fall back to -1, opaque white. The result tells
		// onStateChange whether the color changed, so a redraw is requested only then.
		int i = textColors.getColorForState(state, -1);
		if(paint.getColor() != i)
		{
			paint.setColor(i);
			return true;
		} else
		{
			return false;
		}
	}

	@Override
	public void draw(Canvas canvas)
	{
		Rect rect = getBounds();
		// Restoring to the saved count undoes the translation after drawing.
		int i = canvas.save();
		canvas.translate(rect.left, rect.top);
		if(path == null)
			layout.draw(canvas);
		else
			canvas.drawTextOnPath(text.toString(), path, 0.0F, 0.0F, paint);
		canvas.restoreToCount(i);
	}

	@Override
	public int getIntrinsicHeight()
	{
		return !bounds.isEmpty() ? bounds.bottom - bounds.top : -1;
	}

	@Override
	public int getIntrinsicWidth()
	{
		return !bounds.isEmpty() ? bounds.right - bounds.left : -1;
	}

	@Override
	public int getOpacity()
	{
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public boolean isStateful()
	{
		return textColors.isStateful();
	}

	@Override
	protected void onBoundsChange(Rect rect)
	{
		// Overwrites the laid-out size with the assigned bounds, so intrinsic sizes report the
		// last setBounds until the next updateLayout.
		bounds.set(rect);
	}

	@Override
	protected boolean onStateChange(int state[])
	{
		return updateTextColor(state);
	}

	@Override
	public void setAlpha(int i)
	{
		if(paint.getAlpha() != i)
			paint.setAlpha(i);
	}

	@Override
	public void setColorFilter(ColorFilter colorfilter)
	{
		if(paint.getColorFilter() != colorfilter)
			paint.setColorFilter(colorfilter);
	}

	public void setText(CharSequence charsequence)
	{
		if(charsequence == null)
			charsequence = "";
		text = charsequence;
		updateLayout();
	}

	public void setTextColor(ColorStateList colorstatelist)
	{
		textColors = colorstatelist;
		updateTextColor(getState());
	}

	public void setTextSize(int i, float f)
	{
		// Converts to pixels first: 14 in dip units on a density-2 screen gives 28 px.
		setTextSizeInternal(TypedValue.applyDimension(i, f, resources.getDisplayMetrics()));
	}

	public void setTypefaceInternal(Typeface typeface)
	{
		if(paint.getTypeface() != typeface)
		{
			paint.setTypeface(typeface);
			updateLayout();
		}
	}

	public void setTypefaceStyle(Typeface typeface, int style)
	{
		if(style > 0)
		{
			Typeface typeface1;
			if(typeface == null)
				typeface1 = Typeface.defaultFromStyle(style);
			else
				typeface1 = Typeface.create(typeface, style);
			setTypefaceInternal(typeface1);
			int typefaceStyle;
			if(typeface1 != null)
				typefaceStyle = typeface1.getStyle();
			else
				typefaceStyle = 0;
			// Fake bold and italic where the typeface itself does not provide them
			int missing = style & ~typefaceStyle;
			// Example: style 3 (bold and italic) on a typeface whose own style is 1 gives missing
			// 2, so no fake bold and a -0.25 skew.
			paint.setFakeBoldText((missing & 1) != 0);
			paint.setTextSkewX((missing & 2) != 0 ? -0.25F : 0.0F);
		} else
		{
			// A non-positive style clears both fakes and uses the typeface as given.
			paint.setFakeBoldText(false);
			paint.setTextSkewX(0.0F);
			setTypefaceInternal(typeface);
		}
	}

	static 
	{
		// Order matters: the constructor's switch maps indexes 0 to 3 to these entries.
		TEXT_ATTRS = new int[] {
			android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle, android.R.attr.textColor
		};
		TEXT_APPEARANCE_ATTRS = new int[] {
			android.R.attr.textAppearance
		};
	}
}
