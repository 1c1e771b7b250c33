/*
 * Feeds an ExpandableListView from the shared BuyPagerLayout: each group is one JSON object in
 * unitData.tabData, and its children are the chapter JSONArray cached in unitData.tabCache under
 * that group's UnitId. A group whose UnitId is not cached reports zero children. Tapping its arrow
 * image (ChildClickListener) expands it and calls loadPage. Tapping the rest of a group row
 * toggles its checkbox (GroupClickListener). CheckChangeListener then writes IsChecked into the
 * group JSON, runs the ActionCallback and redraws the list.
 */
package com.jaltelio.QDReader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.widget.QDCheckBox;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChapterListAdapter extends BaseExpandableListAdapter
{
    private LayoutInflater inflater;
    /**
     * Package-visible so ChildClickListener can expand and collapse groups on it.
     */
    ExpandableListView listView;
    /**
     * Source of every row: tabData (groups), tabCache (chapters per UnitId), userId, loadedPages
     * and loadPage; it is read afresh on each bind.
     */
    com.jaltelio.QDReader.view.buy.BuyPagerLayout unitData;
    private RelativeLayout container;
    /**
     * Run by CheckChangeListener after each checkbox change, before the list is redrawn.
     */
    ActionCallback cacheManager;
    private Context context;
    /**
     * One listener instance serves every group checkbox; it finds the group from the Integer tag
     * set in getGroupView.
     */
    CheckChangeListener checkChangeListener = new CheckChangeListener(this);

    public ChapterListAdapter(Context context, com.jaltelio.QDReader.view.buy.BuyPagerLayout buyPagerLayout, ExpandableListView expandableListView, RelativeLayout relativeLayout, ActionCallback actionCallback)
    {
        // Keeps the class from being pre-verified
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.unitData = buyPagerLayout;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listView = expandableListView;
        this.container = relativeLayout;
        this.cacheManager = actionCallback;
        // A tap on a group row toggles its checkbox instead of expanding it, so expansion only
        // happens through the arrow image.
        expandableListView.setOnGroupClickListener(new GroupClickListener(this));
    }


    /**
     * Every child and group id is 0; hasStableIds returns false, so ids are not promised to
     * identify rows.
     */
    public long getChildId(int groupPosition, int childPosition)
    {
        return 0L;
    }


    /**
     * Looks up the group's UnitId, then the chapter array cached under it. Returns null when
     * tabData is null, the group index is past its end, the unit has no cache entry yet or
     * childPosition is past the chapter list.
     */
    public Object getChild(int groupPosition, int childPosition)
    {
        JSONObject chapter = null;
        if (unitData.tabData != null && groupPosition < unitData.tabData.length()) {
            long unitId = unitData.tabData.optJSONObject(groupPosition)
                    .optLong("UnitId", 0L);
            if (unitData.tabCache.indexOfKey(unitId) > -1) {
                JSONArray chapters = unitData.tabCache.get(unitId);
                if (chapters != null && chapters.length() > childPosition) {
                    chapter = chapters.optJSONObject(childPosition);
                }
            }
        }
        return chapter;
    }


    /**
     * Returns the cached chapter count for the group's UnitId, or 0 when tabData is missing, the
     * position is out of range or nothing is cached, so a group stays empty until tabCache holds
     * its chapters.
     */
    public int getChildrenCount(int position)
    {
        int childCount=0;
        if (unitData.tabData != null && position < unitData.tabData.length())
        {
            long unitId = unitData.tabData.optJSONObject(position)
                    .optLong("UnitId", 0L);
            if (unitData.tabCache.indexOfKey(unitId) > -1) {
                JSONArray chapters = unitData.tabCache.get(unitId);

                if (chapters!= null && chapters.length() > 0)
                  return chapters.length();
            }
        }

        return childCount;
    }


    /**
     * optJSONObject returns null for an out-of-range position, so null covers both an empty
     * tabData and a bad index.
     */
    public Object getGroup(int position)
    {
        if(this.unitData.tabData!=null&&this.unitData.tabData.length()>0)
            return this.unitData.tabData.optJSONObject(position);


        return null;
    }


    public int getGroupCount()
    {
        if(unitData.tabData!=null&&unitData.tabData.length()>0)
            return unitData.tabData.length();

        return 0;
    }


    public long getGroupId(int groupPosition)
    {
        return 0L;
    }

    /**
     * Binds one unit row: name, a chapter and word summary, checkbox state, arrow, buy-type label
     * and spinner. The holder is created once per inflated row and reused through the view tag.
     */
    public View getGroupView(int position, boolean expanded,
                             View convertView, ViewGroup parent)
    {
        AutoBuyItemHolder holder = null;
        JSONObject parentData = null;

        try
        {
            // getJSONObject throws on a bad index; the exception is logged, parentData stays null
            // and convertView is returned without binding.
            parentData = this.unitData.tabData
                    .getJSONObject(position);
        }
        catch (Exception e)
        {
            QDLog.exception(e);
        }

        if (parentData != null) {
            if (convertView == null)
            {
                convertView = this.inflater.inflate(R.layout.chapterlist_group_item, null);

                holder = new AutoBuyItemHolder(this);
                holder.nameText = (TextView) convertView.findViewById(R.id.textView1);
                holder.checkBox = (QDCheckBox) convertView.findViewById(R.id.checkBox);

                holder.updateText = (TextView) convertView.findViewById(R.id.textView2);
                holder.bookNameText = (TextView) convertView.findViewById(R.id.textViewBookName);
                holder.coverImage = ((ImageView) convertView.findViewById(R.id.imageView1));
                holder.progressBar = ((ProgressBar) convertView.findViewById(R.id.progressBar));
                holder.divider =  convertView.findViewById(R.id.divider);
                holder.container =  convertView.findViewById(R.id.itemLayout);

                convertView.setTag(holder);
            }
            else {
                holder = (AutoBuyItemHolder) convertView.getTag();
            }
            // Group 0 hides its itemLayout block; all other groups show it.
            if (position == 0) {
                holder.container.setVisibility(View.GONE);
            } else {
                holder.container.setVisibility(View.VISIBLE);
            }
            // The divider shows under an expanded group and under the last group; collapsed groups
            // in between hide it.
            if ((position != this.unitData.tabData.length() - 1) && (!expanded))
                holder.divider.setVisibility(View.GONE);
            else {
                holder.divider.setVisibility(View.VISIBLE);
            }
            holder.nameText.setText(parentData.optString("UnitName"));

            // Words are shown in units of ten thousand by integer division, e.g. WordsCount 123456
            // gives 12 and 9999 gives 0.
            long wordCount = parentData.optLong("WordsCount", 0L);
            String updatetimeStr =  getString2(R.string.volume)
                    + parentData.optInt("ChapterCount", 0) + getString2(R.string.zhang) + "  " + (wordCount / 10000L) + getString2(R.string.wan);
            holder.updateText.setText(updatetimeStr);
            // The shared listener is detached before setCheck, so a state change made while
            // restoring a recycled row cannot reach checkChangeListener, which writes IsChecked
            // and notifies the adapter.
            holder.checkBox.setOnCheckedChangeListener(null);
            // The unit whose UnitId equals unitData.userId is shown checked whatever its IsChecked
            // says.
            if (parentData.optLong("UnitId", 0L) == unitData.userId) {
                holder.checkBox.setCheck(true);
            } else {
                int isChecked = parentData.optInt("IsChecked", 0);
                holder.checkBox.setCheck(isChecked == 1);
            }
            // The position tag is how the shared listener knows which group changed.
            holder.checkBox.setTag(Integer.valueOf(position));
            holder.checkBox.setOnCheckedChangeListener(checkChangeListener);
            if (expanded)
                holder.coverImage.setImageResource(R.drawable.arrow_up);
            else {
                holder.coverImage.setImageResource(R.drawable.arrow_down);
            }
            int buytype = parentData.optInt("BuyType", 0);
            // BuyType 0 shows the checkbox; 1 and 2 hide it with INVISIBLE, keeping its space, and
            // show a text label. Any other value changes neither view, so a recycled row keeps its
            // earlier visibilities.
            if (buytype == 0) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.bookNameText.setVisibility(View.GONE);
            } else if (buytype == 1) {
                holder.checkBox.setVisibility(View.INVISIBLE);
                holder.bookNameText.setVisibility(View.VISIBLE);
                holder.bookNameText.setText(getString2(R.string.mianfeishichu));
            } else if (buytype == 2) {
                holder.checkBox.setVisibility(View.INVISIBLE);
                holder.bookNameText.setVisibility(View.VISIBLE);
                holder.bookNameText.setText(getString2(R.string.limianfeishichu));
            }

            // The spinner is visible only when loadedPages contains the UnitId as a string, "0" if
            // the key is absent.
            if (this.unitData.loadedPages.contains(parentData.optString("UnitId", "0")))
                holder.progressBar.setVisibility(View.VISIBLE);
            else {
                holder.progressBar.setVisibility(View.GONE);
            }
            // The listener captures the expanded state at bind time; each rebind replaces it with
            // the current one.
            holder.coverImage.setOnClickListener(new ChildClickListener(this, expanded, position));
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    /**
     * Chapter rows are not selectable.
     */
    @Override
    public boolean isChildSelectable(int i, int i2)
    {
        return false;
    }

    /**
     * The framework passes the group position first and the child position second, so
     * childPosition holds the group index and gravity the chapter index here.
     */
    @Override
    public View getChildView(int childPosition, int gravity, boolean isLastChild, View convertView, ViewGroup parent)
    {
        Object child = getChild(childPosition, gravity);
        if (child != null) {
            JSONObject chapter = (JSONObject)child;
            TitleViewHolder titleViewHolder;
            if (convertView == null)
            {
                convertView = this.inflater.inflate(R.layout.chapter_child_item, null);
                titleViewHolder = new TitleViewHolder(this);
                titleViewHolder.text = ((TextView)convertView.findViewById(R.id.tv_title));
                titleViewHolder.view = convertView.findViewById(R.id.child_divider);

                convertView.setTag(titleViewHolder);
            }
            else {
                titleViewHolder = (TitleViewHolder)convertView.getTag();
            }
            // The chapter array is fetched again only for the divider, which the unit's last
            // chapter hides; a non-null child means this key is cached.
            long unitId = this.unitData.tabData.optJSONObject(childPosition)
                    .optLong("UnitId", 0L);

            JSONArray chapters = this.unitData.tabCache.get(unitId);
            if (gravity == chapters.length() - 1)
                titleViewHolder.view.setVisibility(View.GONE);
            else {
                titleViewHolder.view.setVisibility(View.VISIBLE);
            }
            titleViewHolder.text.setText(chapter.optString("ChapterName"));
        }
        return convertView;
    }

    /**
     * Resolves a string resource through the stored Context.
     */
    private String getString2(int Rstring)
    {
        return this.context.getResources().getString(Rstring);
    }
}
