package com.jaltelio.QDReader.widget.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Click on a row of a ListDialogBuilder list: tells the list's listener the row's position; the
 * dialog stays open for its buttons.
 */
class ItemClickListener implements AdapterView.OnItemClickListener
{
  final ListDialogBuilder builder;
  final BaseAdapter adapter;
  final DialogInterface.OnClickListener listener;

  ItemClickListener(ListDialogBuilder builder, BaseAdapter adapter, DialogInterface.OnClickListener listener)
  {
    this.builder = builder;
    this.adapter = adapter;
    this.listener = listener;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    if (listener != null)
      listener.onClick(builder.dialog, position);
  }
}
