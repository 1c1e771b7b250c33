/*
 * Splits an EPUB chapter, given as a flat list of content items (text runs, and images with type
 * 1), into pages of TextLine rows. buildPages walks the items in order and breaks text to the
 * content width. It stacks rows by line height until lineCount rows are used or the row's y passes
 * the screen height minus the title bar height. An image takes the rows computeImagePages reports
 * and is decoded once into the bitmap cache. Progress is counted in item units (characters, or 1
 * per image) to end the loop, and in charset bytes for page offsets. setChapter and setImageItems
 * must be called before paginate.
 */
package com.jaltelio.QDReader.readerengine.hongbao;

import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.text.TextUtils;

import com.jaltelio.QDReader.core.bitmap.CachedBitmapFactory;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.io.AssetReader;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.readerengine.entity.PageExtra;
import com.jaltelio.QDReader.readerengine.entity.QDPageCategory;
import com.jaltelio.QDReader.readerengine.entity.epub.ContentItem;
import com.jaltelio.QDReader.readerengine.entity.epub.EpubBook;
import com.jaltelio.QDReader.readerengine.entity.qd.ImageItem;
import com.jaltelio.QDReader.readerengine.entity.qd.PageEntity;
import com.jaltelio.QDReader.readerengine.entity.qd.QDRichPageType;
import com.jaltelio.QDReader.readerengine.entity.qd.TextLine;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Vector;

/**
 * epub分页器<br>
 * 此分页器处理的内容只有2种情况，文字或图片。<br>
 * 文字按内容宽度断行，叠加行高时考虑段落间距；<br>
 * 图片按缩放后的高度占用若干行。
 */
public class EpubPaginator extends BasePaginator
{
	/**
	 * Every content item of the chapter, text and image alike, indexed by p in buildPages.
	 */
	private ArrayList<ContentItem> imageItems;
	private EpubBook chapter;
	private long chapterId;
	private String title;

	public EpubPaginator(int viewWidth, int viewHeight)
	{
		super(viewWidth, viewHeight);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
		imageItems = new ArrayList<ContentItem>();
	}

	@Override
	public Vector<PageEntity> paginate(PageExtra pageExtra, long chapterId, String title)
	{
		this.chapterId = chapterId;
		this.title = title;
		Vector<PageEntity> pages = null;
		
		try
		{
			// Any exception is logged and paginate then returns null.
			pages = this.buildPages();
		}
		catch (Exception e)
		{
			QDLog.exception(e);
		}

		return pages;
	}

	/** 
	 * 构建所有页面的entity信息，包括对文字和图片处理 
	 * 
	 * @return 页面列表
	 */
	private Vector<PageEntity> buildPages()
	{
		final int lineCount = this.config.getLineCount();
		final int contentWidth = this.config.getContentWidth();
		final float paddingTop = this.config.getTopPadding();
		final float height = this.config.getTitleBarHeight();
		/** 普通行高 */
		final float lineHeight = this.config.getLineHeight();
		/** 段落间距 */
		final float spaceBefore = this.config.getParagraphSpacing();
		Paint textPaint = this.config.getContentPaint();
		// Remainder of a paragraph cut at a page end, up to and including its first full-width
		// comma, period, colon, question or exclamation mark (e.g. "他说：好。" gives "他说："); stored on
		// the next page, then cleared.
		String carryText = "";
		/** 页码 */
		int pageNum = 0;
		/** 页面起点偏移量 */
		int startOffset = 0;
		/** 上一行是否为段落结尾 */
		boolean spaceLine = false;
		Vector<PageEntity> pages = new Vector<PageEntity>();
		int totalLength = getTotalLength();
		int currentSize = 0;
		// p is the current item index; curPos is how many characters of a text item remain to be
		// placed, with 0 meaning the item starts fresh.
		int p = 0;
		
		/** 单行文字段落分页所用变量*/
		int charWidth, charCount, indexInParagraph, beginIndex, endIndex;
		float textHeight, y;
		String text, line, lineText;
		boolean paragraphEnd;
		TextLine textLine;
		
		/** 图片段落分页所用变量 */
		int pageCost;
		/** 当前页已占用行数 */
		int linePages;
		/** 图片信息 */
		ImageItem imageInfo;

		int curPos = 0;
		boolean isPageOver = false;

		while (currentSize < totalLength)
		{
			PageEntity page = new PageEntity();
			page.setChapterId(chapterId);
			page.setTitle(title);
			page.setPageIndex(pageNum);
			page.setStartOffset(startOffset);
			page.setPageType(QDRichPageType.PAGE_TYPE_CONTENT);
			page.setCategory(QDPageCategory.PAGE_CATEGORY_EPUB);
			page.setCarryText(carryText);
			carryText = "";
			
			y = paddingTop;
			isPageOver = false;
			linePages = 0;

			while (currentSize < totalLength
					&& page.getLines().size() < lineCount
					&& !isPageOver)
			{
				ContentItem item = getImageItem(p);
				final int oldLen = getItemLength(item);
				text = item.text;
				// A text item split by an earlier page resumes with its last curPos characters,
				// and only those count toward currentSize.
				if (curPos > 0)
				{
					text = item.text.substring(oldLen - curPos);
					currentSize += text.length();
				}
				else
				{
					currentSize += oldLen;
				}

				if (item == null)
				{
					continue;
				}
				
				if (item.type != 1)
				{
					indexInParagraph = 0;
					charCount = text.length();
					curPos = charCount;
					line = text;

					// breakText returns how many characters of the rest fit in contentWidth.
					// Example: 50 characters, 20 per row, gives rows 0–20, 20–40 and 40–50, with
					// curPos going 50, 30, 10, 0.
					while (curPos > 0)
					{
						charWidth = textPaint.breakText(line, true, contentWidth, null);
						if (curPos > 0)
						{
							endIndex = curPos > charWidth ? indexInParagraph
									+ charWidth
									: charCount;
							lineText = text.substring(
									indexInParagraph,
									endIndex);

							if (!TextUtils.isEmpty(lineText))
							{
								paragraphEnd = endIndex == charCount;
								// The first row on a page moves y down by the content paint's text
								// height; later rows move by lineHeight, times the paragraph
								// spacing after a paragraph end.
								if (linePages == 0)
								{
									textHeight = DensityUtil.getTextHeight(this.config.getContentPaint());
									y = y + textHeight;
								}
								else
								{
									float paraLen = lineHeight;
									if (spaceLine)
									{
										paraLen *= spaceBefore;
									}

									y = y + paraLen;
								}
								// A row that would go past the bottom ends the page before it is
								// added, so it is laid out again on the next page.
								if (y > this.config.getScreenHeight() - (int) height)
								{
									isPageOver = true;
									break;
								}
								textLine = new TextLine();
								textLine.setText(lineText);
								textLine.setY(y);
								textLine.setType(1);
								this.measureLine(textLine);
								page.addLine(textLine);
								linePages++;
								try
								{
									// Byte offset in the charset, e.g. 20 CJK characters in UTF-8
									// add 60.
									startOffset += lineText.getBytes(this.charset).length;
								}
								catch (UnsupportedEncodingException e)
								{
									QDLog.exception(e);
								}
							}
							else
							{
								// An empty slice keeps the previous paragraph-end state.
								paragraphEnd = spaceLine;
							}
							curPos = line.length() - charWidth;
							line = text.substring(endIndex);
							indexInParagraph = endIndex;
							spaceLine = paragraphEnd;
							if (page.getLines().size() >= lineCount)
							{
								break;
							}
						}
					}
					beginIndex = 0;
					while (beginIndex < line.length())
					{
						char endWord = line.charAt(beginIndex);
						if (endWord == '，' || endWord == '。'
								|| endWord == '：' || endWord == '？'
								|| endWord == '！')
						{
							beginIndex = beginIndex + 1;
							try
							{
								carryText = line.substring(0, beginIndex);
							}
							catch (Exception e)
							{
								QDLog.exception(e);
							}
							break;
						}
						beginIndex = beginIndex + 1;
					}
					// Here curPos equals the unplaced remainder's length; taking it back out of
					// currentSize and keeping p makes the next page resume this item, otherwise
					// the next item starts.
					if (curPos > 0)
					{
						currentSize = currentSize - line.length();
					}
					else
					{
						p++;
						curPos = 0;
					}
				}
				else
				{
					/* 计算图片占用行数 */
					pageCost = computeImagePages(item);
					// An image goes in only if it fits within the remaining rows. Otherwise the
					// page ends and the image starts the next one; on an empty page it is dropped.
					if (linePages + pageCost <= lineCount)
					{
						// Only the first row carries the ImageItem; it advances y and linePages
						// once more before the per-row step, so a 3-row image adds 4 to linePages
						// and moves y by 4 line heights. A cost of 0, returned when the image
						// could not be measured, adds no rows.
						for (int i = 0; i < pageCost; i++)
						{
							textLine = new TextLine();
							textLine.setType(2);
							if (i == 0)
							{
								y = y + lineHeight;
								linePages++;

								imageInfo = new ImageItem();
								imageInfo.setUrl(chapter.basePath + item.path);
								String fileName = item.path.substring(item.path.lastIndexOf("/") + 1);
								// ImagePreviewFragment looks for getFileName() in the book image
								// directory.
								imageInfo.setFileName(chapter.basePath + "_" + fileName);
								imageInfo.setLineCount(pageCost);
								imageInfo.setSampleSize(item.sampleSize);
								imageInfo.setWidth(item.width);
								imageInfo.setHeight(item.height);

								textLine.setImageItem(imageInfo);
							}
							textLine.setY(y);
							page.addLine(textLine);
							++linePages;
							y = y + lineHeight;
						}
						
						final String src = item.path;
						final boolean loadOk = !TextUtils.isEmpty(src);
						// The stream is closed in the finally block even when decoding throws;
						// such an exception reaches paginate's catch.
						if (loadOk)
						{
							BitmapFactory.Options opts = new BitmapFactory.Options();
							opts.inSampleSize = item.sampleSize;
							InputStream imageStream = null;
							try
							{
								imageStream = chapter.openStream(src);
								CachedBitmapFactory.decodeStream(null, chapter.basePath + src, imageStream, opts);
							}
							finally
							{
								AssetReader.close(imageStream);
							}
						}
						
						/** 当前一页开始偏移量更新 */
						++p;
						// An image counts as one unit, both here and in currentSize.
						startOffset += oldLen;
					}
					else
					{
						/** 换页，退出循环 */
						isPageOver = true;
						if (linePages > 0)
						{
							// Takes back the units added at the top of this pass, so the image is
							// counted again on the next page.
							currentSize -= oldLen;
						}
						else
						{
							++p;
							startOffset += oldLen;
						}
					}
				}
			}

			// The end offset equals the next page's start offset.
			page.setEndOffset(startOffset);
			pages.add(page);
			pageNum++;
		}

		return pages;
	}

	public ContentItem getImageItem(int index)
	{
		// Returns null for an index outside the list.
		return imageItems.size() > index && index >= 0 ? imageItems
				.get(index) : null;
	}

	public int getItemLength(ContentItem item)
	{
		// Text items count their characters, any other item counts 1.
		return item == null ? 0 : (
				item.type != 1 ? item.text.length() : 1);
	}

	public int getTotalLength()
	{
		int length = 0;
		for (int i = 0; i < imageItems.size(); i++)
		{
			length += getItemLength(imageItems.get(i));
		}
		return length;
	}

	/**
	 * 返回整张图片占用的行数，并记录图片缩放后的尺寸、采样率和行数
	 * 
	 * @param item
	 *            图片内容项
	 * @return 整张图片绘制占用行数
	 */
	private int computeImagePages(ContentItem item)
	{
		// Reads only the bounds, then fits the image to the content box: a wider aspect ratio
		// scales it to contentWidth, otherwise to contentHeight with remainder set; an image
		// exactly contentWidth wide keeps its size. Example: box 1000×1500, image 2000×1000 gives
		// 1000×500 and sample size 2.
		int ret = 0;
		if (item != null)
		{
			final int contentWidth = this.config.getContentWidth();
			final int contentHeight = this.config.getContentHeight();
			float lineHeight = this.config.getLineHeight();
			try
			{
				InputStream stream = chapter.openStream(item.path);
				if (stream != null)
				{
					final BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inJustDecodeBounds = true;
					BitmapFactory.decodeStream(stream, null, opts);
					stream.close();

					int sampleSize = 1;
					int w = opts.outWidth;
					int h = opts.outHeight;
					int[] wh = new int[] { w, h };
					boolean remainder = false;

					if (w != contentWidth)
					{
						if (w * 1.0f / h > contentWidth * 1.0f / contentHeight)
						{
							wh = new int[] { contentWidth, h * contentWidth / w };
						}
						else
						{
							wh = new int[] { w * contentHeight / h, contentHeight };
							remainder = true;
						}
					}

					item.loaded = true;
					item.width = wh[0];
					item.height = wh[1];

					// Halves the original width while the half still reaches contentWidth, so the
					// decoded width never falls below contentWidth.
					while (w / 2 >= contentWidth)
					{
						w /= 2;
						sampleSize *= 2;
					}

					item.sampleSize = sampleSize;

					// With lineHeight 60, a 500 px height gives 500/60 + 1 = 9 rows; a
					// height-fitted 1500 px gives 26 − 1 = 25.
					int count = wh[1] / (int) lineHeight + 1;
					if (remainder)
					{
						count--;
					}
					item.lineCount = count;

					ret = count;
				}
			}
			catch (Exception e)
			{
				QDLog.exception(e);
			}
		}
		// Returns 0 when there is no item, no stream or a failure.
		return ret;
	}

	public void setChapter(EpubBook chapter)
	{
		this.chapter = chapter;
	}

	public void setImageItems(ArrayList<ContentItem> imageItems)
	{
		// Keeps the caller's list itself, so later changes to it affect the next paginate.
		this.imageItems = imageItems;
	}
}
