/*
 * Toggles UpDateView between selecting and unselecting all items. The current label of chooseView
 * serves as the state and is swapped to the other string on each click.
 */
package com.jaltelio.QDReader.view;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class UpDateViewClickListener
	implements android.view.View.OnClickListener
{
	final UpDateView owner;

	UpDateViewClickListener(UpDateView view)
	{
		owner = view;
		if(NotDoVerifyClasses.DO_VERIFY_CLASSES)
			System.out.print(AntiLazyLoad.class);
	}

	@Override
	public void onClick(View view)
	{
		String label = owner.chooseView.getText().toString();
		// The comparison ignores case; a label matching neither string leaves everything
		// unchanged.
		if(owner.activity.getString(2131166112).equalsIgnoreCase(label))
		{
			owner.chooseText = owner.getResources().getString(2131166110);
			owner.chooseView.setText(owner.chooseText);
			owner.selectAll();
		} else
		if(owner.activity.getString(2131166110).equalsIgnoreCase(label))
		{
			owner.chooseText = owner.getResources().getString(2131166112);
			owner.chooseView.setText(owner.chooseText);
			owner.unselectAll();
			return;
		}
	}
}
