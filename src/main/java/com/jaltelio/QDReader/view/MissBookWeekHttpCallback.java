/*
 * Handles the HTTP reply for the weekly book list. When Result is non-negative, the Data array is
 * parsed into BookInfo objects that replace the view's items, and then initScrollListener is
 * called. A missing reply or JSON body only stops the refresh indicator. Errors stop it and show
 * the reply's error message as a toast.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.components.entity.BookInfo;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.widget.QDToast;

import org.json.JSONArray;
import org.json.JSONObject;

class MissBookWeekHttpCallback extends QDHttpCallback {
   final MissBookWeekView outer;

   MissBookWeekHttpCallback(MissBookWeekView paramMissBookWeekView) {
      this.outer = paramMissBookWeekView;
      if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
         System.out.print(AntiLazyLoad.class);
      }
   }

   @Override
   public void onError(QDHttpResp paramQDHttpResp) {
      super.onError(paramQDHttpResp);
      this.outer.setRefreshing(false);
      QDToast.Show(this.outer.activity, paramQDHttpResp.getErrorMessage(), false);
   }

   @Override
   public void onSuccess(QDHttpResp paramQDHttpResp) {
      super.onSuccess(paramQDHttpResp);
      if (paramQDHttpResp == null) {
         this.outer.setRefreshing(false);
         return;
      }
      JSONObject localJSONObject1 = paramQDHttpResp.getJsonObject();
      if (localJSONObject1 == null) {
         this.outer.setRefreshing(false);
         return;
      }
      // A negative Result takes the same path as a transport error: refreshing stops and
      // getErrorMessage is shown.
      if (localJSONObject1.optInt("Result") < 0) {
         onError(paramQDHttpResp);
         return;
      }
      JSONArray localJSONArray = localJSONObject1.optJSONArray("Data");
      if (localJSONArray != null) {
         try {
            // Items are cleared only when Data has at least one entry, so an empty or absent array
            // keeps the old list.
            if (localJSONArray.length() > 0) {
               if(this.outer.items.size()>0)
            	   this.outer.items.clear();
               for (int i = 0; i < localJSONArray.length(); i++) {
                  JSONObject localJSONObject2 = localJSONArray.getJSONObject(i);
                  this.outer.items.add(new BookInfo(localJSONObject2));
               }
            }
         } catch (Exception localException) {
            // A bad entry stops parsing at that point, but entries already added stay; a failure
            // at index 3 leaves 3 books.
            QDLog.exception(localException);
         }
      }
      this.outer.initScrollListener();
   }
}
