package com.jaltelio.QDReader.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.bookitem.CheckableBookHolder;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.entity.book.CheckableEntity;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.view.UpDateView;

import java.util.ArrayList;

/**
 * A checkable book list. selectedIds holds the ids of checked items, in the order they were
 * checked.
 */
public class CheckableEntityAdapter extends LoadMoreAdapter {
	ArrayList<CheckableEntity> items;
    UpDateView updateView;
    Context context9;
    public SparseBooleanArray checkedStates;
    public ArrayList<Integer> selectedIds = new ArrayList<Integer>();

    public CheckableEntityAdapter(Context context, UpDateView updateView) {
    	super(context);
        this.updateView = updateView;
        this.context9 = context;
        checkedStates = new SparseBooleanArray();
    }

    /**
     * groupCount is ignored. A null list is allowed and makes the count 0. The view is not
     * notified.
     */
    public void setItems(ArrayList<CheckableEntity> items, int groupCount) {
    	this.items=items;
    	if(this.items==null){
    		
    	}
	}

	public ArrayList<CheckableEntity> getItems() {
		return items;
	}
	
	/**
	 * Cancel is enabled only while at least one id is selected.
	 */
	public void updateCancelState(){
    	if(selectedIds.size()>0)
    		updateView.setCancelEnabled(true);
    	else
    		updateView.setCancelEnabled(false);
    }

	@Override
	protected int getHeaderCount() {
		return 0;
	}

	@Override
	protected int getContentCount() {
		return items==null?0:items.size();
	}

	@Override
	protected RecyclerView.ViewHolder createHeaderViewHolder(
			ViewGroup parent, int viewType) {
		return null;
	}

	@Override
	protected RecyclerView.ViewHolder createContentViewHolder(
			ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.checkablebook, parent, false);
		return new CheckableBookHolder(view);
	}

	@Override
	protected void bindHeaderViewHolder(RecyclerView.ViewHolder holder,
			int position) {
		
	}

	@Override
	protected void bindContentViewHolder(RecyclerView.ViewHolder holder,
			final int position) {
		CheckableBookHolder bookHolder = (CheckableBookHolder) holder;
		
		// An empty or missing list binds nothing.
		if(items==null||items.size()<=0)
			return;
		
		 try {
             // Only the last row hides tagContainer. Every row sets it, because holders are
             // reused.
             if(position==items.size()-1) {
         		bookHolder.tagContainer.setVisibility(View.GONE);
         	}else {
         		bookHolder.tagContainer.setVisibility(View.VISIBLE);
         	}
             CheckableEntity item = items.get(position);
             if(item != null) {
                 bookHolder.coverImage.setImageUrl(Urls.getDefaultCoverImageUrl(item.id));
                 bookHolder.titleText.setText(item.title);
                 bookHolder.authorText.setText(item.author);
                 bookHolder.tagText.setText(item.tag);
                 
                 // The box is set from the entity every time, so a recycled holder never keeps
                 // another row's state.
                 if(item.checked)
                	 bookHolder.checkBox.setCheck(true);
                 else
                	 bookHolder.checkBox.setCheck(false);     
                 // A new listener is created on each bind so it holds this row's entity.
                 bookHolder.container.setOnClickListener(new CheckBoxClickListener(CheckableEntityAdapter.this, item));
     			 updateCancelState();
             }
         }catch(Exception e) {
             // A failure is only logged, and the row may stay partly bound.
             QDLog.exception(e);
         }

		
	}


}
