/*
 * Supplies the cells of the interaction tool's grid from state held in InteractionToolContentView.
 * In donate mode the cells are the view's gears; otherwise they are the strings in idList, which
 * the constructor fills for types 2 and 3. getView reuses cells through a ViewHolder stored as the
 * view tag and picks the layout by mode. It styles each cell as the selected index, an entry
 * beyond userTicketAll, or a normal one. Every call reads contentView fields afresh, so a change
 * to them shows only after notifyDataSetChanged.
 */
package com.jaltelio.QDReader.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jaltelio.QDReader.components.entity.DonateGear;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.ArrayList;

class InteractionToolAdapter
  extends BaseAdapter
{
  final InteractionToolContentView contentView;

  public InteractionToolAdapter(InteractionToolContentView paramInteractionToolContentView)
  {
    super();
    this.contentView = paramInteractionToolContentView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    // In donate mode idList is left as it is.
    if (!paramInteractionToolContentView.isDonateMode) {
      loadDefaultItems();
    }
  }
  
  // Fills the numbered choices for the tool type; the last entry gets its own label.
  private void loadDefaultItems()
  {
    // An existing list is cleared in place rather than replaced, so the same list object keeps
    // being used by the content view.
    if (this.contentView.idList != null) {
      this.contentView.idList.clear();
    } else {
      this.contentView.idList = new ArrayList<>();
    }
    // Type 3 gets 1 to 9 plus the labelled tenth, and type 2 gets 1 to 5 plus the labelled sixth.
    // Any other type leaves the list empty, so getCount returns 0.
    if (this.contentView.type == 3)
    {
      for (int i = 1; i <= 10; i++) {
        this.contentView.idList.add(i == 10 ? this.contentView.getResources().getString(2131166109) : String.valueOf(i));
      }
    }
    else if (this.contentView.type == 2)
    {
      for (int i = 1; i <= 6; i++) {
        this.contentView.idList.add(i == 6 ? this.contentView.getResources().getString(2131166109) : String.valueOf(i));
      }
    }
  }
  
  @Override
  public int getCount()
  {
    // The count comes from gears in donate mode and from idList otherwise, so the list for the
    // current mode must be non-null.
    return this.contentView.isDonateMode ? this.contentView.gears.size() : this.contentView.idList.size();
  }
  
  @Override
  public Object getItem(int position)
  {
    return this.contentView.isDonateMode ? this.contentView.gears.get(position) : this.contentView.idList.get(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    // The position itself serves as the id.
    return position;
  }
  
  @Override
  public View getView(int position, View paramView, ViewGroup paramViewGroup)
  {
    ViewHolder localViewHolder;
    // New cells are inflated without attaching to the parent, and the holder is kept as the tag so
    // a recycled cell skips the findViewById lookups.
    if (paramView == null)
    {
      View localView;
      if (!this.contentView.isDonateMode) {
        localView = this.contentView.inflater.inflate(2130903205, paramViewGroup, false);
      } else {
        localView = this.contentView.inflater.inflate(2130903206, paramViewGroup, false);
      }
      localViewHolder = new ViewHolder(this.contentView, localView);
      localView.setTag(localViewHolder);
      paramView = localView;
    }
    else
    {
      localViewHolder = (ViewHolder)paramView.getTag();
    }
    if (this.contentView.isDonateMode)
    {
      DonateGear localDonateGear = this.contentView.gears.get(position);
      // The first gear drawn with selected set becomes the selection, but only while selectedIndex
      // is still -1, so a selection already made is not overwritten.
      if ((localDonateGear.selected) && (this.contentView.selectedIndex == -1)) {
        this.contentView.selectedIndex = position;
      }
      // Gears priced at or above maxVoteValue show their unit in the tip line instead of the sub
      // line.
      if (localDonateGear.price >= this.contentView.maxVoteValue)
      {
        localViewHolder.subText.setVisibility(View.GONE);
        localViewHolder.tipText.setVisibility(View.VISIBLE);
        localViewHolder.tipText.setText(localDonateGear.unit);
      }
      else
      {
        localViewHolder.tipText.setVisibility(View.GONE);
        localViewHolder.subText.setVisibility(View.VISIBLE);
        localViewHolder.subText.setText(localDonateGear.unit);
      }
      localViewHolder.titleText.setText(localDonateGear.text);
    }
    else
    {
      localViewHolder.titleText.setText((CharSequence)this.contentView.idList.get(position));
      // setText with an int loads a string resource, so type 2 lists and all other types show
      // different sub labels.
      localViewHolder.subText.setText(this.contentView.type == 2 ? 2131166570 : 2131166401);
      // Position 9 is the labelled tenth entry of a type 3 list. Type 2 lists have 6 entries, so
      // their labelled entry is at position 5.
      if (position == (this.contentView.type == 2 ? 5 : 9)) {
        localViewHolder.subText.setVisibility(View.GONE);
      } else {
        localViewHolder.subText.setVisibility(View.VISIBLE);
      }
      localViewHolder.tipText.setVisibility(View.GONE);
    }
    // The selected style is checked first, so a selected entry is never shaded even when it lies
    // beyond userTicketAll.
    if (this.contentView.selectedIndex == position)
    {
      paramView.setBackgroundResource(2130838035);
      // Title and sub text get the same colour; tipText is not recoloured in any branch.
      int i = this.contentView.getContext().getResources().getColor(2131296351);
      localViewHolder.titleText.setTextColor(i);
      localViewHolder.subText.setTextColor(i);
    }
    else
    {
      // Example: with userTicketAll 3 and 10 entries, positions 3 to 8 are shaded. Position 9,
      // the last, keeps the normal look. A userTicketAll of 0 or less shades nothing.
      boolean isLast = position == getCount() - 1;
      // Entries past the available count are drawn differently, except the last one.
      if ((!this.contentView.isDonateMode) && (this.contentView.userTicketAll > 0) && (!isLast) && (position + 1 > this.contentView.userTicketAll))
      {
        paramView.setBackgroundResource(2130838034);
        int i = this.contentView.getContext().getResources().getColor(2131296330);
        localViewHolder.titleText.setTextColor(i);
        localViewHolder.subText.setTextColor(i);
      }
      else
      {
        paramView.setBackgroundResource(2130837860);
        int i = this.contentView.getContext().getResources().getColor(2131296313);
        localViewHolder.titleText.setTextColor(i);
        localViewHolder.subText.setTextColor(i);
      }
    }
    return paramView;
  }
}
