package com.jaltelio.QDReader.components.font;

import android.graphics.Typeface;
import android.util.SparseArray;

import com.jaltelio.QDReader.components.setting.QDReaderUserSetting;
import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

/**
 * The fonts bundled under assets/fonts (HY*.ttf) as Typefaces, by the id the font settings use
 * ("-3_<id>"): 1 HYKaiT18030F.ttf, 2 HYQiH18030F45.ttf, 0 any other HY*.ttf (see FontItem). A
 * font that isn't bundled gives null, which leaves the view's own typeface.
 */
public class FontManager {
    private static FontManager instance;
    private final SparseArray<Typeface> typefaces = new SparseArray<Typeface>();

    public static synchronized FontManager getInstance() {
        if (instance == null) {
            instance = new FontManager();
        }
        return instance;
    }

    private FontManager() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    static int fontId(String fileName) {
        if ("HYKaiT18030F.ttf".equals(fileName)) {
            return 1;
        } else if ("HYQiH18030F45.ttf".equals(fileName)) {
            return 2;
        }
        return 0;
    }

    /**
     * Loads every bundled font; fonts already loaded are kept.
     */
    public synchronized void preload() {
        try {
            String[] assets = ApplicationContext.getInstance().getAssets().list("fonts");
            if (assets == null) {
                return;
            }
            for (String fileName : assets) {
                if (fileName.startsWith("HY") && fileName.endsWith(".ttf") && typefaces.get(fontId(fileName)) == null) {
                    typefaces.put(fontId(fileName), Typeface.createFromAsset(ApplicationContext.getInstance().getAssets(), "fonts/" + fileName));
                }
            }
        } catch (Exception e) {
            QDLog.exception(e);
        }
    }

    public synchronized Typeface getTypeface(int fontId) {
        if (typefaces.get(fontId) == null) {
            preload();
        }
        return typefaces.get(fontId);
    }

    /**
     * The font the user picked in the font settings, or null for the system font.
     */
    public Typeface getTypeface() {
        String font = QDReaderUserSetting.getInstance().getFont();
        if (font != null && font.startsWith("-3_")) {
            try {
                return getTypeface(Integer.parseInt(font.substring(3)));
            } catch (NumberFormatException e) {
                QDLog.exception(e);
            }
        }
        return null;
    }

    /**
     * The typeface for the small icon labels; the app bundles no icon font, so the default bold.
     */
    public Typeface getIconTypeface() {
        return Typeface.DEFAULT_BOLD;
    }
}
