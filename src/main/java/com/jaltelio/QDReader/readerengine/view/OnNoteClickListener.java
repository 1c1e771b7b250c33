/*
 * Receiver for the note popup's edit, delete and share actions, each given the note's bookmark.
 */
package com.jaltelio.QDReader.readerengine.view;

import com.jaltelio.QDReader.components.entity.BookMark;

public interface OnNoteClickListener {
    void onNoteEdit(BookMark b);
    void onNoteDelete(BookMark b);
    void onNoteShare(BookMark b);
}
