/*
 * Arrow popup shown over a text selection or mark, offering note, share, highlight, delete and
 * error report actions. The constructor inflates the menu layout and passes it to initContent,
 * which binds the five views and sets this view as their click listener. setEditVisible swaps the
 * highlight item for the delete item based on fromTop. Each click forwards the stored bookmark to
 * an EditModeMarkPopClickListener.
 */
package com.jaltelio.QDReader.readerengine.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.LayoutIds;
import com.jaltelio.QDReader.readerengine.ViewIds;

public class TextMarkPopupView extends ArrowPopupView implements View.OnClickListener {

   private TextView noteText; /*笔记*/
   private TextView shareText; /*分享*/
   private TextView editText; /*荧光标记*/
   private TextView deleteText; /*删除标记*/
   private TextView errorText; /*报错*/
   private EditModeMarkPopClickListener markPopClickListener;

    public TextMarkPopupView(Context context) {
        super(context);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(LayoutIds.text_read_mark_pop_view, null);
        initContent(root);
    }

    /**
     * fromTop true shows delete and hides highlight, and false does the reverse, so exactly one of
     * the two items is visible after a call.
     */
    public void setEditVisible(boolean fromTop){
        if(fromTop){
            deleteText.setVisibility(VISIBLE);
            editText.setVisibility(GONE);
        } else {
            deleteText.setVisibility(GONE);
            editText.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onBindViews() {
        noteText = (TextView) findViewById(ViewIds.mark_note);
        shareText = (TextView) findViewById(ViewIds.mark_share);
        editText = (TextView) findViewById(ViewIds.mark_edit_text);
        deleteText = (TextView) findViewById(ViewIds.mark_delete_text);
        errorText = (TextView) findViewById(ViewIds.mark_error);
    }

    @Override
    protected void onInitViews() {
        noteText.setOnClickListener(this);
        shareText.setOnClickListener(this);
        editText.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        errorText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Bookmark actions are ignored while no bookmark is set, but the error report fires
        // regardless. The listener must be registered before any click acts, because it is used
        // without a null check.
        int id = v.getId();
        if(id == ViewIds.mark_edit_text){ /*荧光笔*/
            if(bookMark != null) {
                // Highlighting always requests color 1.
                markPopClickListener.onAddLine(1, bookMark);
                setCmfuTracker("textmarkaddlineclick");
            }
        }else if(id == ViewIds.mark_delete_text){ /*删除标记*/
            if(bookMark != null) {
                markPopClickListener.onDeleteLine(bookMark);
                setCmfuTracker("textmarkdellineclick");
            }
        }else if(id == ViewIds.mark_note){ /*笔记*/
            if(bookMark != null) {
                markPopClickListener.onAddNote(bookMark);
                setCmfuTracker("textmarkaddnoteclick");
            }
        }else if(id == ViewIds.mark_share){ /*分享*/
            if(bookMark != null) {
                markPopClickListener.onShareLine(bookMark);
            }
        }else if (id == ViewIds.mark_error){
            markPopClickListener.onErrorReport();
        }
    }

    public void setEditModeMarkPopClickListener(EditModeMarkPopClickListener listener){
        this.markPopClickListener = listener;
    }

    private void setCmfuTracker(String endParam){
    }
}
