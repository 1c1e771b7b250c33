/*
 * Arrow popup for an existing note: it shows the bookmark's description and offers edit, delete
 * and share actions. Each action is forwarded with the current bookmark to an OnNoteClickListener.
 * The constructor inflates the layout and hands it to initContent, which binds the four views and
 * then sets this view as the click listener on the three action views.
 */
package com.jaltelio.QDReader.readerengine.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.components.entity.BookMark;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.LayoutIds;
import com.jaltelio.QDReader.readerengine.ViewIds;
import com.jaltelio.QDReader.widget.QDMessageTextView;

public class NotePopupView extends ArrowPopupView implements View.OnClickListener {

    private QDMessageTextView noteText; /*笔记*/
    private TextView editText; /*编辑*/
    private TextView deleteText; /*删除*/
    private TextView shareText; /*分享*/
    private OnNoteClickListener listener;

    public NotePopupView(Context context) {
        super(context);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(LayoutIds.text_read_note_pop_view, null);
        initContent(root);
    }

    @Override
    protected void onInitViews() {
        editText.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        shareText.setOnClickListener(this);
    }

    @Override
    protected void onBindViews() {
        noteText = (QDMessageTextView) findViewById(ViewIds.note_text);
        editText = (TextView) findViewById(ViewIds.note_edit);
        deleteText = (TextView) findViewById(ViewIds.note_delete);
        shareText = (TextView) findViewById(ViewIds.note_share);
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing while no bookmark is set. Once one is set, setOnNoteClickListener must
        // have been called, because listener is used without a null check.
        int id = v.getId();
        if(id == ViewIds.note_edit){ /*编辑笔记*/
            if(bookMark != null) {
                listener.onNoteEdit(bookMark);
                setCmfuTracker("textmarkeditnoteclick");
            }
        }else if(id == ViewIds.note_delete){ /*删除笔记*/
            if(bookMark != null) {
                listener.onNoteDelete(bookMark);
                setCmfuTracker("textmarkdelnoteclick");
            }
        }else if(id == ViewIds.note_share){ /*分享*/
            if(bookMark != null) {
                listener.onNoteShare(bookMark);
            }
        }
    }

    @Override
    public void setBookMarkItem(BookMark bookMark){
        super.setBookMarkItem(bookMark);
        if(bookMark != null) {
            noteText.setPlainText(bookMark.description,false);
        }
    }

    public void setOnNoteClickListener(OnNoteClickListener listener){
        this.listener = listener;
    }

    private void setCmfuTracker(String endParam){
    }
}
