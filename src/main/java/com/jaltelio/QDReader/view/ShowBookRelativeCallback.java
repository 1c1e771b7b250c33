/*
 * Handles the related-books HTTP reply for ShowBookView. A reply with Result 0 and a Data field
 * stores that array as relativeBooks and rebinds the list. Any other reply, or a transport error,
 * hides relativeBookList if it is set.
 */
package com.jaltelio.QDReader.view;

import android.view.View;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.JsonHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

class ShowBookRelativeCallback extends JsonHttpCallback
{
	final ShowBookView owner;

	ShowBookRelativeCallback(ShowBookView view)
	{
		super();
		owner = view;
		if(NotDoVerifyClasses.DO_VERIFY_CLASSES)
			System.out.print(AntiLazyLoad.class);
	}

	@Override
	public void onJson(JSONObject jsonobject, String s)
	{
		QDLog.message("showBook : getRelativeList Success");
		// optInt defaults to -1, so a reply without Result counts as failure.
		if(jsonobject.optInt("Result", -1) == 0 && jsonobject.has("Data"))
		{
			owner.relativeBooks = jsonobject.optJSONArray("Data");
			owner.bindRelatedBooks();
			return;
		}
		// The list view may be unset, hence the null check before hiding it.
		if(owner.relativeBookList != null)
			owner.relativeBookList.setVisibility(View.GONE);
	}

	@Override
	public void onError(QDHttpResp qdhttpresp)
	{
		QDLog.message("showBook : getRelativeList Failed !!!!");
		if(owner.relativeBookList != null)
			owner.relativeBookList.setVisibility(View.GONE);
	}
}
