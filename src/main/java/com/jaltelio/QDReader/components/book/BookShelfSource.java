package com.jaltelio.QDReader.components.book;

/**
 * Where the book being added to the shelf was found (the book's AddSource, sent to the server as
 * "Ref"): 0 not known, 1 a search, 2 a recommendation, 3 a message, 4 another page. BookManager
 * keeps it up to date as the user moves towards a book.
 */
public class BookShelfSource {
    static final int UNKNOWN = 0;
    static final int SEARCH = 1;
    static final int RECOMMEND = 2;
    static final int MESSAGE = 3;
    static final int OTHER = 4;

    static int current = UNKNOWN;

    public static int getCurrent() {
        return current;
    }
}
