/*
 * Lists categories held in a JSONArray, reusing row views through an ItemHolder kept in each
 * view's tag. Each row reads its name, count, image URL and hot flag from one JSON object and gets
 * a CategoryClickListener bound to that object. setCategories replaces the array and the siteId
 * together and notifies the list. The listener reads siteId back from the adapter when a row is
 * tapped.
 */
package com.jaltelio.QDReader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.bookitem.ItemHolder;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryAdapter extends BaseAdapter
{
  JSONArray categories;
  Context context;
  /**
   * Stays 0 until setCategories is called; it picks the row background and is passed on in the
   * click intent.
   */
  int siteId;

  public CategoryAdapter(Context paramContext, JSONArray paramJSONArray)
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
    this.categories = paramJSONArray;
    this.context = paramContext;
  }

  @Override
  public int getCount()
  {
    if (this.categories != null)
      return this.categories.length();
    return 0;
  }

  @Override
  public Object getItem(int position)
  {
    // Returns the boxed position, not the JSON object for that row.
    return Integer.valueOf(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public View getView(int position, View paramView, ViewGroup paramViewGroup)
  {
      ItemHolder itemHolder;

    // A fresh row is inflated and its holder cached in the tag; recycled rows reuse that holder
    // and skip the inflate.
    if (paramView == null)
    {
      paramView = LayoutInflater.from(this.context).inflate(2130903132, null);
        itemHolder = new ItemHolder(paramView);
        paramView.setTag(itemHolder);
    }
    else
    {
      itemHolder = (ItemHolder)paramView.getTag();
    }
    if (this.categories != null)
    {
      // Any exception while filling the row is logged through QDLog, and the view is still
      // returned.
      try
      {
        JSONObject localJSONObject = this.categories.optJSONObject(position);
        // A missing or non-object entry leaves a recycled row showing whatever it was last bound
        // to.
        if (localJSONObject != null)
        {
          // Sites 0 and 1 set the same background; any other siteId leaves the background as it
          // was.
          switch (this.siteId)
          {
          case 0:
            itemHolder.container.setBackgroundResource(2130837784);
            break;
          case 1:
            itemHolder.container.setBackgroundResource(2130837784);
            break;
          default:
            break;
          }
          itemHolder.titleText3.setText(localJSONObject.optString("CategoryName"));
          // The raw count string is joined directly to a suffix string resource.
          itemHolder.subtitleText2.setText(localJSONObject.optString("CategoryDataCount") + this.context.getResources().getString(2131165308));
          itemHolder.cover.setImageUrl(localJSONObject.optString("Url"));
          if (localJSONObject.optInt("IsHot") == 1)
            itemHolder.iconImage.setVisibility(View.VISIBLE);
          else
            itemHolder.iconImage.setVisibility(View.GONE);
          itemHolder.container.setOnClickListener(new CategoryClickListener(this, localJSONObject));
        }
      }
      catch (Exception localException)
      {
        QDLog.exception(localException);
      }
    }
    return paramView;
  }

  public void setCategories(JSONArray paramJSONArray, int siteId)
  {
    this.categories = paramJSONArray;
    this.siteId = siteId;
    notifyDataSetChanged();
  }
}
