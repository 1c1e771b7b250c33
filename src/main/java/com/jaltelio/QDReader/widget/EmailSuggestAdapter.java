/*
 * Turns an array of suffix strings into suggestion rows for a QDAutoCompleteTextView. Rows are not
 * stored: getView rebuilds each row's text from the view's current contents every time the row is
 * drawn, so the list follows what the user types.
 */
package com.jaltelio.QDReader.widget;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class EmailSuggestAdapter extends ArrayAdapter<String> {

	final QDAutoCompleteTextView autoCompleteView;
	
    public EmailSuggestAdapter(QDAutoCompleteTextView autoCompleteView,Context context, int textViewResourceId, String[] objects) {
        super(context, textViewResourceId, objects);
        this.autoCompleteView = autoCompleteView;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
 
    /**
     * Shows the typed text up to the "@" followed by the suggested item.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.i("QDAutoCompleteTextView", "in GetView");
        // A recycled row is reused as it is; only when none is given is the item layout inflated,
        // without attaching it to the parent.
        if(convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(LayoutIds.register_email_edittext_item, null);
        }
        
        TextView textView = (TextView) convertView.findViewById(ViewIds.text);
        
        String text = autoCompleteView.getText().toString();
        // Everything from the first "@" on is dropped: with text "bob@gm" and item X the row reads
        // "bob" followed by X, and with "bob" alone it reads the same.
        int pos = text.indexOf("@");
        if(pos != -1){
        	text = text.substring(0, pos);
        }
        
        text += this.getItem(position);
        textView.setText(text);
        
        Log.i("QDAutoCompleteTextView", textView.getText().toString());

        return convertView;
    }
	
}
