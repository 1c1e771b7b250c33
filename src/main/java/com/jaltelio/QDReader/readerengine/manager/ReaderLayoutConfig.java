/*
 * Computes and holds the reading page's paints, colors and layout metrics from the user settings,
 * shared through one lazily built instance. The constructor sets defaults and the view size.
 * loadSettings then derives margin, content area and line spacing, runs calculateLayout, builds
 * the paints, applies the typeface and picks the background mode, in that order. invalidate only
 * raises a flag, so the next getInstance rebuilds everything from the current settings.
 * setFontSize, setLineSpacing and the color setters adjust the live instance in place.
 */
package com.jaltelio.QDReader.readerengine.manager;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.jaltelio.QDReader.components.font.FontManager;
import com.jaltelio.QDReader.components.setting.QDReaderUserSetting;
import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.core.text.TextConverter;

public class ReaderLayoutConfig
{

    private static ReaderLayoutConfig sInstance;
    /**
     * Set by invalidate and cleared at the end of the constructor; while true, getInstance
     * discards the current instance.
     */
    private static boolean sInvalid = false;
    private TextPaint contentPaint;
    private TextPaint bigTitlePaint;
    private TextPaint titlePaint;
    private TextPaint headerPaint;
    private TextPaint footerPaint;
    private TextPaint subtitlePaint;
    private TextPaint captionPaint;
    private TextPaint highlightTextPaint;
    private TextPaint pageNumberPaint;
    private Bitmap backgroundBitmap;
    private TextConverter bgHelper;
    private Paint markPaint;
    private Paint errorPaint;
    private Paint dotPaint;
    private Paint shadowPaint;
    private Paint noteHighlightPaint;
    private Paint underlinePaint;
    private Typeface typeface;
    private int baseFontSize;
    private int screenHeight;
    private int screenWidth;
    private int fontSize;
    private int backgroundColor;
    private int textColor;
    private int accentColor;
    private int hintColor;
    private int marginPx;
    private int contentWidth;
    private int contentHeight;
    private float lineHeight;
    private int lineCount;
    private int lineGap;
    private float lineSpacingMultiplier;
    private int titleTextSize;
    private int captionSize;
    private float titleScale;
    private float paragraphSpacing;
    private boolean useBackgroundImage;
    private QDReaderUserSetting setting;

    private ReaderLayoutConfig()
    {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
        {
            System.out.print(AntiLazyLoad.class);
        }
        hintColor = -16777216;
        backgroundColor = -24955;
        // backgroundColor, marginPx, titleTextSize and lineSpacingMultiplier are overwritten by
        // loadSettings a few lines below; captionSize, titleScale and paragraphSpacing keep these
        // values.
        marginPx = 20;
        titleTextSize = 13;
        captionSize = 13;
        titleScale = 1.5F;
        lineSpacingMultiplier = 1.5F;
        paragraphSpacing = 1.5F;
        setting = QDReaderUserSetting.getInstance();
        // The view size is read only here, so a new size reaches the layout only after invalidate
        // and a fresh getInstance.
        screenWidth = setting.getEngineViewWidth();
        screenHeight = setting.getEngineViewHeight();
        loadSettings();
        sInvalid = false;
    }

    public static ReaderLayoutConfig getInstance()
    {
        if ((sInstance == null) || (sInvalid))
            sInstance = new ReaderLayoutConfig();
        return sInstance;
    }

    /**
     * Rebuilds nothing itself; holders of the old instance keep using it until they call
     * getInstance again.
     */
    public static void invalidate()
    {
        sInvalid = true;
    }

    private void loadSettings()
    {
        fontSize = setting.getFontSize();
        backgroundColor = setting.getBackColor();
        textColor = setting.getFontColor();
        accentColor = setting.getFontColorSetting();
        // The read padding level picks a base size in dp that becomes both the side margin and,
        // minus 4, the title text size. Level 2 gives 18, so the margin is 18 dp and titleTextSize
        // is 14 dp, both converted to px.
        int fontKey = setting.getReadPadding();
        baseFontSize = getFontSizeFromLevel(fontKey);
        marginPx = ((int) dpToPx(baseFontSize));
        titleTextSize = ((int) dpToPx(baseFontSize - 4));
        // Content width removes one margin on each side; content height removes the 43 dp top
        // padding and the 40 dp title bar, each truncated to int before subtracting.
        contentWidth = (screenWidth - marginPx * 2);
        contentHeight = (screenHeight - (int) getTopPadding() - (int) getTitleBarHeight());
        lineSpacingMultiplier = getLineSpacingFromLevel(setting.getLineHeight());
        // calculateLayout needs fontSize, marginPx, contentHeight and lineSpacingMultiplier, all
        // set above; loadTypeface must follow createPaints because it writes into the paints.
        calculateLayout();
        createPaints();
        loadTypeface();
        initBackground();
    }

    private void createPaints()
    {
        float density = ApplicationContext.getInstance().getResources().getDisplayMetrics().density;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG; each text paint also gets the display density.
        contentPaint = new TextPaint(1);
        contentPaint.density = density;
        contentPaint.setTextSize(fontSize);
        contentPaint.setColor(textColor);
        titlePaint = new TextPaint(1);
        titlePaint.density = density;
        // Title text scales the body size by titleScale, so a 40 px body gives 60 px titles.
        titlePaint.setTextSize(fontSize * titleScale);
        titlePaint.setColor(textColor);
        titlePaint.setFakeBoldText(true);
        headerPaint = new TextPaint(1);
        headerPaint.density = density;
        headerPaint.setColor(hintColor);
        headerPaint.setTextSize(dpToPx(10.0F));
        footerPaint = new TextPaint(1);
        footerPaint.density = density;
        footerPaint.setColor(hintColor);
        footerPaint.setTextSize(dpToPx(10.0F));
        subtitlePaint = new TextPaint(1);
        subtitlePaint.density = density;
        subtitlePaint.setColor(textColor);
        subtitlePaint.setTextSize(dpToPx(16.0F));
        captionPaint = new TextPaint(1);
        captionPaint.density = density;
        captionPaint.setColor(textColor);
        captionPaint.setTextSize(dpToPx(14.0F));
        bigTitlePaint = new TextPaint(1);
        bigTitlePaint.density = density;
        bigTitlePaint.setColor(textColor);
        bigTitlePaint.setTextSize(dpToPx(30.0F));
        markPaint = new Paint();
        markPaint.setColor(Color.parseColor("#4Ccc3642"));
        errorPaint = new Paint();
        errorPaint.setColor(Color.parseColor("#cc3642"));
        noteHighlightPaint = new Paint();
        noteHighlightPaint.setColor(Color.parseColor("#AAfb8707"));
        underlinePaint = new Paint();
        underlinePaint.setColor(Color.parseColor("#2B85C9"));
        underlinePaint.setStrokeWidth(dpToPx(2.0F));
        shadowPaint = new Paint();
        shadowPaint.setColor(-1728053248);
        dotPaint = new Paint();
        dotPaint.setColor(Color.parseColor("#cc3642"));
        highlightTextPaint = new TextPaint(1);
        highlightTextPaint.density = density;
        highlightTextPaint.setColor(-1);
        highlightTextPaint.setTextSize(dpToPx(14.0F));
        pageNumberPaint = new TextPaint(1);
        pageNumberPaint.density = density;
        pageNumberPaint.setTextSize(dpToPx(14.0F));
        // A zero accent color falls back to a fixed color for page numbers.
        int i = accentColor == 0 ? Color.parseColor("#7a7a7a") : accentColor;
        pageNumberPaint.setColor(i);
    }

    public void loadTypeface()
    {
        try
        {
            // Typefaces are applied only when checkPraiseState is true; otherwise every paint
            // keeps its current typeface.
            if (setting.checkPraiseState())
            {
                String font = setting.getFont();
                // Only font values starting with "-3" load a typeface, with the id parsed from the
                // characters after the first three; a parse error jumps to the catch before any
                // paint changes. For other values the field keeps its previous typeface, null on a
                // fresh instance, and the paints get that value.
                if (font.startsWith("-3"))
                {
                    int fontId = Integer.valueOf(font.substring(3)).intValue();
                    typeface = FontManager.getInstance().getTypeface(fontId);
                }
                contentPaint.setTypeface(typeface);
                titlePaint.setTypeface(typeface);
                headerPaint.setTypeface(typeface);
                subtitlePaint.setTypeface(typeface);
                footerPaint.setTypeface(typeface);
                captionPaint.setTypeface(typeface);
                bigTitlePaint.setTypeface(typeface);
                // highlightTextPaint is not given the typeface.
                pageNumberPaint.setTypeface(typeface);
            }
        }
        catch (Exception e)
        {
            QDLog.exception(e);
        }
    }

    private void initBackground()
    {
        String value = setting.getBig5Setting();
        // Only the value "1", in any case, counts as on; null counts as off.
        boolean isBig5 = value != null ? value.equalsIgnoreCase("1") : false;
        // Net effect: the background image is used only when that value is on and isPraiseRequired
        // is true. The TextConverter is created once and kept across reloads of the same instance.
        if ((!isBig5) || (setting.isPraiseRequired()))
        {
            useBackgroundImage = isBig5;
            if ((useBackgroundImage) && (bgHelper == null))
                bgHelper = new TextConverter(ApplicationContext.getInstance());
        }
        else
        {
            useBackgroundImage = false;
        }
    }

    private void calculateLayout()
    {
        // The gap is the margin plus the extra height that spacing adds over one font size,
        // truncated to int: margin 36, font 40 and spacing 1.6 give 36 + 24 = 60.
        lineGap = (marginPx + (int) (fontSize * (lineSpacingMultiplier - 1.0)));

        float lineHeight = fontSize * lineSpacingMultiplier;
        // Whole lines that fit are counted, and a leftover over half a line adds one more. Content
        // height 1000 with font 40 at 1.6 gives line height 64, 15 full lines and 40 left over; 40
        // exceeds 32, so the count is 16.
        lineCount = (int) (contentHeight / lineHeight);
        if (contentHeight % lineHeight > lineHeight / 2)
            ++lineCount;
        // 行数为0时避免除0
        if (lineCount == 0)
        {
            QDLog
                    .e("--------------------------------- mLineCount is 0 -------------------------------------");
            // When no line fits, lineCount stays 0 and the height falls back to one twentieth of
            // the content height.
            this.lineHeight = (contentHeight / 20);
        }
        else
        {
            // The stored line height spreads the whole content height over the count with int
            // division, so the example above stores 1000 / 16 = 62 rather than 64.
            this.lineHeight = (contentHeight / lineCount);
        }
    }

    /**
     * Updates body and title sizes and recomputes line layout; margin, title text size and content
     * area keep the values from the last loadSettings.
     */
    public void setFontSize(int size)
    {
        this.fontSize = size;
        contentPaint.setTextSize(size);
        titlePaint.setTextSize(size * titleScale);
        baseFontSize = getFontSizeFromLevel(setting.getReadPadding());
        lineSpacingMultiplier = getLineSpacingFromLevel(setting.getLineHeight());
        calculateLayout();
    }

    /**
     * The level comes from the argument rather than the setting; calculateLayout does not read the
     * recomputed baseFontSize.
     */
    public void setLineSpacing(int level)
    {
        baseFontSize = getFontSizeFromLevel(setting.getReadPadding());
        lineSpacingMultiplier = getLineSpacingFromLevel(level);
        calculateLayout();
    }

    public void setHintColor(int color)
    {
        this.hintColor = color;
        headerPaint.setColor(color);
        footerPaint.setColor(color);
    }

    /**
     * Accent follows the text color, so page numbers change with it; header and footer keep the
     * hint color.
     */
    public void setTextColor(int color)
    {
        this.textColor = color;
        this.accentColor = textColor;
        contentPaint.setColor(textColor);
        titlePaint.setColor(textColor);
        captionPaint.setColor(textColor);
        bigTitlePaint.setColor(textColor);
        subtitlePaint.setColor(textColor);
        pageNumberPaint.setColor(accentColor);
    }

    /**
     * Only stored; no paint in this class reads it.
     */
    public void setBackgroundColor(int color)
    {
        this.backgroundColor = color;
    }

    public TextPaint getContentPaint()
    {
        return contentPaint;
    }

    public TextPaint getTitlePaint()
    {
        return titlePaint;
    }

    public TextPaint getFooterPaint()
    {
        return footerPaint;
    }

    public TextPaint getHeaderPaint()
    {
        return headerPaint;
    }

    public TextPaint getSubtitlePaint()
    {
        return subtitlePaint;
    }

    public TextPaint getCaptionPaint()
    {
        return captionPaint;
    }

    public TextPaint getHighlightTextPaint()
    {
        return highlightTextPaint;
    }

    public Paint getMarkPaint()
    {
        return markPaint;
    }

    public Paint getErrorPaint()
    {
        return errorPaint;
    }

    public Paint getNoteHighlightPaint()
    {
        return noteHighlightPaint;
    }

    public Paint getShadowPaint()
    {
        return shadowPaint;
    }

    public Paint getDotPaint()
    {
        return dotPaint;
    }

    public TextPaint getPageNumberPaint()
    {
        return pageNumberPaint;
    }

    public int getContentWidth()
    {
        return contentWidth;
    }

    public int getContentHeight()
    {
        return contentHeight;
    }

    public int getScreenHeight()
    {
        return screenHeight;
    }

    public int getScreenWidth()
    {
        return screenWidth;
    }

    public int getLineCount()
    {
        return lineCount;
    }

    public float getLineHeight()
    {
        return lineHeight;
    }

    public float getMarginPx()
    {
        return marginPx;
    }

    /**
     * Header and footer sizes come from captionSize, 13 dp, not from the 10 dp set on the header
     * and footer paints.
     */
    public float getHeaderTextSize()
    {
        return dpToPx(captionSize);
    }

    public float getFooterTextSize()
    {
        return dpToPx(captionSize);
    }

    public int getTitleTextSize()
    {
        return titleTextSize;
    }

    public int getFontSize()
    {
        return fontSize;
    }

    public boolean isBackgroundEnabled()
    {
        return useBackgroundImage;
    }

    public TextConverter getBgHelper()
    {
        return bgHelper;
    }

    public int getBackgroundColor()
    {
        return backgroundColor;
    }

    public int getTextColor()
    {
        return textColor;
    }

    public int getHintColor()
    {
        return hintColor;
    }

    public Bitmap getBackgroundBitmap()
    {
        return backgroundBitmap;
    }

    public void setBackgroundBitmap(Bitmap bitmap)
    {
        this.backgroundBitmap = bitmap;
    }

    /**
     * Nulling after recycle makes a repeated call do nothing.
     */
    public void recycleBackgroundBitmap()
    {
        if (backgroundBitmap != null)
        {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }

    public float getTitleScale()
    {
        return titleScale;
    }

    public float getParagraphSpacing()
    {
        return paragraphSpacing;
    }

    public Typeface getTypeface()
    {
        return typeface;
    }

    /**
     * Fixed dp values converted on every call, so they follow the display density and not the
     * settings.
     */
    public float getTopPadding()
    {
        return dpToPx(43.0F);
    }

    public float getBottomPadding()
    {
        return dpToPx(43.0F);
    }

    public float getTitleBarHeight()
    {
        return dpToPx(40.0F);
    }

    public float getMenuHeight()
    {
        return dpToPx(50.0F);
    }

    private float dpToPx(float dp)
    {
        return DensityUtil.dipToPx(ApplicationContext.getInstance(), dp);
    }

    /**
     * Levels 0 to 10 map to 1.0 through 3.0 in steps of 0.2; any other level gives 1.6.
     */
    private float getLineSpacingFromLevel(int level)
    {
        float spacing;
        switch (level)
        {
            case 0:
                spacing = 1.0F;
                break;
            case 1:
                spacing = 1.2F;
                break;
            case 2:
                spacing = 1.4F;
                break;
            case 3:
                spacing = 1.6F;
                break;
            case 4:
                spacing = 1.8F;
                break;
            case 5:
                spacing = 2.0F;
                break;
            case 6:
                spacing = 2.2F;
                break;
            case 7:
                spacing = 2.4F;
                break;
            case 8:
                spacing = 2.6F;
                break;
            case 9:
                spacing = 2.8F;
                break;
            case 10:
                spacing = 3.0F;
                break;
            default:
                spacing = 1.6F;
                break;
        }
        return spacing;
    }

    /**
     * Levels 0 to 5 climb by 2 from 14 to 24, and levels 6 to 9 by 4 from 28 to 40; any other
     * level gives 18.
     */
    private int getFontSizeFromLevel(int level)
    {
        int fontSize;
        switch (level)
        {
            case 0:
                fontSize = 14;
                break;
            case 1:
                fontSize = 16;
                break;
            case 2:
                fontSize = 18;
                break;
            case 3:
                fontSize = 20;
                break;
            case 4:
                fontSize = 22;
                break;
            case 5:
                fontSize = 24;
                break;
            case 6:
                fontSize = 28;
                break;
            case 7:
                fontSize = 32;
                break;
            case 8:
                fontSize = 36;
                break;
            case 9:
                fontSize = 40;
                break;
            default:
                fontSize = 18;
                break;
        }
        return fontSize;
    }

    public float getChapterTitleSize(boolean isTitle)
    {
        return isTitle ? dpToPx(36.0F) : dpToPx(28.0F);
    }

    public float getIndentPx()
    {
        return dpToPx(14.0F);
    }

    /**
     * Unlike the lineGap field, this is the margin plus a fixed 15 dp and does not depend on font
     * size or spacing.
     */
    public float getLineGapPx()
    {
        return marginPx + dpToPx(15.0F);
    }

    /**
     * Content width less a further 30 dp, truncated to int.
     */
    public int getLayoutWidth()
    {
        return (int) (contentWidth - dpToPx(30.0F));
    }

    public float getTitleMarginPx()
    {
        return dpToPx(36.0F);
    }

    public int getAccentColor()
    {
        return accentColor;
    }

    public int getTopBarHeight()
    {
        return (int) dpToPx(60.0F);
    }
}
