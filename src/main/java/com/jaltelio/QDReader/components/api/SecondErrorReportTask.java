/*
 * Posted by BookDetailTask when the detail request succeeded but the discount request failed; on
 * the Handler's thread it hands the discount response's error message to the task's listener, if
 * set.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpResp;

class SecondErrorReportTask
  implements Runnable
{
  final BookDetailTask task;
  final QDHttpResp response;

  SecondErrorReportTask(BookDetailTask task, QDHttpResp response)
  {
    this.task = task;
    this.response = response;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void run()
  {
    if (this.task.callback != null)
      this.task.callback.onMessage(this.response.getErrorMessage());
  }
}
