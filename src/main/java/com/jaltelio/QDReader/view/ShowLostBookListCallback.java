/*
 * Fills ShowLostBookView's left column from an HTTP reply. Both outcomes clear refreshing first,
 * and errors report the response message through setLoadingError. On success the Data array is
 * stored in recommendList. Its entries are then bound in order to the column's existing
 * BookCardView children, each tagged with a fixed string.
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

class ShowLostBookListCallback extends QDHttpCallback
{
	final ShowLostBookView owner;

	ShowLostBookListCallback(ShowLostBookView view)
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
			owner.bannerData = qdhttpresp.getJSONObject();
			// A reply with no JSON body returns here and leaves header and footer as they were.
			if(owner.bannerData == null)
				return;
			// getInt throws if Result is missing, which lands in the catch. A negative Result
			// hides header and footer and reuses onError.
			if(owner.bannerData.getInt("Result") < 0)
			{
				owner.footerView.setVisibility(View.GONE);
				owner.headerView.setVisibility(View.GONE);
				onError(qdhttpresp);
				return;
			}
			owner.footerView.setVisibility(View.VISIBLE);
			owner.headerView.setVisibility(View.VISIBLE);
			owner.recommendList = owner.bannerData.getJSONArray("Data");
			for(int i = 0; i < owner.leftColumn.getChildCount(); i++)
			{
				// The column's child count, not the array length, sets how many cards are bound;
				// optJSONObject yields null past the array's end.
				BookCardInfo bookpriceinfo2 = new BookCardInfo(owner.recommendList.optJSONObject(i));
				bookpriceinfo2.extraTag = owner.activity.getString(2131166336);
				((BookCardView)owner.leftColumn.getChildAt(i)).bindItem(bookpriceinfo2);
			}

		}
		catch(JSONException jsonexception)
		{
			QDLog.exception(jsonexception);
		}
		return;
	}
}
