/*
 * Handles UpDateView's book-list reply. Both outcomes clear refreshing, and errors pass the
 * response message to the list view's setLoadingError.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

class UpDateViewCallback extends QDHttpCallback
{
	final UpDateView owner;

	UpDateViewCallback(UpDateView view)
	{
		super();
		owner = view;
		if(NotDoVerifyClasses.DO_VERIFY_CLASSES)
			System.out.print(AntiLazyLoad.class);
	}

	@Override
	public void onError(QDHttpResp qdhttpresp)
	{
		owner.setRefreshing(false);
		owner.listView.setLoadingError(qdhttpresp.getErrorMessage());
	}

	@Override
	public void onSuccess(QDHttpResp qdhttpresp)
	{
		owner.setRefreshing(false);
		JSONObject jsonobject;
		try {
			jsonobject = qdhttpresp.getJSONObject();
			// Only Result 0 parses books. A missing JSON body or Result throws, is logged, and is
			// routed through onError.
			if(jsonobject.getInt("Result") == 0)
				owner.parseBooks(jsonobject);
		}
		catch(Exception exception)
		{

			QDLog.exception(exception);
			owner.setRefreshing(false);
			onError(qdhttpresp);
			return;
		}
		// Reached for any Result that threw nothing, including non-zero ones that parsed nothing.
		owner.initScrollListener();
	}
}
