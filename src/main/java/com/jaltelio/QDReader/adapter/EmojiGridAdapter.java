package com.jaltelio.QDReader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.util.EmojiLoader;
import com.jaltelio.QDReader.widget.QDImageView;
import com.jaltelio.QDReader.widget.emoji.EmojiItem;

import java.util.List;

/**
 * Emoji grid. items must be non-null, because getCount reads items.size() directly.
 */
public class EmojiGridAdapter extends BaseAdapter{

	private Context context;
	private List<EmojiItem> items;
	private LayoutInflater inflater;
	
	public EmojiGridAdapter(Context context, List<EmojiItem> items) {
		super();
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int location) {
		return items.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EmojiViewHolder holder;
		EmojiItem item = items.get(position);
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_image, null);
			holder = new EmojiViewHolder();
			holder.image = (QDImageView) convertView.findViewById(R.id.emoji_image);
			convertView.setTag(holder);
		}else {
			holder = (EmojiViewHolder) convertView.getTag();
		}
		
		// Cleared on every bind so a recycled cell shows no leftover background.
		convertView.setBackgroundDrawable(null);
		// A negative index means the item is shown from a drawable resource.
		if (item.faceId < 0) {
			holder.image.setImageResource(item.resId);
		}else {
			// The bitmap comes from EmojiLoader on every bind. The holder keeps only the view, not
			// the bitmap.
			holder.image.setImageBitmap(EmojiLoader.loadEmojiBitmap(context, item.faceId));
		}
		
		
		return convertView;
	}


}
