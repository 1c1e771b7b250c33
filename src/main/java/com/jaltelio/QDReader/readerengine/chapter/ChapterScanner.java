package com.jaltelio.QDReader.readerengine.chapter;

import com.jaltelio.QDReader.core.io.AssetReader;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.readerengine.entity.txt.ChapterInfo;
import com.jaltelio.QDReader.readerengine.manager.ChapterDao;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

public class ChapterScanner
{
  private ArrayList<ChapterInfo> chapters = new ArrayList<>();
  private File file = null;
  private ProgressListener listener;
  private String mCharset = null;
  private int volumeId;

  public ChapterScanner(String path, int volumeId, ProgressListener listener)
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
    this.file = new File(path);
    this.volumeId = volumeId;
    this.listener = listener;
  }

  // Returns the index of the next line feed at or after start in the current charset, or -1.
  private int findLineEnd(byte[] buffer, int start)
  {
    if (this.mCharset.equals("UTF-16LE"))
    {
      for (int i = start; i < buffer.length; i++)
      {
        if (i < buffer.length - 1)
        {
          byte first = buffer[i];
          byte second = buffer[(i + 1)];
          if ((first == 10) && (second == 0))
            return i;
        }
      }
    }
    else if (!this.mCharset.equals("UTF-16BE"))
    {
      for (int i = start; i < buffer.length; i++)
      {
        if ((i < buffer.length - 1) && (buffer[i] == 10))
          return i;
      }
    }
    else
    {
      for (int i = start; i < buffer.length; i++)
      {
        if (i < buffer.length - 1)
        {
          byte first = buffer[i];
          byte second = buffer[(i + 1)];
          if ((first == 0) && (second == 10))
            return i;
        }
      }
    }
    return -1;
  }

  public boolean parseChapters()
    throws IOException
  {
    this.chapters.clear();
    // The charset is detected once and then reused by later calls.
    if (this.mCharset == null)
      this.mCharset = AssetReader.getCharset(this.file);
    // a line that starts with a numbered chapter, section or volume heading
    Pattern pattern = Pattern.compile("[\u7b2c][\\s]?[\\d\u3007\u96f6\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u5341\u767e\u5343\u4e07\uff10\uff11\uff12\uff13\uff14\uff15\uff16\uff17\uff18\uff19]{1,10}[\\s]?[\u7ae0\u8282\u5377\u56de\u7bc7\u8bdd]");
    FileInputStream stream = null;
    try
    {
      stream = new FileInputStream(this.file);
      byte[] buffer = new byte[2048];
      int available = stream.available();
      int blockOffset = 0;
      int count;
      int carry = 0;
      while ((count = stream.read(buffer, carry, buffer.length - carry)) != -1)
      {
        // clear bytes left over from the previous block after a short read
        Arrays.fill(buffer, carry + count, buffer.length, (byte) 0);
        boolean more = carry + count == buffer.length && stream.available() > 0;
        carry = 0;
        int lineStart = 0;
        while (lineStart < buffer.length)
        {
          int lineEnd = findLineEnd(buffer, lineStart);
          if (lineEnd < 0)
          {
            // keep a short unfinished line at the front of the buffer for the next read
            if (more && buffer.length - lineStart <= 100)
            {
              carry = buffer.length - lineStart;
              System.arraycopy(buffer, lineStart, buffer, 0, carry);
              break;
            }
            lineEnd = buffer.length;
          }
          // only short lines can be chapter headings
          if (lineEnd - lineStart <= 100)
          {
            byte[] lineBytes = new byte[lineEnd - lineStart];
            System.arraycopy(buffer, lineStart, lineBytes, 0, lineEnd - lineStart);
            try
            {
              String line = new String(lineBytes, this.mCharset).trim().replace("\u2606", "")
                  .replace("\u3001", "").replace("\u3000\u3000", "");
              // The line must also begin with the heading's first character. find() alone would
              // accept a heading anywhere in the line.
              if ((pattern.matcher(line).find()) && (line.indexOf("\u7b2c") == 0))
              {
                ChapterInfo chapter = new ChapterInfo();
                chapter.bookId = this.volumeId;
                chapter.chapterName = line;
                chapter.position = lineStart + blockOffset;
                this.chapters.add(chapter);
                if (this.listener != null)
                {
                  // Percent of the file size taken at the start; e.g. position 512 in a 2048-byte
                  // file gives 25.
                  int progress = chapter.position * 100 / available;
                  this.listener.onProgress(line.trim(), progress);
                }
              }
            }
            catch (UnsupportedEncodingException e)
            {
              QDLog.exception(e);
            }
            // skip the line feed, which is two bytes wide in UTF-16
            lineStart = !"UTF-16LE".equals(this.mCharset) && !"UTF-16BE".equals(this.mCharset) ? lineEnd + 1 : lineEnd + 2;
            continue;
          }
          // Resume at the line feed itself. The next pass sees a zero-length line there and steps
          // over the feed.
          lineStart = lineEnd;
        }
        // Advance by the buffer size less the carried bytes, not by count, so that position
        // remains a byte offset into the file while every read fills the buffer.
        blockOffset += 2048 - carry;
      }
    }
    catch (Exception e)
    {
      QDLog.exception(e);
    }
    finally
    {
      if (stream != null)
        stream.close();
    }
    // Returns false without saving when no heading was found. Otherwise returns the result of
    // saving this volume's chapters.
    return this.chapters.size() == 0 ? false : ChapterDao.saveChapters(this.chapters, this.volumeId);
  }
}
