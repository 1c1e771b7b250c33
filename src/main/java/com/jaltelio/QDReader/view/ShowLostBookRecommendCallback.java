/*
 * Fills ShowLostBookView's right column from an HTTP reply, in the same way the list callback
 * fills the left one. Both outcomes clear refreshing, and errors go to setLoadingError. On success
 * the Data array is stored in bookList and bound entry by entry to the column's BookCardView
 * children, each tagged with a fixed string.
 */
package com.jaltelio.QDReader.view;

import android.view.View;
import com.jaltelio.QDReader.components.entity.BookCardInfo;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONException;

class ShowLostBookRecommendCallback extends QDHttpCallback
{
	final ShowLostBookView owner;

	ShowLostBookRecommendCallback(ShowLostBookView view)
	{
		super();
		owner = view;
		if(NotDoVerifyClasses.DO_VERIFY_CLASSES)
			System.out.print(AntiLazyLoad.class);
	}

	@Override
	public void onError(QDHttpResp qdhttpresp)
	{
		super.onError(qdhttpresp);
		owner.setRefreshing(false);
		owner.setLoadingError(qdhttpresp.getErrorMessage());
	}

	@Override
	public void onSuccess(QDHttpResp qdhttpresp)
	{
		super.onSuccess(qdhttpresp);
		owner.setRefreshing(false);
		try {
			owner.pageData = qdhttpresp.getJSONObject();
			// A reply with no JSON body returns here and leaves emptyView and headerView
			// untouched.
			if(owner.pageData == null)
				return;
			// A missing Result throws JSONException into the catch. A negative one hides both
			// views and is reported through onError, which clears refreshing a second time.
			if(owner.pageData.getInt("Result") < 0)
			{
				owner.emptyView.setVisibility(View.GONE);
				owner.headerView.setVisibility(View.GONE);
				onError(qdhttpresp);
				return;
			}
			owner.emptyView.setVisibility(View.VISIBLE);
			owner.headerView.setVisibility(View.VISIBLE);
			owner.bookList = owner.pageData.getJSONArray("Data");
			for(int i = 0; i < owner.rightColumn.getChildCount(); i++)
			{
				// Cards bound equals rightColumn's child count; indexes beyond the Data array give
				// optJSONObject a null result.
				BookCardInfo bookpriceinfo2 = new BookCardInfo(owner.bookList.optJSONObject(i));
				bookpriceinfo2.extraTag = owner.activity.getString(2131165661);
				((BookCardView)owner.rightColumn.getChildAt(i)).bindItem(bookpriceinfo2);
			}

		}
		catch(JSONException jsonexception)
		{
			QDLog.exception(jsonexception);
		}
		return;
	}
}
