/*
 * Shows tag and name pairs with a SectionIndexer whose section numbers are the character codes of
 * each tag's first character, and shows the tag label only on the first row of its section, hiding
 * it on the rest.
 */
package com.jaltelio.QDReader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.bookitem.LabelPairHolder;
import com.jaltelio.QDReader.components.entity.TextInfo;

import java.util.List;

public class SectionedListAdapter extends BaseAdapter implements SectionIndexer{

    private Context context;
    private List<TextInfo> items;
    /**
     * The list is held by reference, not copied, and must be non-null; changes show after
     * notifyDataSetChanged.
     */
    public SectionedListAdapter(Context context, List<TextInfo> items){
        this.context = context;
        this.items = items;
    }
    
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	TextInfo info = items.get(position);
    	
    	LabelPairHolder holder = null;
    	if(convertView == null){
    		convertView = LayoutInflater.from(context).inflate(R.layout.listitem_label_pair, null);

    		holder = new LabelPairHolder(convertView,position);
    		
    		convertView.setTag(holder);
    	}
    	else{
    		holder = (LabelPairHolder)convertView.getTag();
    	}
    		
    	// only the first item of each section shows its label
    	if(position == getPositionForSection(getSectionForPosition(position))){
    		holder.leftText.setVisibility(View.VISIBLE);
    		holder.leftText.setText(info.getTag());
    	}
    	else{
    		holder.leftText.setVisibility(View.GONE);
    	}

    	holder.rightText.setText(items.get(position).getName());
    	return convertView;
    }
    
    
	@Override
	public Object[] getSections() {
		return null;
	}
	
    /**
     * Linear scan returning the first row whose upper-cased tag starts with the section's
     * character, or -1; it runs once per getView call.
     */
    public int getPositionForSection(int section){
        for(int i = 0; i < getCount();i++){
            String label = items.get(i).getTag();
            if(label.toUpperCase().charAt(0) == section)
            	return i;
        }
        return -1;
    }
    
    public int getSectionForPosition(int position){
        // The section is the first character's code, so a tag beginning with "B" gives 66; an
        // empty tag throws.
        return items.get(position).getTag().charAt(0);
    }
}
