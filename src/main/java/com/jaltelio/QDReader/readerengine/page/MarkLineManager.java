/*
 * Keeps a book's saved mark lines (BookMark ranges of character positions) and the live text
 * selection, and maps both onto the character rectangles of laid-out pages. loadMarkLines fills
 * markLines through MarkLineLoadTask, and buildRectItems then cuts each matching mark line into
 * one MarkRectItem per prepared page. A selection gesture goes through findTouchRect or
 * setStartPoint/setEndPoint, then createSelection, then updateSelection. updateSelection walks the
 * page forward or backward, as backwardSelection says, and writes positions, byte offset, text and
 * rects into the selection BookMark; mergeMarkLine folds overlapping saved mark lines into a new
 * one. The points, touchRect and selection are shared by these calls, and resetSelection clears
 * them together.
 */
package com.jaltelio.QDReader.readerengine.page;

import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;

import com.jaltelio.QDReader.components.entity.BookMark;
import com.jaltelio.QDReader.components.entity.MarkRectItem;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDThreadPool;
import com.jaltelio.QDReader.readerengine.entity.qd.CharLayout;
import com.jaltelio.QDReader.readerengine.entity.qd.PageEntity;
import com.jaltelio.QDReader.readerengine.entity.qd.TextLine;
import com.jaltelio.QDReader.readerengine.listener.EngineRefreshListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public class MarkLineManager {
    /**
     * Package-private so MarkLineLoadTask can notify it after a load finishes.
     */
    EngineRefreshListener refreshListener;
    /**
     * Replaced as a whole by MarkLineLoadTask on a pool thread, so it holds whatever the loader
     * returned, null included; several readers below test for null before using it.
     */
    ArrayList<BookMark> markLines = new ArrayList<>();
    /**
     * The selection being built; null until createSelection or setSelection, and updateSelection
     * does nothing while it is null.
     */
    private BookMark selection;
    /**
     * Drag start and end in page pixels. The selection walks test char rects against them with
     * Rect.contains.
     */
    private Point startPoint = new Point();
    private Point endPoint = new Point();
    /**
     * Char or line-edge rect last chosen by findTouchRect; kept until resetSelection or
     * setTouchRect changes it.
     */
    private Rect touchRect;
    long bookId;
    /**
     * True makes updateSelection walk bottom-up through selectBackward, false top-down through
     * selectForward.
     */
    private boolean backwardSelection;

    public MarkLineManager(long bookId) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.bookId = bookId;
    }

    /**
     * Returns at once; callers keep seeing the old markLines until the pool task swaps the list
     * and fires the refresh listener.
     */
    public void loadMarkLines() {
        QDThreadPool.getInstance(0).submit(new MarkLineLoadTask(this));
    }

    public void setRefreshListener(EngineRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Rebuilds the per-page rect items of every mark line whose position equals markLineId, after
     * first clearing the rect items of all mark lines. For each page, the mark's range [sPos,
     * nPos] is clipped to the page and the text lines are scanned for the char rects in between.
     * sPos and nPos are not reset between pages, so one page's clipped values feed the next.
     * Example: mark 450..600 over pages 0..500 and 500..1000 gives nPos 500 on the first page,
     * then sPos 500 and nPos 600 on the second.
     */
    public void buildRectItems(long markLineId, Vector<PageEntity> preparedPages) {
        if (preparedPages != null) {
            removeMarkLineRectItems();
            if (this.markLines != null && this.markLines.size() > 0) {
                for (int t = 0; t < this.markLines.size(); t++) {
                    BookMark markLine = this.markLines.get(t);
                    if (markLine != null) {
                        int sPos = markLine.startPos;
                        int nPos = markLine.endPos;
                        long BookMarkId = markLine.position;
                        if (BookMarkId == markLineId) {
                            // These flags live outside the page loop, so a range that does not end
                            // on one page keeps collecting from the first line of the next page.
                            boolean starting = false;
                            boolean ending = false;
                            for (int pageIndex = 0; pageIndex < preparedPages.size(); pageIndex++) {
                                PageEntity pageEntity = preparedPages.get(pageIndex);
                                int startTmpPos = pageEntity.getStartPos();
                                int endTmpPos = pageEntity.getEndPos();
                                ArrayList<Rect> rects = new ArrayList<>();
                                if (pageEntity != null) {
                                    if (sPos >= startTmpPos || nPos <= endTmpPos) {
                                        // Clip the mark line's range to this page
                                        if (sPos >= startTmpPos && sPos <= endTmpPos && nPos > endTmpPos) {
                                            nPos = endTmpPos;
                                        } else if (nPos <= endTmpPos && nPos >= startTmpPos && sPos < startTmpPos) {
                                            // The range began on an earlier page: take the whole
                                            // page if the mark also runs past it, else stop at the
                                            // mark's own end.
                                            if (endTmpPos < markLine.endPos) {
                                                sPos = startTmpPos;
                                                nPos = endTmpPos;
                                            } else {
                                                sPos = startTmpPos;
                                                nPos = markLine.endPos;
                                            }
                                        } else if (sPos < startTmpPos && nPos < startTmpPos || sPos > startTmpPos && nPos > endTmpPos) {
                                            // Skips the page when both ends lie before it, or when
                                            // the start is past the page start and the end past
                                            // its end; a start inside the page was handled above,
                                            // so this last case is a range after the page.
                                            continue;
                                        }
                                        // Lines are read in page order, so rects are gathered in
                                        // reading order.
                                        ArrayList<TextLine> tls = pageEntity.getTextLines();
                                        int j = 0;
                                        while (j < tls.size()) {
                                            TextLine textLine = tls.get(j);
                                            if (textLine != null) {
                                                int lineStart = textLine.getStartPos();
                                                int lineEnd = textLine.getEndPos();
                                                int lStart = 0;
                                                int lEnd;
                                                // lStart stays 0 on lines after the first, so those
                                                // lines are copied from their first char.
                                                if (sPos >= lineStart && sPos <= lineEnd) {
                                                    starting = true;
                                                    lStart = sPos - lineStart;
                                                }
                                                if (starting) {
                                                    CharLayout layout = textLine.getCharLayout();
                                                    if (layout != null) {
                                                        Rect[] rs = layout.getCharRects();
                                                        if (rs != null) {
                                                            if (nPos > lineEnd) {
                                                                lEnd = rs.length;
                                                            } else {
                                                                lEnd = nPos - lineStart;
                                                                ending = true;
                                                            }
                                                            int count = lEnd - lStart;
                                                            for (int k = 0; k < count; k++) {
                                                                rects.add(rs[lStart]);
                                                                lStart++;
                                                            }
                                                        }
                                                    }
                                                }
                                                // Once the end line is reached, scanning of this
                                                // page stops and both flags reset for the next page.
                                                if (ending) {
                                                    starting = false;
                                                    ending = false;
                                                    break;
                                                }
                                            }
                                            j++;
                                        }
                                        // Pages that yield no rects add no item, which also keeps
                                        // buildMarkLineSegment from reading an empty list.
                                        if (rects.size() > 0) {
                                            markLine.addRectItem(buildMarkLineSegment(pageIndex, sPos, nPos, rects));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Packs one page's slice of a mark line: the item id holds the page index, and the type and
     * state fields carry the clipped start and end positions. The first rect is the first
     * non-empty one, so leading zero-size rects are skipped; the second rect is simply the last.
     * The list must be non-empty, and if every rect is empty the first rect is left unset.
     */
    private MarkRectItem buildMarkLineSegment(int Index, int startPos, int endPos, ArrayList<Rect> rects) {
        Rect rect;
        MarkRectItem rectItem = new MarkRectItem();
        rectItem.setItemId(Index);
        rectItem.setItemType(startPos);
        rectItem.setItemState(endPos);
        for (int k = 0; k < rects.size(); k++) {
            rect = rects.get(k);
            if (!rect.isEmpty()) {
                rectItem.setFirstRect(rect);
                break;
            }
        }
        rectItem.setSecondRect(rects.get(rects.size() - 1));
        rectItem.setRects(rects);
        return rectItem;
    }

    /**
     * Finds the char rect under (x, y) among the given lines and seeds both drag points from it.
     * Only the first line whose layout spans y is looked at, and if that line's type is not 1 the
     * method returns with nothing changed. A touch between characters falls back to the line's
     * left rect when x is at or left of its left edge, else to its right rect.
     */
    public void findTouchRect(float x, float y, ArrayList<TextLine> textLines) {
        if (textLines != null) {
            search:
            for (int i = 0; i < textLines.size(); i++) {
                CharLayout charLayout = textLines.get(i).getCharLayout();
                if (charLayout != null && y >= charLayout.getTop() && y <= charLayout.getBottom()) {
                    if (textLines.get(i).getLineType() != 1) {
                        return;
                    }
                    Rect[] rects = charLayout.getCharRects();
                    if (rects != null) {
                        for (Rect t : rects) {
                            if (t != null && t.contains((int) x, (int) y)) {
                                this.touchRect = t;
                                break search;
                            }
                        }
                        // The touch is on this line but not on a character
                        Rect leftRect = charLayout.getLeftRect();
                        Rect rightRect = charLayout.getRightRect();
                        if (x <= leftRect.left) {
                            this.touchRect = leftRect;
                            break;
                        }
                        this.touchRect = rightRect;
                        break;
                    }
                }
            }
            // When no line matched, touchRect may still hold a rect from an earlier call, and the
            // points are then taken from it. Each point sits 1px inside a horizontal edge at the
            // vertical centre, so Rect.contains (left inclusive, right exclusive) hits this same
            // rect in the selection walks; a rect spanning 40..60 gives x 41 and 59.
            if (this.touchRect != null) {
                int centerY = this.touchRect.centerY();
                this.startPoint.set(this.touchRect.left + 1, centerY);
                this.endPoint.set(this.touchRect.right - 1, centerY);
            }
        }
    }

    /**
     * Recomputes the selection on one page from the current start and end points. Any exception
     * from the walk, such as an index out of range, is logged and leaves the rects added before
     * it.
     */
    public void updateSelection(PageEntity pageEntity) {
        if (this.selection != null && pageEntity != null) {
            this.selection.clearRects();
            try {
                if (!this.backwardSelection) {
                    selectForward(pageEntity);
                } else {
                    selectBackward(pageEntity);
                }
            } catch (Exception e) {
                QDLog.exception(e);
            }
        }
    }

    // Walks the lines from the bottom up; the end point marks where the selected text begins.
    private void selectBackward(PageEntity pageEntity) throws UnsupportedEncodingException {
        // Set where the start point is hit, which in reading order is the end of the selected
        // text.
        int endCharIndex = 0;
        int endLineIndex = 0;
        int lastBottom = 0;
        boolean starting = false;
        int lineIndex = pageEntity.getTextLines().size() - 1;
        int startBytePos;
        int startCharIndex;
        int startPos;
        search:
        while (true) {
            // Ran above the first line without meeting the end point, so the text starts at the
            // first line's first char.
            if (lineIndex < 0) {
                TextLine firstLine = pageEntity.getTextLines().get(0);
                startPos = firstLine.getStartPos();
                startCharIndex = 0;
                startBytePos = firstLine.getStartBytePos();
                lineIndex = 0;
                break;
            }
            TextLine textLine = pageEntity.getTextLines().get(lineIndex);
            CharLayout layout = textLine.getCharLayout();
            if (layout != null) {
                Rect[] rects = layout.getCharRects();
                if (rects != null) {
                    for (startCharIndex = rects.length - 1; startCharIndex >= 0; startCharIndex--) {
                        Rect rect = rects[startCharIndex];
                        // Scanning right to left, the start point is met first and becomes the
                        // trailing second rect; from here on rects are added in reverse reading
                        // order.
                        if (rect != null && rect.contains(this.startPoint.x, this.startPoint.y)) {
                            this.selection.setSecondRect(rect);
                            starting = true;
                            endLineIndex = lineIndex;
                            endCharIndex = startCharIndex;
                        }
                        if (starting) {
                            this.selection.addRect(rect);
                        }
                        // Meeting the end point fixes where the text starts: the char index gives
                        // startPos, and the prefix's UTF-8 length is added to the line's byte
                        // position.
                        if (rect != null && rect.contains(this.endPoint.x, this.endPoint.y)) {
                            this.selection.setFirstRect(rect);
                            String sText_subStr = textLine.getText().substring(0, startCharIndex);
                            startPos = textLine.getStartPos() + sText_subStr.length();
                            startBytePos = textLine.getStartBytePos() + sText_subStr.getBytes("UTF-8").length;
                            break search;
                        }
                    }
                    // The line ended without the end point, so the first rect becomes the line's
                    // left or right rect, chosen by the end point's x.
                    if (starting && rects.length > 0) {
                        int nPageX = this.endPoint.x;
                        int nPageY = this.endPoint.y;
                        Rect leftRect = layout.getLeftRect();
                        Rect rightRect = layout.getRightRect();
                        if (nPageX < layout.getLeft()) {
                            this.selection.setFirstRect(leftRect);
                        } else {
                            this.selection.setFirstRect(rightRect);
                        }
                        // The end point lies on this line but outside its characters
                        if (nPageY >= layout.getTop() && nPageY <= layout.getBottom()) {
                            // Left of the line means the text starts at its first char. Otherwise
                            // it starts at the last char, with the byte offset of all chars before
                            // it, and the gathered rects are trimmed.
                            if (nPageX < layout.getLeft()) {
                                startCharIndex = 0;
                                startPos = textLine.getStartPos();
                                startBytePos = textLine.getStartBytePos();
                                break;
                            }
                            startCharIndex = rects.length - 1;
                            startPos = textLine.getEndPos() - 1;
                            int lineBytePos = textLine.getStartBytePos();
                            String lineText = textLine.getText();
                            startBytePos = lineText.substring(0, lineText.length() - 1).getBytes("UTF-8").length + lineBytePos;
                            trimSelectionRects(rects.length);
                            break;
                        }
                        // The end point lies below this line's top and above the bottom of the
                        // line handled last; the start is zeroed instead of taken from a line.
                        if (nPageY < lastBottom && nPageY > layout.getTop()) {
                            startCharIndex = 0;
                            startPos = 0;
                            startBytePos = 0;
                            break;
                        }
                        // lastBottom only advances on lines reached after the start point was
                        // found.
                        lastBottom = layout.getBottom();
                    }
                }
            }
            lineIndex--;
        }
        // lineIndex now holds the line where the text starts, and endLineIndex the line where it
        // ends.
        String text = getSelectedText(pageEntity, startCharIndex, endCharIndex, lineIndex, endLineIndex);
        if (!TextUtils.isEmpty(text)) {
            int endPos = text.length() + startPos;
            this.selection.startPos = startPos;
            this.selection.endPos = endPos;
            this.selection.position2 = startBytePos;
            this.selection.selectedContent = text;
            // Rects were collected right to left and bottom up, so reversing puts them in reading
            // order.
            this.selection.reverseRects();
        }
    }

    // Walks the lines from the top down; the start point marks where the selected text begins.
    private void selectForward(PageEntity pageEntity) throws UnsupportedEncodingException {
        int startCharIndex = 0;
        int startLineIndex = 0;
        int startPos = 0;
        int startBytePos = 0;
        int lastBottom = 0;
        boolean starting = false;
        // Counts up from the top line; after the walk it holds the line where the selection ends.
        int lineIndex = 0;
        int endCharIndex;
        search:
        while (true) {
            // Ran past the last line without meeting the end point: the selection runs through
            // the last line's last char.
            if (lineIndex >= pageEntity.getTextLines().size()) {
                lineIndex = pageEntity.getTextLines().size() - 1;
                endCharIndex = pageEntity.getTextLines().get(lineIndex).getText().length() - 1;
                break;
            }
            TextLine textLine = pageEntity.getTextLines().get(lineIndex);
            CharLayout layout = textLine.getCharLayout();
            if (layout != null) {
                Rect[] rects = layout.getCharRects();
                if (rects != null) {
                    for (endCharIndex = 0; endCharIndex < rects.length; endCharIndex++) {
                        Rect rect = rects[endCharIndex];
                        // The hit's char index gives startPos, and the prefix's UTF-8 length gives
                        // the byte offset. Example: a line starting at char 200 with a hit at
                        // index 5 gives startPos 205, and the byte offset grows by 5 for ASCII or
                        // by 15 for five three-byte CJK chars.
                        if (rect.contains(this.startPoint.x, this.startPoint.y)) {
                            this.selection.setFirstRect(rect);
                            String sText_subStr = textLine.getText().substring(0, endCharIndex);
                            startPos = sText_subStr.length() + textLine.getStartPos();
                            startBytePos = textLine.getStartBytePos() + sText_subStr.getBytes("UTF-8").length;
                            starting = true;
                            startLineIndex = lineIndex;
                            startCharIndex = endCharIndex;
                        }
                        if (starting) {
                            this.selection.addRect(rect);
                        }
                        // Meeting the end point ends the walk, with endCharIndex on that char and
                        // lineIndex on its line.
                        if (rect.contains(this.endPoint.x, this.endPoint.y)) {
                            this.selection.setSecondRect(rect);
                            break search;
                        }
                    }
                    // The line ended without the end point, so the second rect becomes the line's
                    // left or right rect, chosen by the end point's x.
                    if (starting && rects.length > 0) {
                        int nPageX = this.endPoint.x;
                        int nPageY = this.endPoint.y;
                        Rect leftRect = layout.getLeftRect();
                        Rect rightRect = layout.getRightRect();
                        if (nPageX < layout.getLeft()) {
                            this.selection.setSecondRect(leftRect);
                        } else {
                            this.selection.setSecondRect(rightRect);
                        }
                        // The end point lies on this line but outside its characters
                        if (nPageY >= layout.getTop() && nPageY <= layout.getBottom()) {
                            // Right of the line ends the text at its last char. Otherwise the end
                            // is the layout's last char index, and trimSelectionRects cuts the
                            // rect list to match.
                            if (nPageX > layout.getRight()) {
                                endCharIndex = rects.length - 1;
                                break;
                            }
                            endCharIndex = layout.getLastCharIndex();
                            trimSelectionRects(rects.length - endCharIndex);
                            break;
                        }
                        // The end point falls between the last started line's bottom and this
                        // line's top, so the text ends at this line's last char.
                        if (nPageY > lastBottom && nPageY < layout.getTop()) {
                            endCharIndex = rects.length - 1;
                            break;
                        }
                        lastBottom = layout.getBottom();
                    }
                }
            }
            lineIndex++;
        }
        // If the start point was never hit, the start indexes stay 0 and the walk runs past the
        // last line, so the whole page text is selected from position 0.
        String text = getSelectedText(pageEntity, startCharIndex, endCharIndex, startLineIndex, lineIndex);
        if (!TextUtils.isEmpty(text)) {
            // endPos comes from the text length, so it counts chars; position2 holds the byte
            // offset of the start.
            int endPos = text.length() + startPos;
            this.selection.startPos = startPos;
            this.selection.endPos = endPos;
            this.selection.position2 = startBytePos;
            this.selection.selectedContent = text;
        }
    }

    /**
     * Joins the text between two (line, char) points, with both end chars included: the first line
     * from startOffset, middle lines whole, the last line through endOffset. Example: lines
     * "hello" and "world" with offsets 2 and 1 give "llowo". An end line before the start line
     * gives an empty string.
     */
    private String getSelectedText(PageEntity pageEntity, int startOffset, int endOffset, int startLineIndex, int endLineIndex) {
        StringBuilder text = new StringBuilder();
        String lineText;
        int i;
        if (endLineIndex - startLineIndex > 0) {
            text.delete(0, text.length());
            for (int i2 = startLineIndex; i2 < endLineIndex + 1; i2++) {
                lineText = pageEntity.getTextLines().get(i2).getText();
                if (i2 == startLineIndex) {
                    text.append(lineText.substring(startOffset));
                } else if (i2 == endLineIndex) {
                    text.append(lineText.substring(0, endOffset + 1));
                } else {
                    text.append(lineText);
                }
            }
        } else if (endLineIndex - startLineIndex == 0) {
            lineText = pageEntity.getTextLines().get(startLineIndex).getText();
            i = endOffset + 1;
            text.append(lineText.substring(startOffset, i));
        }
        return text.toString();
    }

    /**
     * Keeps the selection rects at indexes 0 through size minus cutOffCount and drops the rest, so
     * for cutOffCount from 1 to size, cutOffCount - 1 trailing rects go. Example: 10 rects and
     * cutOffCount 4 give cutoff 6, so 7 are kept and 3 dropped. The k-- after each removal
     * rechecks the index the next rect slid into.
     */
    private void trimSelectionRects(int cutOffCount) {
        int Index = this.selection.getRects().size();
        int cutoffIndex = Index - cutOffCount;
        for (int k = 0; k < Index; k++) {
            if (k > cutoffIndex) {
                this.selection.getRects().remove(k);
                Index--;
                k--;
            }
        }
    }

    /**
     * Grows the new mark bm over every saved mark line that has a rect item with the given item id
     * (the page index from buildRectItems) and whose rects contain bm's first or second rect.
     * Rects are matched by coordinates through Rect.equals. Returns the last saved mark absorbed,
     * or null when none overlaps. An ArrayIndexOutOfBoundsException is logged, and the result
     * found so far is returned.
     */
    public BookMark mergeMarkLine(int itemId, BookMark bm) {
        BookMark bookMark = null;
        try {
            if (this.markLines != null) {
                Iterator<BookMark> it = this.markLines.iterator();
                while (it.hasNext()) {
                    BookMark bm1 = it.next();
                    for (MarkRectItem item : bm1.getRectItems()) {
                        if (item.getItemId() != itemId) {
                            continue;
                        } else {
                            ArrayList<Rect> rects = bm1.getRects();
                            Rect firstRect = bm1.getFirstRect();
                            if (rects.contains(bm.getFirstRect())) {
                                if (firstRect != null) {
                                    bm.setFirstRect(firstRect);
                                }
                                // Example: saved start 100 and bm start 110 prepend saved rects 0
                                // to 9, ten rects.
                                int count = bm.startPos - bm1.startPos;
                                ArrayList<Rect> newList = new ArrayList<>();
                                for (int k = 0; k < count; k++) {
                                    newList.add(rects.get(k));
                                }
                                bm.insertRects(newList, 0);
                                bm.startPos = bm1.startPos;
                                // position2 holds the start byte offset, so it follows startPos to
                                // the saved mark's start.
                                bm.position2 = bm1.position2;
                                bookMark = bm1;
                            }
                            Rect secondRect = bm1.getSecondRect();
                            if (rects.contains(bm.getSecondRect())) {
                                if (secondRect != null) {
                                    bm.setSecondRect(secondRect);
                                }
                                // Example: saved end 300 and bm end 290 append the saved list's
                                // last 10 rects.
                                int count = bm1.endPos - bm.endPos;
                                ArrayList<Rect> newList1 = new ArrayList<>();
                                for (int i = rects.size() - count; i < rects.size(); i++) {
                                    newList1.add(rects.get(i));
                                }
                                bm.addRects(newList1);
                                bm.endPos = bm1.endPos;
                                bookMark = bm1;
                            }
                        }
                    }
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            QDLog.exception(e);
        }
        return bookMark;
    }

    /**
     * Appends without checking for a mark with the same recordId.
     */
    public void addMarkLine(BookMark markLine) {
        this.markLines.add(markLine);
    }

    /**
     * Removes only the first mark with the same recordId; does nothing when none matches.
     */
    public void removeMarkLine(BookMark markLine) {
        int Index = this.markLines.size();
        for (int k = 0; k < Index; k++) {
            if (this.markLines.get(k).recordId == markLine.recordId) {
                this.markLines.remove(k);
                return;
            }
        }
    }

    /**
     * Clears the items of every mark line, not only the ones buildRectItems rebuilds, so slices
     * from earlier layouts are dropped.
     */
    private void removeMarkLineRectItems() {
        QDLog.e("removeMarkLineRectItems");
        int Index = this.markLines.size();
        for (int k = 0; k < Index; k++) {
            BookMark markLine = this.markLines.get(k);
            if (markLine != null) {
                markLine.getRectItems().clear();
            }
        }
    }

    /**
     * Returns a new list of the mark lines whose position equals readPageId; it is empty when none
     * match or markLines is null.
     */
    public ArrayList<BookMark> getMarkLines(long readPageId) {
        ArrayList<BookMark> ranges = new ArrayList<>();
        if (this.markLines != null) {
            for (int k = 0; k < this.markLines.size(); k++) {
                BookMark bm = this.markLines.get(k);
                if (bm.position == readPageId) {
                    ranges.add(bm);
                }
            }
        }
        return ranges;
    }

    public void clearSelection() {
        this.selection = null;
    }

    /**
     * Replaces any current selection with a fresh BookMark for the given book; the start and end
     * points are kept.
     */
    public void createSelection(int bookId) {
        if (this.selection != null) {
            clearSelection();
        }
        this.selection = new BookMark(true, bookId);
    }

    /**
     * Ends a gesture: clears the touch rect, moves both points to the origin and drops the
     * selection.
     */
    public void resetSelection() {
        this.touchRect = null;
        this.startPoint.set(0, 0);
        this.endPoint.set(0, 0);
        clearSelection();
    }

    /**
     * Returns the start x for the line under y. A type-1 line gives its own layout start, and any
     * other line gives the start of the nearest type-1 line above it, or 0 when there is none. It
     * also returns 0 when no line spans y or the page is null.
     */
    public float getLineStartX(float y, PageEntity pageEntity) {
        if (pageEntity == null) {
            return 0.0f;
        }
        TextLine headLine = null;
        for (int i = 0; i < pageEntity.getTextLines().size(); i++) {
            TextLine textLine = pageEntity.getTextLines().get(i);
            if (textLine.getLineType() == 1) {
                headLine = textLine;
            }
            CharLayout charLayout = textLine.getCharLayout();
            if (charLayout != null && y >= charLayout.getTop() && y <= charLayout.getBottom()) {
                return textLine.getLineType() == 1 ? charLayout.getStartX() : (headLine == null || headLine.getCharLayout() == null) ? 0.0f : headLine.getCharLayout().getStartX();
            }
        }
        return 0.0f;
    }

    /**
     * The float coordinates are truncated toward zero.
     */
    public void setStartPoint(float x, float y) {
        this.startPoint.set((int) x, (int) y);
    }

    public Point getStartPoint() {
        return this.startPoint;
    }

    public void setEndPoint(float x, float y) {
        this.endPoint.set((int) x, (int) y);
    }

    public Point getEndPoint() {
        return this.endPoint;
    }

    public Rect getTouchRect() {
        return this.touchRect;
    }

    public void setTouchRect(Rect rect) {
        this.touchRect = rect;
    }

    public void setSelection(BookMark bm) {
        this.selection = bm;
    }

    public BookMark getSelection() {
        return this.selection;
    }

    public void setBackwardSelection(boolean backwardSelection) {
        this.backwardSelection = backwardSelection;
    }

    public boolean isBackwardSelection() {
        return this.backwardSelection;
    }
}
