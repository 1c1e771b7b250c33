package com.jaltelio.QDReader.readerengine.entity;

/**
 * Where a page's content comes from: an online chapter, an epub book or a local text file.
 */
public enum QDPageCategory
{
	PAGE_CATEGORY_QD,
	PAGE_CATEGORY_EPUB,
	PAGE_CATEGORY_TXT
}
