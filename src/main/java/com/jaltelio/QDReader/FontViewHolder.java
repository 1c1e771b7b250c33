/*
 * Holds the views of one font row. It wires the row's download button to FontSelectClickListener
 * and its action view to FontItemClickListener, and bind shows only the views that match the
 * item's state.
 */
package com.jaltelio.QDReader;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class FontViewHolder extends ViewHolder
{
	TextView downloadButton;
	TextView selectedMark;
	TextView titleView;
	TextView descriptionView;
	TextView actionView;
	ProgressBar progressBar;

	final FontActivity activity;

	public FontViewHolder(FontActivity activity,View view){
		super(view);
		this.activity=activity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		downloadButton=(TextView)view.findViewById(R.id.fontitem_download_button);
		selectedMark=(TextView)view.findViewById(R.id.fontitem_use_mark);
		titleView=(TextView)view.findViewById(R.id.fontitem_title);
		descriptionView=(TextView)view.findViewById(R.id.fontitem_desc);
		actionView=(TextView)view.findViewById(R.id.fontitem_action);
		progressBar=(ProgressBar)view.findViewById(R.id.fontitem_progress);
		// progressBar takes FontItem.progress directly, so that value is treated as a percentage
		// from 0 to 100.
		progressBar.setMax(100);
		downloadButton.setOnClickListener(new FontSelectClickListener(this,activity));
		actionView.setOnClickListener(new FontItemClickListener(this,activity));
	}

	public void bind(int position){
		FontItem fontItem=activity.fontItems.get(position);
		// Positions are stored as tags so that the listeners, which are created once per holder,
		// can find the item on click.
		downloadButton.setTag(Integer.valueOf(position));
		actionView.setTag(Integer.valueOf(position));
		titleView.setText(fontItem.title);
		descriptionView.setText(fontItem.description);
		// Every view is reset first because holders are reused, and visibility left from another
		// row would otherwise show.
		downloadButton.setVisibility(View.GONE);
		selectedMark.setVisibility(View.GONE);
		actionView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		actionView.setClickable(true);
		switch (fontItem.state)
		{
			// State 0 shows the percentage in the action view, e.g. 45 gives "45%". The view is
			// made unclickable while the bar shows the same value.
			case 0:
			{
				actionView.setVisibility(View.VISIBLE);
				actionView.setText(fontItem.progress+"%");
				actionView.setClickable(false);
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(fontItem.progress);
				break;
			}
			case 1:
			{
				selectedMark.setVisibility(View.VISIBLE);
				break;
			}
			case 2:
			{
				downloadButton.setVisibility(View.VISIBLE);
				break;
			}
			// Any other state, such as the -1 set when a font file fails to load, offers a
			// download-again action.
			default:
			{
				actionView.setVisibility(View.VISIBLE);
				actionView.setText(R.string.download_again);
				break;
			}
		}
	}
}
