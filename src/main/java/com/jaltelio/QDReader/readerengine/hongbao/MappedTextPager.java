/*
 * Paginates a memory-mapped text file into PageEntity pages of wrapped TextLines whose positions
 * are byte offsets into the file. startOffset and endOffset bracket the current page. Moving
 * forward lays out a page from endOffset. Moving back first walks backwards from startOffset to
 * find where the previous page begins, then lays that page out forward from there. Source lines
 * are found by scanning for newline bytes in the inherited charset, stripped of line breaks and
 * two markup tokens, and wrapped to the inherited config's content width.
 */
package com.jaltelio.QDReader.readerengine.hongbao;

import android.graphics.Paint;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.readerengine.entity.QDPageCategory;
import com.jaltelio.QDReader.readerengine.entity.qd.PageEntity;
import com.jaltelio.QDReader.readerengine.entity.qd.QDRichPageType;
import com.jaltelio.QDReader.readerengine.entity.qd.TextLine;

import java.io.UnsupportedEncodingException;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;

public class MappedTextPager
  extends BasePaginator
{
  private MappedByteBuffer buffer = null;
  private int endOffset;
  private int fileLength;
  private String pageText = "";
  private int pageIndex;
  private int startOffset;
  
  public MappedTextPager(int width, int height)
  {
    super(width, height);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  /**
   * pageIndex moves before layout and is clamped at 0 only when going back; any exception is
   * logged and null is returned, with pageIndex already changed.
   */
  @Override
  public PageEntity getEmptyPage(boolean next)
  {
    PageEntity page = null;
    try
    {
      if (next)
      {
        this.pageIndex++;
        page = buildNextPage();
      }
      else
      {
        this.pageIndex--;
        if (this.pageIndex < 0) {
          this.pageIndex = 0;
        }
        // buildPrevPage leaves endOffset at the new page start, so buildNextPage then lays out the
        // previous page forward from that point.
        buildPrevPage();
        page = buildNextPage();
      }
    }
    catch (Exception e)
    {
      QDLog.exception(e);
    }
    return page;
  }
  
  // Walks backwards from startOffset until a full page of lines fits, then sets both offsets to the new page start
  private void buildPrevPage()
  {
    int lineCount = this.config.getLineCount();
    int width = this.config.getContentWidth();
    Paint paint = this.config.getContentPaint();
    if (this.startOffset < 0) {
      this.startOffset = 0;
    }
    this.endOffset = this.startOffset;
    PageEntity page = new PageEntity();
    page.setEndPos(this.startOffset);
    String text = "";
    int lines = 0;
    // One source line can add several wrapped lines at once, so this loop may overshoot lineCount;
    // the surplus is trimmed below.
    while (lines < lineCount && this.startOffset > 0)
    {
      byte[] bytes = readPrevLine(this.startOffset);
      this.startOffset -= bytes.length;
      try
      {
        text = new String(bytes, this.charset);
      }
      catch (UnsupportedEncodingException e)
      {
        QDLog.exception(e);
      }
      text = text.replaceAll("\r\n", "").replaceAll("\n", "");
      if (text.length() == 0)
      {
        lines++;
        // Walking backwards, lines already placed belong to the paragraph after this blank line,
        // so the topmost of them starts a paragraph.
        if (page.getLines().size() > 0) {
          page.getLines().get(0).setParagraphStart(true);
        }
      }
      int lineEnd = this.startOffset - bytes.length;
      ArrayList<TextLine> paragraphLines = new ArrayList<>();
      while (text.length() > 0)
      {
        int breakIndex = paint.breakText(text, true, width, null);
        // Let up to two closing punctuation marks stay on the current line
        for (int extra = 0; extra < 2 && breakIndex < text.length()
            && "\uff0c\u3002\uff1f\uff01\u3001\uff1b\uff1a\u201d)>"
            .contains(text.substring(breakIndex, breakIndex + 1)); extra++, breakIndex++) {}
        if (breakIndex > text.length()) {
          breakIndex = text.length() - 1;
        }
        String lineText = text.substring(0, breakIndex);
        try
        {
          int lineStart = lineEnd - lineText.getBytes(this.charset).length;
          TextLine line = new TextLine();
          line.setLineType(1);
          line.setContent(lineText);
          line.setStartPos(lineStart);
          line.setEndPos(lineEnd);
          paragraphLines.add(line);
          lines++;
          text = text.substring(breakIndex);
        }
        catch (UnsupportedEncodingException e)
        {
          QDLog.exception(e);
        }
      }
      // Inserting at index 0 keeps earlier source lines above later ones, since they are read in
      // reverse order.
      page.addLines(0, paragraphLines);
    }
    // Drop surplus lines from the top of the page
    while (lines > lineCount)
    {
      try
      {
        if (page.getLines().size() > 0)
        {
          // Moves startOffset past the encoded content of each removed top line, so the page
          // begins at the first line kept.
          int offset = this.startOffset;
          this.startOffset = page.getLines().get(0).getContent().getBytes(this.charset).length + offset;
          page.removeLine(0);
          lines--;
        }
      }
      catch (UnsupportedEncodingException e)
      {
        QDLog.exception(e);
      }
    }
    this.endOffset = this.startOffset;
  }
  
  private PageEntity buildNextPage()
  {
    int lineCount = this.config.getLineCount();
    int width = this.config.getContentWidth();
    float y = this.config.getTopPadding();
    float lineHeight = this.config.getLineHeight();
    Paint paint = this.config.getContentPaint();
    // Each forward page starts exactly where the previous layout ended.
    this.startOffset = this.endOffset;
    PageEntity page = new PageEntity();
    page.setPageIndex(this.pageIndex);
    page.setStartPos(this.startOffset);
    page.setPageType(QDRichPageType.PAGE_TYPE_CONTENT);
    page.setPageCategory(QDPageCategory.PAGE_CATEGORY_TXT);
    String text = "";
    int lines = 0;
    boolean pageFull = false;
    boolean paragraphStart = false;
    // Stops on a full line count, at the end of the file, or when a source line filled the page
    // partway through.
    while (lines < lineCount && this.endOffset < this.fileLength && !pageFull)
    {
      byte[] bytes = readLineAt(this.endOffset);
      this.endOffset += bytes.length;
      String rawText = "";
      try
      {
        text = new String(bytes, this.charset);
        rawText = text;
        // Markup is removed before measuring so it takes no width; rawText keeps the original for
        // the rewind below.
        text = text.replaceAll("<br/>", "").replaceAll("&nbsp;", "");
      }
      catch (UnsupportedEncodingException e)
      {
        QDLog.exception(e);
      }
      String lineBreak;
      // The break kind is remembered so a rewind can also give back the bytes of the line's own
      // newline.
      if (text.indexOf("\r\n") != -1)
      {
        text = text.replaceAll("\r\n", "");
        lineBreak = "\r\n";
      }
      else if (text.indexOf("\n") != -1)
      {
        text = text.replaceAll("\n", "");
        lineBreak = "\n";
      }
      else
      {
        lineBreak = "";
      }
      if (text.length() == 0)
      {
        // A blank source line uses one line of height and makes the next placed line a paragraph
        // start.
        y += lineHeight;
        lines++;
        paragraphStart = true;
      }
      // Wrapped lines chain through the bytes: each one ends at its start plus its encoded length,
      // and the next starts there.
      int lineStart = this.endOffset - bytes.length;
      while (text.length() > 0)
      {
        // breakText counts the characters that fit in the width; the punctuation loop may push
        // this past the width, e.g. 10 becomes 12 when the characters at indexes 10 and 11 are
        // both closing marks.
        int breakIndex = paint.breakText(text, true, width, null);
        // Let up to two closing punctuation marks stay on the current line
        for (int extra = 0; extra < 2 && breakIndex < text.length()
            && "\uff0c\u3002\uff1f\uff01\u3001\uff1b\uff1a\u201d)>"
            .contains(text.substring(breakIndex, breakIndex + 1)); extra++, breakIndex++) {}
        try
        {
          if (breakIndex > text.length()) {
            breakIndex = text.length() - 1;
          }
          String lineText = text.substring(0, breakIndex);
          int lineEnd = lineText.getBytes(this.charset).length + lineStart;
          y += lineHeight;
          TextLine line = new TextLine();
          line.setLineType(1);
          line.setContent(lineText);
          line.setStartPos(lineStart);
          line.setEndPos(lineEnd);
          line.setY(y);
          line.setParagraphStart(paragraphStart);
          measureLine(line);
          page.addLine(line);
          lines++;
          text = text.substring(breakIndex);
          paragraphStart = false;
          lineStart = lineEnd;
        }
        catch (Exception e)
        {
          QDLog.exception(e);
        }
        // Leaving the rest of the source line in text lets the rewind below move endOffset back to
        // it.
        if (lines >= lineCount)
        {
          pageFull = true;
          break;
        }
      }
      // Give back the part of the source line that did not fit on this page
      if (text.length() != 0)
      {
        try
        {
          // Example: raw "ab<br/>cdef\n" with "abcd" placed leaves tail "ef\n"; rawTail returns
          // "ef\n", so endOffset drops by its encoded length and the next page starts at "e".
          this.endOffset -= rawTail(rawText, text + lineBreak).getBytes(this.charset).length;
        }
        catch (UnsupportedEncodingException e)
        {
          QDLog.exception(e);
        }
      }
    }
    // Page text is the leftover text cut after its first sentence mark
    this.pageText = text;
    // With no mark the whole leftover is kept; when the last source line read was fully placed,
    // text is empty and so is pageText.
    for (int index = 0; index < text.length(); index++)
    {
      char ch = text.charAt(index);
      if (ch == '\uff0c' || ch == '\u3002' || ch == '\uff1a' || ch == '\uff1f'
          || ch == '\uff01')
      {
        // Stepping past the mark keeps the mark itself in the page text.
        index++;
        this.pageText = text.substring(0, index);
        break;
      }
    }
    // This end position is where the next forward page will begin.
    page.setEndPos(this.endOffset);
    page.setPageText(this.pageText);
    return page;
  }
  
  // Returns the part of raw that remains once the characters before tail are skipped, markup included
  private static String rawTail(String raw, String tail)
  {
    // fitted counts the stripped characters already placed; markup tokens are skipped without
    // using up that count.
    int fitted = raw.replaceAll("<br/>", "").replaceAll("&nbsp;", "").length() - tail.length();
    int index = 0;
    while (fitted > 0 && index < raw.length())
    {
      if (raw.startsWith("<br/>", index)) {
        index += 5;
      } else if (raw.startsWith("&nbsp;", index)) {
        index += 6;
      } else {
        index++;
        fitted--;
      }
    }
    return raw.substring(index);
  }
  
  // Reads forward from start up to and including the next newline, scanning at most about 10 KB
  private byte[] readLineAt(int start)
  {
    byte[] bytes;
    if (this.buffer != null && this.charset != null)
    {
      int end;
      // In UTF-16 a newline is the byte pair 10,0 in little-endian and 0,10 in big-endian. Bytes
      // are read two at a time from start, and the scan stops before a final unpaired byte.
      if (this.charset.equals("UTF-16LE"))
      {
        end = start;
        byte first;
        byte second;
        do
        {
          if (end >= this.fileLength - 1 || end - start > 10240) {
            break;
          }
          first = this.buffer.get(end++);
          second = this.buffer.get(end++);
        } while (first != 10 || second != 0);
      }
      else if (this.charset.equals("UTF-16BE"))
      {
        end = start;
        byte first;
        byte second;
        do
        {
          if (end >= this.fileLength - 1 || end - start > 10240) {
            break;
          }
          first = this.buffer.get(end++);
          second = this.buffer.get(end++);
        } while (first != 0 || second != 10);
      }
      else
      {
        for (end = start; end < this.fileLength && end - start <= 10240; )
        {
          if (this.buffer.get(end++) == 10) {
            break;
          }
        }
      }
      // end is exclusive. If the file end or the scan limit comes first, the partial run is
      // returned without a newline.
      int length = end - start;
      bytes = new byte[length];
      for (int index = 0; index < length; index++) {
        bytes[index] = this.buffer.get(start + index);
      }
    }
    else
    {
      // With no buffer or charset an empty array comes back; callers count it as a blank line, so
      // their loops still end after lineCount rounds.
      bytes = new byte[0];
    }
    return bytes;
  }
  
  // Reads backward from end to the byte after the previous newline, scanning at most about 10 KB
  private byte[] readPrevLine(int end)
  {
    byte[] bytes;
    if (this.buffer != null && this.charset != null)
    {
      int start;
      if (this.charset.equals("UTF-16LE"))
      {
        // Starting two bytes before end and skipping a match at that spot ignores the newline that
        // ends the wanted line itself.
        for (start = end - 2; start > 0 && end - 2 - start <= 10240; start--)
        {
          byte first = this.buffer.get(start);
          byte second = this.buffer.get(start + 1);
          if (first == 10 && second == 0 && start != end - 2)
          {
            start += 2;
            break;
          }
        }
      }
      else if (this.charset.equals("UTF-16BE"))
      {
        for (start = end - 2; start > 0 && end - 2 - start <= 10240; start--)
        {
          byte first = this.buffer.get(start);
          byte second = this.buffer.get(start + 1);
          if (first == 0 && second == 10 && start != end - 2)
          {
            start += 2;
            break;
          }
        }
      }
      else
      {
        // Example: buffer "ab\ncd\n" with end 6 skips the newline at 5 and stops at the one at 2.
        // start becomes 3, and "cd\n" is returned.
        for (start = end - 1; start > 0 && end - 1 - start <= 10240; start--)
        {
          if (this.buffer.get(start) == 10 && start != end - 1)
          {
            start++;
            break;
          }
        }
      }
      // For end below the first step back, start goes negative; clamping makes end 0 give an empty
      // array.
      if (start < 0) {
        start = 0;
      }
      int length = end - start;
      bytes = new byte[length];
      for (int index = 0; index < length; index++) {
        bytes[index] = this.buffer.get(start + index);
      }
    }
    else
    {
      bytes = new byte[0];
    }
    return bytes;
  }
  
  /**
   * Reads are bounded by this fileLength rather than by the buffer's own limit.
   */
  public void setBuffer(MappedByteBuffer buffer, int fileLength)
  {
    this.buffer = buffer;
    this.fileLength = fileLength;
  }
  
  /**
   * Going forward lays out from endOffset and going back ends the page at startOffset, so setting
   * both to one position makes the next page start or end there.
   */
  public void setOffsets(int startOffset, int endOffset)
  {
    this.startOffset = startOffset;
    this.endOffset = endOffset;
  }
  
  public int getPrevLineLength(int offset)
  {
    return readPrevLine(offset).length;
  }
  
  /**
   * After a layout this is the byte offset where the page just built begins.
   */
  public int getStartOffset()
  {
    return this.startOffset;
  }
}
