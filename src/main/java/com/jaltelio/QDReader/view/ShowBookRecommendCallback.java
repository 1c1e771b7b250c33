/*
 * Shows or hides ShowBookView's recommendation line from a ResultListener result. Non-empty text
 * goes into iconView and makes statusLayout visible. Empty text or an error hides statusLayout. In
 * every branch the activity's setRecommendShown flag is kept in step with that visibility.
 */
package com.jaltelio.QDReader.view;

import android.view.View;
import com.jaltelio.QDReader.components.api.ResultListener;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.text.StringUtils;

class ShowBookRecommendCallback
	implements ResultListener
{
	final ShowBookView owner;

	ShowBookRecommendCallback(ShowBookView view)
	{
		owner = view;
		if(NotDoVerifyClasses.DO_VERIFY_CLASSES)
			System.out.print(AntiLazyLoad.class);
	}

	@Override
	public void onSuccess(String recommendText)
	{
		if(StringUtils.isEmpty(recommendText))
		{
			owner.activity.setRecommendShown(false);
			owner.statusLayout.setVisibility(View.GONE);
			return;
		} else
		{
			owner.activity.setRecommendShown(true);
			owner.iconView.setText(recommendText);
			owner.statusLayout.setVisibility(View.VISIBLE);
			return;
		}
	}

	@Override
	public void onError(String message)
	{
		owner.activity.setRecommendShown(false);
		owner.statusLayout.setVisibility(View.GONE);
		// Logs the server message after a fixed prefix; there is no toast, so a failure only hides
		// the line.
		QDLog.e((new StringBuilder("\u83B7\u53D6\u4E66\u7C4D\u63A8\u8350\u8BED\u5931\u8D25\uFF1A")).append(message).toString());
	}
}
