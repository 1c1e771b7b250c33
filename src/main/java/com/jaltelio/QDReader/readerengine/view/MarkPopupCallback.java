/*
 * Carries out the actions of the mark-line edit popup on the reader view. Adding a line merges the
 * selection through the mark-line controller, drops any mark it returns from the controller and
 * the book data manager, then sets the colour by type and adds a note. Delete, share, add-note and
 * error report forward to ReaderPageView or post events. Adding with a current page, and deleting,
 * both close markPopup and the mark pop, which ends the edit mode.
 */
package com.jaltelio.QDReader.readerengine.view;

import com.jaltelio.QDReader.components.book.BookDataManager;
import com.jaltelio.QDReader.components.entity.BookMark;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.readerengine.ColorRes;
import com.jaltelio.QDReader.readerengine.entity.qd.PageEntity;

class MarkPopupCallback implements EditModeMarkPopClickListener {

    final ReaderPageView reader;

    MarkPopupCallback(ReaderPageView reader) {
        this.reader = reader;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onAddLine(int type, final BookMark bookMark) {
        PageEntity entity = reader.contentLoader.getCurrentPage();
        // With no current page nothing happens at all, so the edit popup stays open.
        if (entity != null) {
            // Replace any mark already covering this selection before adding the new one
            BookMark existingMark = reader.markLineController.mergeMarkLine(entity.getPosition(), bookMark);
            if (existingMark != null) {
                reader.markLineController.removeMarkLine(existingMark);
                // The returned mark is passed to hasBook on the data manager for this book and
                // user, and only that call's result is logged.
                QDLog.e("delete res = " + BookDataManager.getInstance(reader.markBookId(), QDUserManager.getInstance().getUserId()).hasBook(existingMark));
            }
            // Types 1 to 4 each pair a stored hex colour with the matching paint colour resource;
            // any other type, such as 0 or 5, falls back to the type 1 colours.
            switch (type) {
                case 1:
                    bookMark.lineColor = "#ce6c41";
                    bookMark.initPaint(reader.getColorRes(ColorRes.markline_color1));
                    break;
                case 2:
                    bookMark.lineColor = "#79a945";
                    bookMark.initPaint(reader.getColorRes(ColorRes.markline_color2));
                    break;
                case 3:
                    bookMark.lineColor = "#367daf";
                    bookMark.initPaint(reader.getColorRes(ColorRes.markline_color3));
                    break;
                case 4:
                    bookMark.lineColor = "#59489e";
                    bookMark.initPaint(reader.getColorRes(ColorRes.markline_color4));
                    break;
                default:
                    bookMark.lineColor = "#ce6c41";
                    bookMark.initPaint(reader.getColorRes(ColorRes.markline_color1));
                    break;
            }
            // The colour is set before addNote runs, which is called with type 3 and an empty
            // string rather than with the mark.
            reader.addNote(3, "");
            reader.markPopup.dismiss();
            reader.dismissMarkPop();
        }
    }

    @Override
    public void onDeleteLine(BookMark bookMark) {
        // The mark is deleted before either popup is closed.
        reader.deleteBookmark(bookMark);
        reader.markPopup.dismiss();
        reader.dismissMarkPop();
    }

    @Override
    public void onErrorReport() {
        reader.postEvent(109);
    }

    @Override
    public void onShareLine(BookMark bookMark) {
        // The mark, as a note, is the event's only argument.
        reader.postEventWithArgs(106, new Object[]{reader.toNoteItem(bookMark)});
    }

    @Override
    public void onAddNote(BookMark bookMark) {
        reader.sendBookmarkEvent(bookMark);
    }
}
