/*
 * Vertical layout around an inflated row holding an agreement check box and text, which it flows
 * beside the box and onto a second line. After setText, every measure pass reruns updateText.
 * updateText reads the measured widths and uses measureSplitIndex to find the first character that
 * no longer fits. It puts the head in suggestText and the rest in expandText, indented past the
 * box. Text from the last 《 onward is highlighted and the rest shown in grey through
 * Html.fromHtml.
 */
package com.jaltelio.QDReader.widget.agreetextview;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.widget.ViewIds;
import com.jaltelio.QDReader.widget.LayoutIds;

public class AgreeView extends LinearLayout
{
  private CheckBox agreeCheckBox;
  private float availableWidth;
  private float checkBoxWidth;
  private View contentView;
  private TextView expandText;
  private LayoutInflater inflater;
  private TextView suggestText;
  private String text;
  /**
   * Result of the latest measureSplitIndex: -1 or 0 means the text is not split.
   */
  private int splitIndex;

  public AgreeView(Context context)
  {
    super(context);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
    init();
  }

  public AgreeView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init();
  }

  private void init()
  {
    this.inflater = LayoutInflater.from(getContext());
    setOrientation(LinearLayout.VERTICAL);
    initViews();
  }

  /**
   * Depends on measured sizes: before the first measure all widths are zero, so availableWidth is
   * negative and the text is treated as unsplit.
   */
  private void updateText()
  {
    LinearLayout.LayoutParams suggestParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    suggestParams.setMargins(DensityUtil.dp2px(getContext(), 5.0F), 0, 0, 0);
    this.suggestText.setLayoutParams(suggestParams);
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    // The left margin lines the second line up after the box, and the negative top margin pulls it
    // up by 5dp.
    localLayoutParams.setMargins(this.agreeCheckBox.getMeasuredWidth() + DensityUtil.dp2px(getContext(), 5.0F), -DensityUtil.dp2px(getContext(), 5.0F), 0, 0);
    this.expandText.setLayoutParams(localLayoutParams);
    this.splitIndex = measureSplitIndex(this.text);
    // Splits at 0 or at the full length are excluded, because they would leave one side empty.
    if ((this.splitIndex > 0) && (this.splitIndex < this.text.length()))
    {
      String head = this.text.substring(0, this.splitIndex);
      if (head.contains("《"))
      {
        int open = head.lastIndexOf("《");
        // With a 》 after the last 《, the head is shown only up to just before that 》: grey before
        // 《, highlighted from 《.
        if (head.contains("》") && head.lastIndexOf("》") > open)
        {
          int close = head.lastIndexOf("》");
          Spanned spanned = Html.fromHtml("<font color='#999999'>" + head.substring(0, open) + "</font>" + "<font color='#cb0b3e'>" + head.substring(open, close) + "</font>");
          this.suggestText.setText(spanned);
          this.expandText.setVisibility(View.INVISIBLE);
        }
        else
        {
          Spanned spanned = Html.fromHtml("<font color='#999999'>" + head.substring(0, open) + "</font>" + "<font color='#cb0b3e'>" + head.substring(open, head.length()) + "</font>");
          this.suggestText.setText(spanned);
        }
      }
      else
      {
        this.suggestText.setText(Html.fromHtml("<font color='#999999'>" + head + "</font>"));
      }
      this.expandText.setVisibility(View.VISIBLE);
      String tail = this.text.substring(this.splitIndex, this.text.length());
      // A tail that opens its own 《 is shown plain. A tail holding only 》 closes a title opened in
      // the head, so the whole tail is highlighted.
      if (tail.contains("《"))
      {
        this.expandText.setText(tail);
      }
      else if (tail.contains("》"))
      {
        Spanned spanned = Html.fromHtml("<font color='#cb0b3e'>" + tail + "</font>");
        this.expandText.setText(spanned);
      }
      else
      {
        this.expandText.setText(tail);
      }
    }
    else
    {
      // Unsplit text goes whole into suggestText, grey before the last 《 and highlighted from it.
      int open = this.text.lastIndexOf("《");
      Spanned spanned = Html.fromHtml("<font color='#999999'>" + this.text.substring(0, open) + "</font>" + "<font color='#cb0b3e'>" + this.text.substring(open, this.text.length()) + "</font>");
      this.suggestText.setText(spanned);
    }
  }

  // Finds where the text stops fitting beside the check box; -1 when it is not split.
  private int measureSplitIndex(String content)
  {
    float usedWidth = 0.0F;
    this.checkBoxWidth = this.agreeCheckBox.getMeasuredWidth();
    // This is the width left for text on the first line: content width minus the box and a 5dp
    // gap.
    this.availableWidth = (this.contentView.getMeasuredWidth() - this.checkBoxWidth - DensityUtil.dp2px(getContext(), 5.0F));
    if (this.availableWidth < 0.0F)
      return -1;
    if (content == null)
      return -1;
    char[] chars = content.toCharArray();
    int index = -1;
    for (int i = 0; i < chars.length; i++)
    {
      // Each character is measured on its own with suggestText's paint.
      float charWidth = this.suggestText.getPaint().measureText(chars, i, 1);
      usedWidth += charWidth;
      // The loop stops at the first character after which less than one more character of the same
      // width would fit. Example: with 100px available and 10px characters, after i=8 used is 90
      // and 10 is not below 10. After i=9 used is 100 and 0 is below 10, so index is 9.
      if (this.availableWidth - usedWidth < charWidth)
      {
        index = i;
        if (index != -1)
        {
          String rest = "";
          for (int k = index; k < chars.length; k++)
            rest = rest + chars[k];
        }
        break;
      }
    }
    if (index > 0)
    {
      // A stop two characters from the end returns -1 and keeps the text on one line. Otherwise a
      // stop at 9 becomes split index 10, so characters 0 to 9 stay on the first line.
      if (index == chars.length - 2)
        return -1;
      index++;
    }
    return index;
  }

  private void initViews()
  {
    setOrientation(LinearLayout.VERTICAL);
    this.contentView = this.inflater.inflate(LayoutIds.agreeview_layout, null);
    this.suggestText = ((TextView)this.contentView.findViewById(ViewIds.suggesttext));
    this.expandText = ((TextView)this.contentView.findViewById(ViewIds.expendtext));
    this.agreeCheckBox = ((CheckBox)this.contentView.findViewById(ViewIds.agree_checkbox));
    // Checked by default, so isAgreed returns true until the user unchecks the box.
    this.agreeCheckBox.setChecked(true);
    addView(this.contentView);
  }

  public boolean isAgreed()
  {
    return this.agreeCheckBox.isChecked();
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Rerun on every measure, because the split depends on the widths just measured.
    if (this.text != null)
      updateText();
  }

  public void setText(String text)
  {
    this.text = text;
    // Lays out at once with the widths measured so far; the next onMeasure lays it out again.
    updateText();
  }
}
