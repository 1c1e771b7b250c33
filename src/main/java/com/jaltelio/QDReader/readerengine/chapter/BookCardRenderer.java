/*
 * Draws a book information card onto an Android Canvas in a portrait or a landscape arrangement: a
 * framed cover image, the title, an author line, a three-column stats block, a description with up
 * to two rows of tags, and a footer note between divider lines. The caller gives the drawing size
 * and a shared Paint at construction, then calls setBookInfo and setColors before draw. Each
 * drawing step reads the cursorY field to find where to start and leaves it at its own lower edge,
 * so the steps must run in the order drawPortrait and drawLandscape call them. Every step
 * overwrites the shared Paint's text size and colour and leaves them changed afterwards. Fixed
 * labels pass through translate, which converts them only when initSettings enabled the converter.
 */
package com.jaltelio.QDReader.readerengine.chapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.jaltelio.QDReader.components.setting.QDReaderUserSetting;
import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.core.text.TextConverter;
import com.jaltelio.QDReader.readerengine.entity.qd.BookInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Every size is written in dp and converted with dp(), while width and height are raw pixel bounds
 * that both the centring arithmetic and the 480, 800 and 854 breakpoints compare against.
 */
public class BookCardRenderer {
    private Context context;
    private int width;
    private int height;
    private Paint paint;
    private BookInfo bookInfo;
    /**
     * Vertical pixel position shared by the draw steps: drawCover sets it to the frame's bottom
     * edge, and each later step starts from it and stores its own last baseline or row position.
     */
    private int cursorY;
    private int primaryColor;
    private int secondaryColor;
    /**
     * Set once by initSettings; when true, translate sends label text through textTransformer,
     * which is created only in that case.
     */
    private boolean useTransform;
    private TextConverter textTransformer;

    /**
     * initSettings runs only here, so a later change to the user settings affects only renderers
     * built after it.
     */
    public BookCardRenderer(Context c, int w, int h, Paint p) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.context = c;
        this.width = w;
        this.height = h;
        this.paint = p;
        this.initSettings();
    }

    /**
     * Draws nothing until setBookInfo has supplied a non-null BookInfo.
     */
    public void draw(Canvas c, Bitmap coverBitmap, boolean isPortrait) {
        if (this.bookInfo == null) {
            return;
        }
        if (isPortrait) {
            this.drawPortrait(c, coverBitmap);
        } else {
            this.drawLandscape(c, coverBitmap);
        }
    }

    private void drawPortrait(Canvas c, Bitmap coverBitmap) {
        int left;
        // Cover top offset by raw height: up to 800 px gives dp(20), 801 to 854 gives dp(40),
        // taller areas use 13% of the height, e.g. 1280 × 0.13 = 166.4, truncated to 166.
        if(this.height <= 800) {
            this.cursorY = ((int)BookCardRenderer.this.dp(20f));
        }
        else if(this.height <= 854) {
            this.cursorY = ((int)BookCardRenderer.this.dp(40f));
        }
        else {
            this.cursorY = (((int)(((float)this.height) * 0.13f)));
        }

        // Centres the 130 dp wide cover horizontally; drawCover draws the frame with the same 130
        // dp width, so the two values must change together.
        left = (this.width - (((int)BookCardRenderer.this.dp(130f)))) / 2;
        this.drawCover(c, coverBitmap, this.cursorY, left);
        this.drawTitle(c);
        this.drawAuthor(c);
        this.drawStats(c);
        // Description and tags are skipped at 480 px tall or less; the footer is still drawn
        // because it is placed from the bottom edge, not from cursorY.
        if(this.height > 480) {
            this.drawDescription(c);
        }

        this.drawFooter(c);
    }

    private void drawLandscape(Canvas c, Bitmap bm) {
        // Centres a 244 dp tall block vertically; if dp(244) is 732 and the height is 1080, the
        // cover top is (1080 − 732) / 2 = 174.
        this.cursorY = (this.height - (((int)BookCardRenderer.this.dp(244f)))) / 2;
        int leftMargin = ((int)BookCardRenderer.this.dp(74f));
        // Cover margin is dp(20) up to 480 px wide, dp(40) up to 854 px and dp(74) otherwise; the
        // landscape text steps apply their own offsets at the same two breakpoints.
        if(this.width <= 480) {
            leftMargin = ((int)BookCardRenderer.this.dp(20f));
        }
        else if(this.width <= 854) {
            leftMargin = ((int)BookCardRenderer.this.dp(40f));
        }

        this.drawCover(c, bm, this.cursorY, leftMargin);
        // Title and author go under the cover, then drawLandscapeAuthor returns cursorY to the
        // cover top so the stats, description and footer form a second column to the right.
        this.drawLandscapeTitle(c);
        this.drawLandscapeAuthor(c);
        this.drawLandscapeStats(c);
        this.drawLandscapeDescription(c);
        this.drawLandscapeFooter(c);
    }

    /**
     * Frames a 130 × 173 dp rectangle with its top-left corner at (left, top) and draws the whole
     * bitmap into that rectangle inset by 5 dp on each side, stretched to fill it whatever its own
     * aspect ratio.
     */
    private void drawCover(Canvas c, Bitmap coverBitmap, int top, int left) {
        Paint borderPaint = new Paint();
        borderPaint.setColor(Color.parseColor("#000000"));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1f);
        borderPaint.setAlpha(76);
        Paint coverPaint = new Paint();
        coverPaint.setStyle(Paint.Style.STROKE);
        coverPaint.setAlpha(140);
        int bottom = top + (((int)BookCardRenderer.this.dp(173f)));
        int right = left + (((int)BookCardRenderer.this.dp(130f)));
        int padding = ((int)BookCardRenderer.this.dp(5f));
        Rect rect = new Rect(left, top, right, bottom);
        c.drawRect(rect, borderPaint);
        // A null or recycled bitmap leaves just the empty frame; Canvas throws when asked to draw
        // a recycled bitmap, so the check must stay before drawBitmap.
        if(coverBitmap != null && !coverBitmap.isRecycled()) {
            Rect srcRect = new Rect(0, 0, coverBitmap.getWidth(), coverBitmap.getHeight());
            Rect dstRect = new Rect(left + padding, top + padding, right - padding, bottom - padding);
            c.drawBitmap(coverBitmap, srcRect, dstRect, coverPaint);
        }

        // Taken from the frame rather than the bitmap, so the text below lands in the same place
        // whether or not a cover was drawn.
        this.cursorY = rect.bottom;
    }

    /**
     * Centres the 24 dp title across the full width; its baseline sits dp(12) plus one font height
     * below cursorY, and cursorY is left at that baseline for drawAuthor.
     */
    private void drawTitle(Canvas c) {
        this.paint.setTextSize(this.dp(24f));
        this.paint.setColor(this.primaryColor);
        String title = this.bookInfo.getTitle();
        float textWidth = DensityUtil.measureText(this.paint, title);
        float textHeight = DensityUtil.fontHeight(this.paint);
        float freeWidth = (((float)this.width)) - textWidth;
        float startX = freeWidth / 2f;
        int topGap = ((int)BookCardRenderer.this.dp(12f));
        float startY = ((float)(this.cursorY + topGap)) + textHeight;
        c.drawText(title, startX, startY, this.paint);
        this.cursorY = ((int)startY);
    }

    /**
     * Centres the title inside a 120 dp band that starts at left: dp(20) up to 480 px wide, dp(56)
     * up to 854 px, dp(74) otherwise.
     */
    private void drawLandscapeTitle(Canvas c) {
        this.paint.setTextSize(this.dp(24f));
        this.paint.setColor(this.primaryColor);
        float left = this.dp(74f);
        if(this.width <= 480) {
            left = this.dp(20f);
        }
        else if(this.width <= 854) {
            left = this.dp(56f);
        }

        String title = this.bookInfo.getTitle();
        // Length counts UTF-16 chars, so a 10-char title keeps its first 8 and gains "...", giving
        // 11 chars; titles of 8 or fewer are drawn whole.
        if(title.length() > 8) {
            title = title.substring(0, 8) + "...";
        }

        float textWidth = DensityUtil.measureText(this.paint, title);
        float textHeight = DensityUtil.fontHeight(this.paint);
        float startX = left + ((this.dp(120f) - textWidth)) / 2f;
        float startY = this.cursorY + ((int)BookCardRenderer.this.dp(12f)) + textHeight;
        c.drawText(title, startX, startY, this.paint);
        this.cursorY = ((int)startY);
    }

    private void drawAuthor(Canvas c) {
        this.paint.setTextSize(this.dp(14f));
        this.paint.setColor(this.primaryColor);
        // The author name is followed by a fixed suffix label, which goes through translate.
        String text = this.bookInfo.getAuthor() + this.translate(" \u8457");
        float textWidth = DensityUtil.measureText(this.paint, text);
        float textHeight = DensityUtil.fontHeight(this.paint);
        float freeWidth = (((float)this.width)) - textWidth;
        float startX = freeWidth / 2f;
        int topGap = ((int)BookCardRenderer.this.dp(10f));
        // Unlike drawTitle, the gap is added to cursorY itself before the baseline is computed;
        // either way cursorY ends at the author baseline.
        this.cursorY += topGap;
        float startY = ((float)this.cursorY) + textHeight;
        c.drawText(text, startX, startY, this.paint);
        this.cursorY = ((int)startY);
    }

    private void drawLandscapeAuthor(Canvas c) {
        this.paint.setTextSize(this.dp(14f));
        this.paint.setColor(this.primaryColor);
        float left = this.dp(74f);
        if(this.width <= 480) {
            left = this.dp(20f);
        }
        else if(this.width <= 854) {
            left = this.dp(56f);
        }

        // Same 120 dp band and breakpoints as drawLandscapeTitle, so the author line stays centred
        // under the title.
        String text = this.bookInfo.getAuthor() + this.translate(" \u8457");
        float textWidth = DensityUtil.measureText(this.paint, text);
        float textHeight = DensityUtil.fontHeight(this.paint);
        float startX = left + (this.dp(120f) - textWidth)/2f;
        int topGap = ((int)BookCardRenderer.this.dp(10f));
        float startY = this.cursorY + topGap + textHeight;
        c.drawText(text, startX, startY, this.paint);
        // The stats column starts again at the top of the cover.
        this.cursorY = ((this.height - (((int)BookCardRenderer.this.dp(244f)))) / 2);
    }

    /**
     * Splits the width into three equal columns: rating, word count with its unit, and favourite
     * count on one baseline, then a smaller secondary-colour row below with a type label, the
     * category and a fixed label in the third column.
     */
    private void drawStats(Canvas c) {
        this.paint.setTextSize(this.dp(16f));
        this.paint.setColor(this.primaryColor);
        // Integer division runs before the cast, so a width of 1080 gives 360 px columns and so
        // does 1081.
        float segmentWidth = ((float)(this.width / 3));
        float textHeight = DensityUtil.fontHeight(this.paint);
        float topGap = this.dp(44f);
        // Gap above the stats is dp(44), reduced to dp(24) only when the height is 800 px or less
        // and the full-screen setting returns 0.
        if(this.height <= 800) {
            if(QDReaderUserSetting.getInstance().getFullScreen() == 0) {
                topGap = this.dp(24f);
            }
        }

        String rating = this.bookInfo.getRating();
        float ratingX = (segmentWidth - DensityUtil.measureText(this.paint, rating))/2f;
        float cursorY = this.cursorY + topGap + textHeight;
        c.drawText(rating, ratingX, cursorY, this.paint);
        String wordCountText = this.bookInfo.getWordCount();
        boolean isTenThousand = false;
        // Word count rule: empty gives "0" with the plain unit; above 10000 it is divided by 10000
        // in integer arithmetic, e.g. 1234567 gives "123" with the other unit; exactly 10000 stays
        // "10000". A non-empty value must be a decimal int or Integer.valueOf throws
        // NumberFormatException.
        if(this.bookInfo.getWordCount().length() == 0) {
            wordCountText = "0";
        }
        else {
            int wordCount = Integer.valueOf(this.bookInfo.getWordCount()).intValue();
            if(wordCount > 10000) {
                isTenThousand = true;
                wordCountText = wordCount / 10000 + "";
            }
        }
        // The number is drawn at 18 dp and its unit at 9 dp, so each width is measured at its own
        // size and the size is set again before each drawText.
        this.paint.setTextSize(this.dp(18f));
        float numberWidth = DensityUtil.measureText(this.paint, wordCountText);
        this.paint.setTextSize(this.dp(9f));
        String unitText = this.translate(isTenThousand ? "\u4e07\u5b57" : "\u5b57");
        float unitWidth = DensityUtil.measureText(this.paint, unitText);
        // Centres number, 4 dp gap and unit as one group in the middle column; with 360 px columns
        // and a 100 px group the number starts at (360 − 100) / 2 + 360 = 490.
        float numberStartX = (segmentWidth - (unitWidth + numberWidth + this.dp(4f))) / 2f + segmentWidth;
        this.paint.setTextSize(this.dp(18f));
        c.drawText(wordCountText, numberStartX, cursorY, this.paint);
        float unitStartX = numberStartX + numberWidth + this.dp(4f);
        this.paint.setTextSize(this.dp(9f));
        c.drawText(unitText, unitStartX, cursorY, this.paint);
        this.paint.setTextSize(this.dp(18f));
        String favoriteCount = this.bookInfo.getFavoriteCount();
        float favWidth = DensityUtil.measureText(this.paint, favoriteCount);
        float startX2 = (segmentWidth - favWidth) / 2f + segmentWidth * 2f;
        c.drawText(favoriteCount, startX2, cursorY, this.paint);
        this.paint.setTextSize(this.dp(11f));
        this.paint.setColor(this.secondaryColor);
        float typeLabelWidth = DensityUtil.measureText(this.paint, "\u7c7b\u578b");
        // The label row's baseline sits dp(5) plus one 11 dp font height below the number row's
        // baseline.
        cursorY = DensityUtil.fontHeight(this.paint) + (this.dp(5f) + cursorY);
        float labelX1 = (segmentWidth - typeLabelWidth) / 2f;
        c.drawText(this.translate("\u7c7b\u578b"), labelX1, cursorY, this.paint);
        String categoryText = this.bookInfo.getCategory();
        float catWidth = DensityUtil.measureText(this.paint, categoryText);
        float catStartX = (segmentWidth - catWidth) / 2f + segmentWidth + this.dp(2f);
        c.drawText(categoryText, catStartX, cursorY, this.paint);
        float shelfLabelWidth = DensityUtil.measureText(this.paint, this.translate("\u4e0a\u67b6"));
        float labelX2 = (segmentWidth - shelfLabelWidth) / 2f + segmentWidth * 2f;
        c.drawText(this.translate("\u4e0a\u67b6"), labelX2, cursorY, this.paint);
        // Leaves cursorY at the label baseline, from which drawDescription measures its dp(60)
        // offset.
        this.cursorY = ((int)cursorY);
    }

    /**
     * Same three-column layout as drawStats, but within a 324 dp area to the right of the cover,
     * starting at the current cursorY with no extra top gap.
     */
    private void drawLandscapeStats(Canvas c) {
        this.paint.setTextSize(this.dp(16f));
        this.paint.setColor(this.primaryColor);
        // Column area start: dp(246) above 854 px wide, dp(200) for 481 to 854, dp(150) up to 480;
        // drawLandscapeDescription and drawLandscapeFooter repeat these values and must stay in
        // step with this method.
        float left = ((int)BookCardRenderer.this.dp(246f));
        if(this.width <= 480) {
            left = BookCardRenderer.this.dp(150f);
        }
        else if(this.width <= 854) {
            left = ((int)BookCardRenderer.this.dp(200f));
        }

        // A third of 324 dp truncated to whole pixels; if dp(324) is 972 each column is 324 px.
        int segmentWidth = ((int)(this.dp(324f) / 3f));
        float textHeight = DensityUtil.fontHeight(this.paint);
        String rating = this.bookInfo.getRating();
        float ratingX = (segmentWidth - DensityUtil.measureText(this.paint, rating)) / 2f + left;
        // cursorY here is the cover top set by drawLandscapeAuthor, so the first baseline sits one
        // font height below the top of the cover.
        float cursorY = this.cursorY + textHeight;
        c.drawText(rating, ratingX, cursorY, this.paint);
        String wordCountText = this.bookInfo.getWordCount();
        boolean isTenThousand = false;
        if(this.bookInfo.getWordCount().length() == 0) {
            wordCountText = "0";
        }
        else {
            int wordCount = Integer.valueOf(this.bookInfo.getWordCount()).intValue();
            if(wordCount > 10000) {
                isTenThousand = true;
                wordCountText = wordCount / 10000 + "";
            }
        }

        this.paint.setTextSize(this.dp(18f));
        float numberWidth = DensityUtil.measureText(this.paint, wordCountText);
        this.paint.setTextSize(this.dp(9f));
        String unitText = this.translate(isTenThousand ? "\u4e07\u5b57" : "\u5b57");
        float numberStartX = (segmentWidth - (DensityUtil.measureText(this.paint, unitText) + numberWidth + this.dp(4f))) / 2f + left + segmentWidth;
        this.paint.setTextSize(this.dp(18f));
        c.drawText(wordCountText, numberStartX, cursorY, this.paint);
        this.paint.setTextSize(this.dp(9f));
        c.drawText(unitText, numberStartX + numberWidth + this.dp(4f), cursorY, this.paint);
        this.paint.setTextSize(this.dp(18f));
        String favoriteCount = this.bookInfo.getFavoriteCount();
        c.drawText(favoriteCount, (segmentWidth - DensityUtil.measureText(this.paint, favoriteCount)) / 2f + left + segmentWidth * 2, cursorY, this.paint);
        this.paint.setTextSize(this.dp(11f));
        this.paint.setColor(this.secondaryColor);
        float typeLabelWidth = DensityUtil.measureText(this.paint, "\u7c7b\u578b");
        cursorY = DensityUtil.fontHeight(this.paint) + (this.dp(5f) + cursorY);
        c.drawText(this.translate("\u7c7b\u578b"), (segmentWidth - typeLabelWidth) / 2f + left, cursorY, this.paint);
        String categoryText = this.bookInfo.getCategory();
        float catWidth = DensityUtil.measureText(this.paint, categoryText);
        c.drawText(categoryText, (segmentWidth - catWidth) / 2f + segmentWidth + left + this.dp(2f), cursorY, this.paint);
        c.drawText(this.translate("\u4e0a\u67b6"), left + ((segmentWidth - DensityUtil.measureText(this.paint, this.translate("\u4e0a\u67b6"))) / 2f + segmentWidth * 2), cursorY, this.paint);
        this.cursorY = ((int)cursorY);
    }

    /**
     * Centres the description between 28 dp side margins on at most two lines, then draws up to
     * two centred rows of tags beneath it.
     */
    private void drawDescription(Canvas c) {
        List<List<String>> tagRows;
        this.paint.setTextSize(this.dp(13f));
        this.paint.setColor(this.primaryColor);
        int margin = ((int)BookCardRenderer.this.dp(28f));
        int safeWidth = this.width - (((int)BookCardRenderer.this.dp(56f)));
        String description = this.bookInfo.getDescription();
        // An empty or null description returns before any tags are drawn and leaves cursorY where
        // drawStats put it.
        if(TextUtils.isEmpty(description)) {
            return;
        }
        float textWidth = DensityUtil.measureText(this.paint, description);
        float textHeight = DensityUtil.fontHeight(this.paint);
        float startY = ((float)this.cursorY) + this.dp(60f);
        boolean twoLines = false;
        // When too wide, breakText counts how many leading chars fit in safeWidth; the first line
        // is raised one font height and the second is lowered dp(8) plus one font height, so the
        // second baseline ends dp(8) below the one-line position. The second line holds every
        // remaining char with no further break.
        if(textWidth > ((float)safeWidth)) {
            int breakIndex = this.paint.breakText(description, true, safeWidth, null);
            String firstLine = description.substring(0, breakIndex);
            float lineWidth = DensityUtil.measureText(this.paint, firstLine);
            float lineOffset = (((float)safeWidth)) - lineWidth;
            float startX = lineOffset / 2f + ((float)margin);
            startY -= textHeight;
            c.drawText(firstLine, startX, startY, this.paint);
            int remaining = description.length() - firstLine.length();
            if(remaining > 0) {
                String secondLine = description.substring(description.length() - remaining);
                startX = (((float)safeWidth)) - DensityUtil.measureText(this.paint, secondLine);
                startX = startX / 2f + ((float)margin);
                startY += this.dp(8f) + textHeight;
                c.drawText(secondLine, startX, startY, this.paint);
                twoLines = true;
            }
        }
        else {
            float startX = (((float)safeWidth)) - textWidth;
            startX = startX / 2f + ((float)margin);
            c.drawText(description, startX, startY, this.paint);
        }

        // Tag rows start one description font height plus dp(11) below the last description
        // baseline.
        this.cursorY = ((int)(startY + textHeight + this.dp(11f)));
        this.paint.setTextSize(this.dp(10f));
        this.paint.setColor(this.secondaryColor);
        int itemSpacing = ((int)BookCardRenderer.this.dp(10f));
        int lineSpacing = ((int)DensityUtil.fontHeight(this.paint));
        ArrayList<String> tags = this.bookInfo.getTags();
        tagRows = new ArrayList<List<String>>();
        // Fill at most two rows with the tags that fit the available width.
        int tagIndex = 0;
        int currentRowWidth = 0;
        // Each tag adds its width plus itemSpacing and stays only while the total is below
        // safeWidth. With safeWidth 300, spacing 10 and 100 px tags the totals run 110, 220, 330,
        // so each row holds two. The tag that stops a row is not consumed: tagIndex stays on it
        // and the width resets, so it opens the next row. Tags beyond the second row are not
        // drawn.
        for(int row = 0; row < 2; row += 1) {ArrayList<String> line = new ArrayList<String>();
            for(; tagIndex < tags.size(); tagIndex += 1) {String tag = tags.get(tagIndex);
                int tagWidth = ((int)DensityUtil.measureText(this.paint, tag));
                currentRowWidth += tagWidth + itemSpacing;
                if(currentRowWidth < safeWidth) {
                    line.add(tag);
                }
                else {
                    currentRowWidth = 0;
                    break;
                }
            }

            // Both rows are added even when empty, so the tag area always advances currentY by two
            // row steps.
            tagRows.add(line);
        }

        int currentY = this.cursorY;
        for(int rowIndex = 0; rowIndex < tagRows.size(); rowIndex += 1) {List<String> currentRow = tagRows.get(rowIndex);
            int rowContentWidth = 0;
            for(int columnIndex = 0; columnIndex < currentRow.size(); columnIndex += 1) {String tag = currentRow.get(columnIndex);
                int tagWidth = ((int)DensityUtil.measureText(this.paint, tag));
                if(columnIndex == currentRow.size() - 1) {
                    rowContentWidth += tagWidth;
                }
                else {
                    rowContentWidth += tagWidth + itemSpacing;
                }
            }

            // Row width counts spacing only between tags: two 100 px tags with 10 px spacing make
            // 210 px and, on a 720 px width, start at (720 − 210) / 2 = 255. Rows are centred on
            // the full width, and each tag's baseline is currentY.
            int startX = (this.width - rowContentWidth)/2;
            for(int i = 0; i < currentRow.size(); i += 1) {String tag = currentRow.get(i);
                int tagWidth = ((int)DensityUtil.measureText(this.paint, tag));
                c.drawText(tag, (float)startX, (float)currentY, this.paint);
                if(i == currentRow.size() - 1) {
                    startX += tagWidth;
                }
                else {
                    startX += tagWidth + itemSpacing;
                }
            }

            int spacingExtra = ((int)BookCardRenderer.this.dp(7f));
            currentY += spacingExtra + lineSpacing;
        }
        if(twoLines) {
            this.cursorY = ((int)(currentY - textHeight));
        }
        else {
            this.cursorY = currentY;
        }
    }

    /**
     * Lays out like drawDescription inside the 324 dp area at left, except the first line is not
     * raised when the text wraps and an empty description does not return early.
     */
    private void drawLandscapeDescription(Canvas c) {
        this.paint.setTextSize(this.dp(13f));
        this.paint.setColor(this.primaryColor);
        float left = ((int)BookCardRenderer.this.dp(246f));
        if(this.width <= 480) {
            left = BookCardRenderer.this.dp(150f);
        }
        else if(this.width <= 854) {
            left = ((int)BookCardRenderer.this.dp(200f));
        }

        int areaWidth = ((int)BookCardRenderer.this.dp(324f));
        String description = this.bookInfo.getDescription();
        float textWidth = DensityUtil.measureText(this.paint, description);
        float textHeight = DensityUtil.fontHeight(this.paint);
        float startY = ((float)this.cursorY) + this.dp(60f);
        // breakText measures forward from the first char and returns how many fit in areaWidth;
        // the second line takes every remaining char without a further break.
        if(textWidth > ((float)areaWidth)) {
            String firstLine = description.substring(0, this.paint.breakText(description, true, areaWidth, null));
            c.drawText(firstLine, (areaWidth - DensityUtil.measureText(this.paint, firstLine)) / 2f + left, startY, this.paint);
            int remaining = description.length() - firstLine.length();
            if(remaining > 0) {
                String secondLine = description.substring(description.length() - remaining);
                float startX = (areaWidth - DensityUtil.measureText(this.paint, secondLine)) / 2f + left;
                startY += this.dp(8f) + textHeight;
                c.drawText(secondLine, startX, startY, this.paint);
            }
        }
        else {
            c.drawText(description, (areaWidth - textWidth) / 2f + left, startY, this.paint);
        }

        this.cursorY = ((int)(startY + textHeight + this.dp(11f)));
        this.paint.setTextSize(this.dp(10f));
        this.paint.setColor(this.secondaryColor);
        int itemSpacing = ((int)BookCardRenderer.this.dp(10f));
        int lineSpacing = ((int)DensityUtil.fontHeight(this.paint));
        ArrayList<String> tags = this.bookInfo.getTags();
        List<List<String>> tagRows = new ArrayList<List<String>>();
        // Fill at most two rows with the tags that fit the available width.
        int tagIndex = 0;
        int currentRowWidth = 0;
        for(int row = 0; row < 2; row += 1) {
            ArrayList<String> line = new ArrayList<String>();
            for(; tagIndex < tags.size(); tagIndex += 1) {
                String tag = tags.get(tagIndex);
                currentRowWidth += ((int)DensityUtil.measureText(this.paint, tag)) + itemSpacing;
                // Same packing rule as drawDescription: a tag stays only while the running total,
                // spacing included, is below areaWidth.
                if(currentRowWidth >= areaWidth) {
                    currentRowWidth = 0;
                    break;
                }
                line.add(tag);
            }

            tagRows.add(line);
        }

        int currentY = this.cursorY;
        for(int rowIndex = 0; rowIndex < tagRows.size(); rowIndex += 1) {
            List<String> currentRow = tagRows.get(rowIndex);
            int rowContentWidth = 0;
            for(int columnIndex = 0; columnIndex < currentRow.size(); columnIndex += 1) {
                String tag = currentRow.get(columnIndex);
                int tagWidth = ((int)DensityUtil.measureText(this.paint, tag));
                if(columnIndex == currentRow.size() - 1) {
                    rowContentWidth += tagWidth;
                }
                else {
                    rowContentWidth += tagWidth + itemSpacing;
                }
            }

            // The integer halving happens before adding left; with areaWidth 972 and a 210 px row
            // the row starts 381 px right of left.
            float startX = left + (areaWidth - rowContentWidth) / 2;
            for(int i = 0; i < currentRow.size(); i += 1) {
                String tag = currentRow.get(i);
                int tagWidth = ((int)DensityUtil.measureText(this.paint, tag));
                // With an empty description the tags are not drawn, but positions and currentY
                // still advance, so the footer lands where it would with tags.
                if(!TextUtils.isEmpty(description)) {
                    c.drawText(tag, startX, currentY, this.paint);
                }

                if(i == currentRow.size() - 1) {
                    startX += (float)tagWidth;
                }
                else {
                    startX += (float)(tagWidth + itemSpacing);
                }
            }

            currentY += ((int)this.dp(7f)) + lineSpacing;
        }

        // Leaves cursorY below the second tag row, where drawLandscapeFooter measures its dp(42)
        // offset.
        this.cursorY = currentY;
    }

    /**
     * Placed from the bottom edge and ignores cursorY: the 11 dp footer text's baseline is dp(26)
     * above the bottom, and the 12 dp note's baseline is dp(7) plus one 11 dp font height above
     * that.
     */
    private void drawFooter(Canvas c) {
        this.paint.setTextSize(this.dp(11f));
        this.paint.setColor(this.secondaryColor);
        String text1 = this.bookInfo.getFooterText();
        float textWidth1 = DensityUtil.measureText(this.paint, text1);
        float textHeight1 = DensityUtil.fontHeight(this.paint);
        float freeWidth1 = (((float)this.width)) - textWidth1;
        float startX1 = freeWidth1 / 2f;
        float startY1 = ((float)this.height) - this.dp(26f);
        c.drawText(text1, startX1, startY1, this.paint);
        this.paint.setTextSize(this.dp(12f));
        String text2 = this.bookInfo.getFooterNote();
        float textWidth2 = DensityUtil.measureText(this.paint, text2);
        float freeWidth2 = (((float)this.width)) - textWidth2;
        float startX2 = freeWidth2 / 2f;
        float startY2 = startY1 - (this.dp(7f) + textHeight1);
        c.drawText(text2, startX2, startY2, this.paint);
        Paint linePaint = new Paint();
        // The colour string is ARGB with an alpha of 0x19 out of 0xFF, so the dividers draw as
        // faint black.
        linePaint.setColor(Color.parseColor("#19000000"));
        linePaint.setStrokeWidth(this.dp(1f));
        // Divider lines run 5 dp above the note baseline, from dp(14) to 10 dp before the note and
        // from 10 dp after it to dp(14) short of the right edge.
        float lineY = startY2 - this.dp(5f);
        float lineStartX = this.dp(14f);
        float stopX1 = startX2 - this.dp(10f);
        c.drawLine(lineStartX, lineY, stopX1, lineY, linePaint);
        float startX3 = startX2 + textWidth2 + this.dp(10f);
        float stopX2 = (((float)this.width)) - this.dp(14f);
        c.drawLine(startX3, lineY, stopX2, lineY, linePaint);
    }

    /**
     * Note baseline sits dp(42) plus one 12 dp font height below cursorY, centred in the 324 dp
     * area; the 11 dp footer text goes below it, dp(7) plus one 11 dp font height lower.
     */
    private void drawLandscapeFooter(Canvas c) {
        this.paint.setTextSize(this.dp(12f));
        this.paint.setColor(this.secondaryColor);
        float left = ((int)BookCardRenderer.this.dp(246f));
        if(this.width <= 480) {
            left = BookCardRenderer.this.dp(150f);
        }
        else if(this.width <= 854) {
            left = ((int)BookCardRenderer.this.dp(200f));
        }

        int areaWidth = ((int)BookCardRenderer.this.dp(324f));
        String footerNote = this.bookInfo.getFooterNote();
        float noteWidth = DensityUtil.measureText(this.paint, footerNote);
        float textHeight = DensityUtil.fontHeight(this.paint);
        float noteX = left + (areaWidth - noteWidth) / 2f;
        float noteY = textHeight + this.cursorY + this.dp(42f);
        c.drawText(footerNote, noteX, noteY, this.paint);
        Paint linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#19000000"));
        linePaint.setStrokeWidth(this.dp(1f));
        float lineY = noteY - this.dp(5f);
        float leftLineEnd = noteX - this.dp(10f);
        c.drawLine(left, lineY, leftLineEnd, lineY, linePaint);
        float rightLineStart = noteX + noteWidth + this.dp(10f);
        // The right line is as long as the left one; since the note is centred, it ends exactly at
        // left + areaWidth.
        c.drawLine(rightLineStart, lineY, rightLineStart + (leftLineEnd - left), lineY, linePaint);
        this.paint.setTextSize(this.dp(11f));
        String footerText = this.bookInfo.getFooterText();
        float footerWidth = DensityUtil.measureText(this.paint, footerText);
        float footerHeight = DensityUtil.fontHeight(this.paint);
        c.drawText(footerText, left + (areaWidth - footerWidth) / 2f, this.dp(7f) + footerHeight + noteY, this.paint);
    }

    /**
     * The reference is kept as given and its getters are read on every draw call; passing null
     * makes draw a no-op.
     */
    public void setBookInfo(BookInfo info) {
        this.bookInfo = info;
    }

    /**
     * Primary colour goes to the title, author, first stats row and description; secondary to the
     * stats labels, tags and footer. Until this is called both fields are 0, which Android treats
     * as fully transparent.
     */
    public void setColors(int primary, int secondary) {
        this.primaryColor = primary;
        this.secondaryColor = secondary;
    }

    /**
     * Every size in this class goes through here, using the context given to the constructor.
     */
    public float dp(float dpValue) {
        return DensityUtil.dp(this.context, dpValue);
    }

    /**
     * Returns the input unchanged unless useTransform is set; textTransformer is never null in
     * that case because initSettings creates it together with the flag.
     */
    private String translate(String text) {
        if (this.useTransform) {
            return this.textTransformer.convert(text);
        }
        return text;
    }

    /**
     * useTransform becomes true only when getBig5Setting equals "1" ignoring case and
     * isPraiseRequired returns true; a null setting leaves it false.
     */
    private void initSettings() {
        boolean isFlag = false;
        String big5Setting = QDReaderUserSetting.getInstance().getBig5Setting();
        if (big5Setting != null) {
            isFlag = big5Setting.equalsIgnoreCase("1");
        }

        if (isFlag && !QDReaderUserSetting.getInstance().isPraiseRequired()) {
            isFlag = false;
        }

        this.useTransform = isFlag;
        if (this.useTransform && this.textTransformer == null) {
            this.textTransformer = new TextConverter(ApplicationContext.getInstance());
        }
    }
}
