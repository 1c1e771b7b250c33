package com.jaltelio.QDReader.components.book;

import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDToast;

/**
 * Remembers how the user came to the book they open next: the page or list it was picked from,
 * the search word, the recommendation. A book added to the shelf takes its source from here
 * (BookShelfSource).
 */
public class BookManager {
    private static BookManager instance;

    public static synchronized BookManager getInstance() {
        if (instance == null) {
            instance = new BookManager();
        }
        return instance;
    }

    private String source;
    private String searchWord;
    private String recommendTag;
    private String extraTag;
    private String addFrom;
    private String bookId;

    private BookManager() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    private void setSource(String source, int kind) {
        this.source = source;
        BookShelfSource.current = kind;
    }

    public void setSource(String source) {
        setSource(source, BookShelfSource.OTHER);
    }

    public void setSourceName(String sourceName) {
        setSource(sourceName, BookShelfSource.OTHER);
    }

    public void setBookSource(String bookSource) {
        setSource(bookSource, BookShelfSource.OTHER);
    }

    public void setSourceTag(String sourceTag) {
        setSource(sourceTag, BookShelfSource.MESSAGE);
    }

    public void addSearchWord(String word) {
        this.searchWord = word;
        setSource(word, BookShelfSource.SEARCH);
    }

    public void setRecommendTag(String tag) {
        this.recommendTag = tag;
        setSource(tag, BookShelfSource.RECOMMEND);
    }

    public void setExtraTag(String tag) {
        this.extraTag = tag;
    }

    public void setAddFrom(String addFrom) {
        this.addFrom = addFrom;
        setSource(addFrom, BookShelfSource.OTHER);
    }

    public void recordBookId(String bookId) {
        this.bookId = bookId;
    }

    public void showToast(String text) {
        QDToast.Show(ApplicationContext.getInstance(), text, false);
    }
}
