package com.jaltelio.QDReader.core.text;

import android.content.Context;
import android.icu.text.Transliterator;

import java.util.HashMap;

/**
 * Converts simplified Chinese text to traditional characters for readers who chose Big5; the
 * texts converted so far are kept in dictionary.
 */
public class TextConverter {
    public final HashMap<String, String> dictionary = new HashMap<String, String>();
    private final Context context;
    private Transliterator transliterator;

    public TextConverter(Context context) {
        this.context = context;
    }

    public synchronized String convert(String text) {
        if (text == null || text.length() == 0) {
            return text;
        }
        String converted = dictionary.get(text);
        if (converted == null) {
            if (transliterator == null) {
                transliterator = Transliterator.getInstance("Hans-Hant");
            }
            converted = transliterator.transliterate(text);
            dictionary.put(text, converted);
        }
        return converted;
    }
}
