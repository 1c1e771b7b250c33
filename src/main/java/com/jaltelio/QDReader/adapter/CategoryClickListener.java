/*
 * Opens the category detail screen for one category when its row is clicked, passing the category
 * id, name, a source label and the site as intent extras. It then reports a stat key through
 * openUrlOnce. siteId is read from the adapter at click time rather than at construction, so a
 * later setCategories changes the site that is sent.
 */
package com.jaltelio.QDReader.adapter;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.BookStoreCategoryDetailActivity;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.util.HashUtil;

import org.json.JSONObject;

class CategoryClickListener
        implements View.OnClickListener
{
  final CategoryAdapter adapter;
  final JSONObject category;

  CategoryClickListener(CategoryAdapter paramCategoryAdapter, JSONObject paramJSONObject)
  {
    this.adapter = paramCategoryAdapter;
    this.category = paramJSONObject;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    String categoryName = this.category.optString("CategoryName");
    localIntent.putExtra("CategoryId", this.category.optInt("CategoryId"));
    localIntent.putExtra("CategoryName", categoryName);
    // The source label is a string resource followed directly by the category name.
    localIntent.putExtra("addfrom", this.adapter.context.getString(2131165646) + categoryName);
    localIntent.putExtra("siteId", this.adapter.siteId);
    localIntent.setClass(this.adapter.context, BookStoreCategoryDetailActivity.class);
    // After the activity starts, the context is cast to BaseActivity for openUrlOnce, with the key
    // "qd_C_" + encoded name + "_" + the gender label for the site. A context of any other type
    // throws at this cast.
    this.adapter.context.startActivity(localIntent);
    ((BaseActivity)this.adapter.context).openUrlOnce("qd_C_" + HashUtil.encode(categoryName) + "_" + ((BaseActivity)this.adapter.context).getGenderLabel(this.adapter.siteId), false);
  }
}
