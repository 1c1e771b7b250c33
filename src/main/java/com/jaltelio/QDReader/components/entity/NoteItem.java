package com.jaltelio.QDReader.components.entity;

/**
 * A note the reader wrote on a passage: the passage selected and the note's text.
 */
public class NoteItem {
    public String selectedText;
    public String noteText;
}
