/*
 * Routes clicks in ShowLostBookView by view id. One id opens a book list built from a custom URL
 * through UriRouter, a second opens the top list for the owner's siteType, and all other ids are
 * ignored.
 */
package com.jaltelio.QDReader.view;

import android.net.Uri;
import android.view.View;

import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.other.UriRouter;

import java.net.URLEncoder;

class ShowLostBookClickListener
	implements android.view.View.OnClickListener
{
	final ShowLostBookView owner;

	ShowLostBookClickListener(ShowLostBookView view)
	{
		owner = view;
		if(NotDoVerifyClasses.DO_VERIFY_CLASSES)
			System.out.print(AntiLazyLoad.class);
	}

	@Override
	public void onClick(View view)
	{
		switch(view.getId())
		{
		case 2131363445:
			try
			{
				// The target URL is URL-encoded so its own ? and & stay inside the Url parameter.
				// Any failure while building or routing is logged and swallowed.
				Uri uri = Uri.parse((new StringBuilder("QDReader://BookList/?Url=")).append(URLEncoder.encode(Urls.getPrivateCustomUrl())).append("&GroupName=\u79c1\u4eba\u8ba2\u5236").toString());
				UriRouter.handleUpdateConfig(owner.activity, uri);
			}
			catch(Exception exception)
			{
				QDLog.exception(exception);
			}
			break;

		case 2131363448:
		{
			owner.openUrl((new StringBuilder("QDReader://TopList/")).append(owner.siteType).toString());
			break;
		}

		default:
			break;
		}
	}
}
