package com.jaltelio.QDReader.components.entity.book;

/**
 * A book row that can be ticked in a selectable list.
 */
public class CheckableEntity {
    public int id;
    public String title;
    public String author;
    public String tag;
    public boolean checked;
}
