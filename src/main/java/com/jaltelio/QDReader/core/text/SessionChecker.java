package com.jaltelio.QDReader.core.text;

/**
 * Whether a note belongs to a book of the server (a positive book id) rather than a local file.
 */
public class SessionChecker {
    public static boolean isValid(int bookId) {
        return bookId > 0;
    }
}
