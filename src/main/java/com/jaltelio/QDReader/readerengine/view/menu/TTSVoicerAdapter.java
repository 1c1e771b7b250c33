/*
 * Lists the entries of the menu's voicerList by nickname and marks the entry whose name equals the
 * SpeechManager's current voice name. Binding the marked row also writes its nickname into
 * menu.voicerText, so that label follows the current voice whenever that row is drawn. Rows are
 * recycled through TTSVoicerViewHolder and painted white on every bind, the same way as the timer
 * list.
 */
package com.jaltelio.QDReader.readerengine.view.menu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader.components.entity.VoiceInfo;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.ThemeUtils;
import com.jaltelio.QDReader.readerengine.ColorRes;
import com.jaltelio.QDReader.readerengine.LayoutIds;
import com.jaltelio.QDReader.readerengine.ViewIds;

class TTSVoicerAdapter extends BaseAdapter
{
  final QDReaderTTSPlayMenu menu;
  
  TTSVoicerAdapter(QDReaderTTSPlayMenu paramQDReaderTTSPlayMenu)
  {
    menu = paramQDReaderTTSPlayMenu;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public int getCount()
  {
    return menu.voicerList.size();
  }
  
  @Override
  public Object getItem(int position)
  {
    return menu.voicerList.get(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    TTSVoicerViewHolder holder;
    if (convertView == null)
    {
      convertView = menu.inflater.inflate(LayoutIds.readmenu_tts_voicer_listitem_layout, parent, false);
      holder = new TTSVoicerViewHolder();
      holder.nameText = ((TextView)convertView.findViewById(ViewIds.txvVoicer));
      holder.arrowView = ((ImageView)convertView.findViewById(ViewIds.imgVoicerArrow));
      convertView.setTag(holder);
    }
    else
    {
      holder = (TTSVoicerViewHolder)convertView.getTag();
    }
    // A null entry leaves the name and the arrow as they were, but the row is still recoloured.
    VoiceInfo voicerItem = menu.voicerList.get(position);
    if (voicerItem != null)
    {
      holder.nameText.setText(voicerItem.nickname);
      // Matching is by name, not nickname. If two entries share a name, both show the arrow, and
      // the label takes whichever was bound last.
      if (voicerItem.name.equals(menu.speechManager.getVoiceName()))
      {
        holder.arrowView.setVisibility(View.VISIBLE);
        menu.voicerText.setText(voicerItem.nickname);
      }
      else
      {
        holder.arrowView.setVisibility(View.INVISIBLE);
      }
    }
    int color = menu.context.getResources().getColor(ColorRes.TextColorWhite);
    ThemeUtils.setColor(holder.nameText, color);
    ThemeUtils.setColor(holder.arrowView, color);
    ThemeUtils.setColorByTag((ViewGroup)convertView, "readmenu_line", color);
    return convertView;
  }
}
