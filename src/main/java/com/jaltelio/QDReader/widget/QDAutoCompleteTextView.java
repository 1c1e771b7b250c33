/*
 * An email input that suggests domains from a string array. Typing filters the suggestions by the
 * part from '@' onward, and picking one keeps the text before '@' and appends the suggestion. init
 * builds the adapter from a resource array, and setAdapterString can replace it; setType chooses
 * whether suggestions appear before '@' is typed.
 */
package com.jaltelio.QDReader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class QDAutoCompleteTextView extends AutoCompleteTextView {
    private String[] adapterStrings = null;
    private int filterType = 0;
    public QDAutoCompleteTextView(Context context) {
        super(context);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        init(context);
    }

    public QDAutoCompleteTextView(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public QDAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setAdapterString(String[] adapterStrings){
        // A null or empty array is ignored, which leaves the current adapter and strings in place.
        if(adapterStrings != null && adapterStrings.length > 0){
            this.adapterStrings = adapterStrings;
            setAdapter(new EmailSuggestAdapter(this, getContext(), LayoutIds.register_email_edittext_item, adapterStrings));
        }
    }
    /**
     * 0: suggest email domains even before '@' is typed; other values only after '@'.
     * @param fType filter type
     */
    public void setType(int fType){
        this.filterType = fType;
    }
    private void init(Context context) {
        adapterStrings = context.getResources().getStringArray(WidgetResIds.email);
        EmailSuggestAdapter adapter = new EmailSuggestAdapter(this, context, LayoutIds.register_email_edittext_item, adapterStrings);
        setAdapter(adapter);
        // Filtering starts after a single character.
        setThreshold(1);
        setOnFocusChangeListener(new AutoCompleteFocusListener(this));
    }

    @Override
    protected void replaceText(CharSequence text) {
        // Example: with 'bob@gm' typed, the kept prefix is 'bob' and the new text is 'bob'
        // followed by the chosen suggestion. Without '@' the whole input is kept.
        String inputText = getText().toString();
        String emailPre = inputText;
        int emailPreEndIndex = inputText.indexOf("@");
        if(emailPreEndIndex != -1){
            emailPre = inputText.substring(0,emailPreEndIndex);
        }
        super.replaceText(emailPre+text);
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        String filterText = text.toString();
        int index = filterText.indexOf("@");
        if(index != -1){
            // The filter text includes the '@', so 'bob@gm' filters with '@gm'.
            String uText = filterText.substring(index);
            super.performFiltering(uText, keyCode);
        }else{
            if(filterType == 0) {
                // Only letters, digits and underscores pass here; anything else, such as a dot,
                // hides the list.
                if (filterText.matches("^[a-zA-Z0-9_]+$")) {
                    // Filtering with just '@' lets domain suggestions show before the user types
                    // it.
                    super.performFiltering("@", keyCode);
                } else {
                    dismissDropDown();
                }
            }else{
                dismissDropDown();
            }
        }
    }

}
