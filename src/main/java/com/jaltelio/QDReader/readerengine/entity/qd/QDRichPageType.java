package com.jaltelio.QDReader.readerengine.entity.qd;

/**
 * Kind of a laid out page. PAGE_TYPE_ALL is used only as a filter when pages are removed from the
 * cache.
 */
public enum QDRichPageType
{
	PAGE_TYPE_ALL,
	PAGE_TYPE_CONTENT,
	PAGE_TYPE_LOADING,
	PAGE_TYPE_BUY,
	PAGE_TYPE_ERROR,
	PAGE_TYPE_COPYRIGHT
}
