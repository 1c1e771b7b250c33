/*
 * Handles a tap on a selectable row: it flips the row's checkbox with animation, copies the
 * resulting state into the entity's checked flag and the owner adapter's selectedIds, refreshes
 * the owner's cancel state, and then sets the choose text by comparing the selected count with the
 * item count.
 */
package com.jaltelio.QDReader.adapter;

import android.view.View;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.entity.book.CheckableEntity;
import com.jaltelio.QDReader.widget.QDListViewCheckBox;

class CheckBoxClickListener implements View.OnClickListener{
	final CheckableEntity item;
	final CheckableEntityAdapter owner;
	
	CheckBoxClickListener(CheckableEntityAdapter owner,CheckableEntity data){
		this.owner = owner;
		item = data;
	}

	@Override
	public void onClick(View view) {
		QDListViewCheckBox check = (QDListViewCheckBox)view.findViewById(R.id.checkbox_select);
		
		// The branches below read isChecked after this call, so they act on the state it leaves.
		check.setCheckAnimation(!check.isChecked());
		if(check.isChecked()){
			item.checked=true;
			owner.selectedIds.add(item.id);
			owner.updateCancelState();
		}else{
			item.checked=false;
			owner.selectedIds.remove(owner.selectedIds.size()-1);
			owner.updateCancelState();
		}
		if(owner.selectedIds.size()<owner.items.size())
			owner.updateView.setChooseText(owner.context9.getResources().getString(R.string.universal_text_selectelm));
		else
			owner.updateView.setChooseText(owner.context9.getResources().getString(R.string.universal_text_selectionno));
		
	}
}
