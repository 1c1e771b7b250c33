/*
 * Supplies the rows of SortPopup's option list from its orderOptions JSON array. Each row shows
 * the option's Name and is drawn as checked when its Value matches the popup's selectedOrder,
 * ignoring case. Row views are reused through a ChoiceViewHolder stored in the view's tag.
 */
package com.jaltelio.QDReader.view.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

class ChoiceAdapter extends BaseAdapter
{
  
  /**
   * <p>外部类引用</p>
   */
  final SortPopup dialog;
  
  /**
   * <p>构造方法</p>
   * @param sort
   */
  ChoiceAdapter(SortPopup sort)
  {
    this.dialog = sort;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public int getCount()
  {
    //获取数量
    return dialog.orderOptions != null ? dialog.orderOptions.length() : 0;
  }

  @Override
  public Object getItem(int position)
  {
    // Items are not exposed; getView reads the JSON array directly by position.
    return null;
  }

  @Override
  public long getItemId(int position)
  {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // Recycled views already carry their holder as a tag, so only new views are inflated and
    // looked up.
    View itemView = convertView;
    ChoiceViewHolder holder = null;
    if(convertView == null)
    {
      //填充布局
      itemView = dialog.inflater.inflate(R.layout.listitem_sort_popup, null);
      //布局持有者
      holder = new ChoiceViewHolder(dialog);
      //视图ID
      holder.colorBar = itemView.findViewById(R.id.colorBar);
      //文本ID
      holder.nameText = (TextView)itemView.findViewById(R.id.nameText);
      holder.checkMark = itemView.findViewById(R.id.checkMark);
      //布局持有者ID
      itemView.setTag(holder);
    }else{
      //布局持有者
      holder = (ChoiceViewHolder)itemView.getTag();
    }
    
    //Json对象
    JSONObject item = dialog.orderOptions.optJSONObject(position);
    String value = item.optString("Value");
    holder.nameText.setText(item.optString("Name"));
    // Both branches set all three views, because a reused row may still show the other state. For
    // example, Value "hot" matches selectedOrder "HOT".
    if(dialog.selectedOrder.equalsIgnoreCase(value))
    {
      holder.nameText.setTextColor(0xffcc3642);
      holder.checkMark.setVisibility(View.VISIBLE);
      holder.colorBar.setBackgroundColor(0xffcc3642);
    }else{
      holder.nameText.setTextColor(0xff333333);
      holder.checkMark.setVisibility(View.GONE);
      holder.colorBar.setBackgroundColor(0xffdcdcdc);
    }
    
    return itemView;
  }
  
}
