/*
 * Callbacks that the text mark popup forwards its menu actions to; every action except the error
 * report carries the selected bookmark.
 */
package com.jaltelio.QDReader.readerengine.view;

import com.jaltelio.QDReader.components.entity.BookMark;

public interface EditModeMarkPopClickListener {
    void onErrorReport();
    void onAddLine(int color, BookMark b);
    void onDeleteLine(BookMark b);
    void onShareLine(BookMark b);
    void onAddNote(BookMark b);
}
