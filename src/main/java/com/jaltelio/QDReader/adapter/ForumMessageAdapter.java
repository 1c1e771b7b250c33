/*
 * Binds forum messages to a ListView with two row layouts: a card layout for entries that are
 * null, have no author or whose author equals FeedBackForum.creatorName, and a plain layout for
 * the rest. Both turn the last "||" in the key into a line break and show the text whole only when
 * the entry's type id is in containedIds, otherwise passing it through truncateContent. Card rows
 * also get a time label that bindTime hides when it lands shortly after a time already shown,
 * using the TimeSlot list kept across calls.
 */
package com.jaltelio.QDReader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.bookitem.MessageHolder;
import com.jaltelio.QDReader.bookitem.MessageDetailHolder;
import com.jaltelio.QDReader.components.entity.ItemEntry;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.view.FeedBackForum;

import java.util.ArrayList;
import java.util.List;

public class ForumMessageAdapter extends BaseAdapter {
	private final int typeNormal = 0, typeSpecial = 1;
    /**
     * Time slots for labels already shown; bindTime only adds to it, so it grows over the
     * adapter's life and hiding depends on the order rows are bound.
     */
    private ArrayList<TimeSlot> entries=new ArrayList<TimeSlot>();
    private final long intervalMillis=1000 * 60 * 5;
    private LayoutInflater inflater;

    List<ItemEntry> messages = new ArrayList<ItemEntry>();
    /**
     * Type ids whose messages are shown untruncated; starts empty and is checked with contains on
     * the boxed type id.
     */
    ArrayList<Integer> containedIds;
    
    public ForumMessageAdapter(Context context, ArrayList<ItemEntry> messages) {
        inflater=LayoutInflater.from(context);
        setMessages(messages);
        containedIds= new ArrayList<Integer>();
    }
    
    public void setMessages(ArrayList<ItemEntry> messages) {
    	if(messages!=null)
        this.messages = messages;
    	else 
    		this.messages= new ArrayList<ItemEntry>();
	}
	
	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int index) {
		return getMessage(index);
	}

	public ItemEntry getMessage(int index) {
		return messages.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
	     ItemEntry entry=messages.get(position);
	     if(entry==null || entry.author==null)
	    	 return typeSpecial;
	     else if(entry.author!=null&&entry.author.equals(FeedBackForum.creatorName))
	    	 return typeSpecial;
	        return typeNormal;
	}
	
	@Override
	public View getView(int index, View view, ViewGroup parent) {
		ItemEntry message=messages.get(index);
		switch(getItemViewType(index)){
		case typeNormal:
			view=getTextView(view, message, null);
			break;
		case typeSpecial:
			view=getCardView(view, message, null);
			break;
		}
		return view;
	}
	private View getCardView(View convertView, ItemEntry message,
			ViewGroup root) {
		MessageDetailHolder holder=null;
		// Recycled views come from rows of the same view type, so the tag cast matches the holder
		// this layout made.
		if(convertView==null) {
            convertView = inflater.inflate(R.layout.listitem_message_detail, null);
            
            holder = new MessageDetailHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (MessageDetailHolder) convertView.getTag();
        }
		
		int typeId = message.type;
		String key=formatSubject(message.key);
		long time=message.size;
		StringUtils.formatDate(time);
		
		if(containedIds.contains(typeId))
			holder.messageText.setRichText(key,true);
		else
			holder.messageText.setRichText(truncateContent(key),true);
		
		
		// The date label stays hidden; the time goes into nameText through bindTime.
		holder.dateText.setVisibility(View.GONE);
		
        bindTime(holder.nameText, time);
        
		holder.avatar.setImageUrl(message.path);
		holder.actionArea.setVisibility(View.GONE);
		
		return convertView;
	}

	private View getTextView(View convertView, ItemEntry message,
			ViewGroup root) {
		MessageHolder holder=null;
		if(convertView==null) {
            convertView = inflater.inflate(R.layout.listitem_message, null);
            
            holder = new MessageHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (MessageHolder) convertView.getTag();
        }
		
		int typeId = message.type;
		String key=formatSubject(message.key);
		
		if(containedIds.contains(typeId))
			holder.messageText.setRichText(key,true);
		else
			holder.messageText.setRichText(truncateContent(key),true);
		
		holder.avatar.setImageUrl(message.path);
		
		if(!message.selected)
			holder.progressBar.setVisibility(View.VISIBLE);
		else
			holder.progressBar.setVisibility(View.GONE);
			
			// Runs for every plain row whichever branch above was taken, since the if-else ends
			// before it.
			holder.statusIcon.setVisibility(View.INVISIBLE);
		
		return convertView;
	}
	
	/**
	 * Splits at the last "||" only, so "a||b||c" becomes "a||b", a newline, then "c"; text without
	 * "||" comes back as is, and a null argument throws.
	 */
	public String formatSubject(String temp) {
		if(temp.contains("||")) {
			int index=temp.lastIndexOf("||");
			String sub1=temp.substring(index+2, temp.length());
			String sub2=temp.substring(0,index);
			StringBuffer buffer=new StringBuffer().append(sub2).append("\n").append(sub1);
			temp=buffer.toString();
		}
		return temp;
	}
	
	/**
	 * Only text over 50 characters changes: it becomes the part ending two characters before the
	 * second phrase, a line break, then the part from the first phrase with a break after its
	 * first five characters; text of 200 or more characters is instead cut to 200 plus "...".
	 */
	private String truncateContent(String t){
        int len=t.length();
        int contact_index=0,statics_index=0;
        int limit=50;
        try {
        if(len>limit){
        		if(t.contains("信息统计"))
        			statics_index=t.indexOf("信息统计");
        		
        		if(t.contains("联系方式"))
        			contact_index=t.indexOf("联系方式");
        		// With the second phrase absent the index becomes -2, substring throws and the
        		// catch returns the text unchanged; an absent first phrase leaves its index 0, so
        		// y is the whole text.
        		contact_index-=2;
        		
        		String x=t.substring(0, contact_index);
        		String y=t.substring(statics_index,t.length());
        		String z=y.substring(0, 5)+"\r\n"+y.substring(5,y.length());
            	
            	if(t.length()<200)
            		t=x+"\r\n"+z;
            	else
            		t=t.substring(0, 200)+"...";
            		
            }
        }catch(Exception e){
        	
        }
       
		return t;
	}
	
	// hides the time label when it falls within five minutes after an already shown time
	private void bindTime(TextView timeView, long time) {
		  // createNew turns false when a slot has exactly this timestamp, so a label shown again
		  // is not recorded twice; the window excludes both ends, so that equal time is never
		  // hidden. Example: with a slot at 0, time 120000 is hidden, while 300000 is shown and
		  // opens a new slot.
		  boolean createNew=true;
	      boolean needHide=false;
	      for(TimeSlot ts : entries){
	            if(time==ts.timestamp)
	                createNew=false;
	            if(ts.isInWindow(time)){
	            	needHide=true;
	                break;
	            }
	     }
	    if(needHide){
	    	timeView.setVisibility(View.INVISIBLE);
	    }else{
	    	timeView.setVisibility(View.VISIBLE);
	    	if(createNew){
	            entries.add(new TimeSlot(time));
	    	}
	        timeView.setText(StringUtils.formatTime(time));
	    }
		
	}
	class TimeSlot
	{
	    public long timestamp;
	    private long windowEnd;

	    public TimeSlot(long t)
	    {
	        timestamp=t;
	        windowEnd=t+intervalMillis;
	    }

	    public boolean isInWindow(long t){
	        return t<windowEnd && t>timestamp;
	    }
	}
}
