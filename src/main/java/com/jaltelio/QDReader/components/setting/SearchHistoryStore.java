package com.jaltelio.QDReader.components.setting;

import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * The search words the user used, newest first, at most MAX_COUNT and each once, kept in QDConfig
 * as a JSON array.
 */
public class SearchHistoryStore {
    private static final String SETTING_KEY = "SettingSearchHistory";
    private static final int MAX_COUNT = 10;
    private static SearchHistoryStore instance;

    public static synchronized SearchHistoryStore getInstance() {
        if (instance == null) {
            instance = new SearchHistoryStore();
        }
        return instance;
    }

    private SearchHistoryStore() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    private ArrayList<String> load() {
        ArrayList<String> words = new ArrayList<String>();
        try {
            JSONArray array = new JSONArray(QDConfig.getInstance().GetSetting(SETTING_KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                words.add(array.getString(i));
            }
        } catch (Exception e) {
            QDLog.exception(e);
        }
        return words;
    }

    /**
     * The word moves to the front; an older copy of it is dropped.
     */
    public synchronized void addKeyword(String keyword) {
        if (keyword == null || keyword.trim().length() == 0) {
            return;
        }
        ArrayList<String> words = load();
        words.remove(keyword);
        words.add(0, keyword);
        while (words.size() > MAX_COUNT) {
            words.remove(words.size() - 1);
        }
        QDConfig.getInstance().SetSetting(SETTING_KEY, new JSONArray(words).toString());
    }

    public synchronized void clearHistory() {
        QDConfig.getInstance().SetSetting(SETTING_KEY, "[]");
    }

    /**
     * The words, newest first; an empty array when there are none.
     */
    public synchronized String[] getHistory() {
        ArrayList<String> words = load();
        return words.toArray(new String[words.size()]);
    }
}
