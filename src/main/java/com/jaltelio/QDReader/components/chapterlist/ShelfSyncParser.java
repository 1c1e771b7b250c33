/*
 * Reads a bookshelf sync JSON response in one streaming pass with a Jackson JsonParser and keeps
 * the pieces for the getters. parse drives parseRoot, which hands each top-level field to a
 * sub-parser; ServerCase is split further into category, book and deleted-id lists held in a
 * ServerCaseData. Each handler is entered with the parser on the field's value and reads up to
 * that value's closing token, so the caller's loop can go on to the next field name. Call parse
 * before any getter; newBookIds is never cleared, so new-book ids collect across parse calls on
 * one instance.
 */
package com.jaltelio.QDReader.components.chapterlist;

import android.util.SparseArray;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.io.AssetReader;
import com.jaltelio.QDReader.core.log.QDLog;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Parses the bookshelf sync response: server time, new chapters, case map
 * and the server-side case (categories, books and deleted book ids).
 */
public class ShelfSyncParser {
	public ShelfSyncParser() {
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		// Created only here, so getNewBookCount counts distinct book ids from every parse made
		// with this instance.
		newBookIds = new SparseArray<Integer>();
	}

	/**
	 * Returns true only when the response carries a Result field equal to 0 and nothing throws;
	 * any exception from creating or reading the parser is logged and becomes false.
	 */
	public boolean parse(String json) {
		boolean result = false;

		JsonParser jp = null;
		try {
			jp = new JsonFactory().createParser(json);
			// Moves onto the first token so parseRoot can check that the document starts with an
			// object.
			jp.nextToken();
			result = parseRoot(jp);
		} catch (Exception e) {
			QDLog.exception(e);
			result = false;
		} finally {
			// Runs on success and on failure alike, so the parser is handed to AssetReader.close
			// even when parseRoot threw.
			AssetReader.close(jp);
		}

		return result;
	}

	/**
	 * result starts false and only the Result field changes it, so a well-formed response without
	 * Result still fills the fields but reports false; a root that is not an object returns false
	 * at once.
	 */
	private boolean parseRoot(JsonParser jp) throws IOException {
		boolean result = false;

		if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
			while (jp.nextToken() != JsonToken.END_OBJECT) {
				// Each pass starts on a FIELD_NAME token; the following read moves onto its value,
				// which every handler below expects to be current.
				String fieldName = jp.getCurrentName();
				JsonToken nextToken = jp.nextToken();

				// Names are compared case-insensitively, so "servertime" matches as well as
				// "ServerTime".
				if (fieldName.equalsIgnoreCase("ServerTime")) {
					serverTime = jp.getLongValue();
				} else if (fieldName.equalsIgnoreCase("HasNewList")) {
					parseHasNewList(jp);
				} else if (fieldName.equalsIgnoreCase("CaseMap")) {
					parseCaseMap(jp);
				} else if (fieldName.equalsIgnoreCase("ServerCase")) {
					parseServerCase(jp);
				} else if (fieldName.equalsIgnoreCase("Result")) {
					int value = jp.getIntValue();
					// A nonzero Result ends the loop at once, so fields after it are not read; for
					// {"Result":-1,"CaseMap":[...]} parse returns false and CaseMap is never
					// parsed.
					if (value == 0) {
						result = true;
					} else {
						result = false;
						break;
					}
				} else if (fieldName.equalsIgnoreCase("Message")) {
					jp.getText();
				} else if (nextToken == JsonToken.START_ARRAY) {
					JsonSkipper.skipArray(jp);
				} else if (nextToken == JsonToken.START_OBJECT) {
					JsonSkipper.skipObject(jp);
				}
			}
		}

		return result;
	}

	private void parseHasNewList(JsonParser jp) throws IOException {
		// A new list replaces any earlier one each time HasNewList is seen; if the value is not an
		// array, such as null, the list stays empty.
		newChapters = new ArrayList<NewChapterItem>();

		if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
			while (jp.nextToken() != JsonToken.END_ARRAY) {
				if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
					if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
						NewChapterItem item = new NewChapterItem(this);
						while (jp.nextToken() != JsonToken.END_OBJECT) {
							String fieldName = jp.getCurrentName();
							JsonToken nextToken = jp.nextToken();

							if (fieldName.equalsIgnoreCase("BookId")) {
								item.bookId = jp.getIntValue();
							} else if (fieldName.equalsIgnoreCase("ChapterId")) {
								item.chapterId = jp.getIntValue();
							} else if (fieldName.equalsIgnoreCase("ChapterName")) {
								item.chapterName = jp.getText();
							} else if (fieldName.equalsIgnoreCase("ChapterTime")) {
								item.chapterTime = jp.getLongValue();
							} else if (nextToken == JsonToken.START_ARRAY) {
								JsonSkipper.skipArray(jp);
							} else if (nextToken == JsonToken.START_OBJECT) {
								JsonSkipper.skipObject(jp);
							}
						}

						newChapters.add(item);
						// Keyed by book id, so repeats collapse: chapters for books 5, 5 and 7 put
						// two keys in newBookIds and getNewBookCount returns 2.
						newBookIds.put(item.bookId, 1);
					}
				}
			}
		}
	}

	private void parseCaseMap(JsonParser jp) throws IOException {
		// Follows the same pattern as parseHasNewList: the list is replaced on each call and stays
		// empty unless the value is an array of objects.
		caseMaps = new ArrayList<CaseMapItem>();

		if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
			while (jp.nextToken() != JsonToken.END_ARRAY) {
				if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
					if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
						CaseMapItem item = new CaseMapItem(this);

						while (jp.nextToken() != JsonToken.END_OBJECT) {
							String fieldName = jp.getCurrentName();
							JsonToken nextToken = jp.nextToken();

							if (fieldName.equalsIgnoreCase("Id")) {
								item.caseId = jp.getIntValue();
							} else if (fieldName.equalsIgnoreCase("Sid")) {
								item.sid = jp.getIntValue();
							} else if (nextToken == JsonToken.START_ARRAY) {
								JsonSkipper.skipArray(jp);
							} else if (nextToken == JsonToken.START_OBJECT) {
								JsonSkipper.skipObject(jp);
							}
						}

						caseMaps.add(item);
					}
				}
			}
		}
	}

	private void parseServerCase(JsonParser jp) throws IOException {
		// Created before the loop because the three sub-parsers write their lists straight into
		// it; an empty ServerCase object still leaves serverCase non-null with all three lists
		// null.
		serverCase = new ServerCaseData(this);

		if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
			while (jp.nextToken() != JsonToken.END_OBJECT) {
				String fieldName = jp.getCurrentName();
				JsonToken nextToken = jp.nextToken();

				if (fieldName.equalsIgnoreCase("CateInfo")) {
					parseCateInfo(jp);
				} else if (fieldName.equalsIgnoreCase("BookInfo")) {
					parseBookInfo(jp);
				} else if (fieldName.equalsIgnoreCase("DelBookId")) {
					parseDelBookId(jp);
				} else if (nextToken == JsonToken.START_ARRAY) {
					JsonSkipper.skipArray(jp);
				} else if (nextToken == JsonToken.START_OBJECT) {
					JsonSkipper.skipObject(jp);
				}
			}
		}
	}

	private void parseCateInfo(JsonParser jp) throws IOException {
		// The list is replaced on each call; each Id and Name pair becomes one CateItem, and a
		// value that is not an array leaves the list empty.
		serverCase.cateInfos = new ArrayList<CateItem>();

		if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
			while (jp.nextToken() != JsonToken.END_ARRAY) {
				if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
					if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
						CateItem cateItem = new CateItem(this);

						while (jp.nextToken() != JsonToken.END_OBJECT) {
							String fieldName = jp.getCurrentName();
							JsonToken nextToken = jp.nextToken();

							if (fieldName.equalsIgnoreCase("Id")) {
								cateItem.cateId = jp.getIntValue();
							} else if (fieldName.equalsIgnoreCase("Name")) {
								cateItem.cateName = jp.getText();
							} else if (nextToken == JsonToken.START_ARRAY) {
								JsonSkipper.skipArray(jp);
							} else if (nextToken == JsonToken.START_OBJECT) {
								JsonSkipper.skipObject(jp);
							}
						}

						serverCase.cateInfos.add(cateItem);
					}
				}
			}
		}
	}

	private void parseBookInfo(JsonParser jp) throws IOException {
		serverCase.bookInfos = new ArrayList<ShelfBook>();

		if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
			// Chapter fields are collected in locals instead of on the book, because the free and
			// VIP chapter groups can only be compared once the whole object has been read.
			int LastUpdateChapterID = 0;
			String LastUpdateChapterName = null;
			long LastChapterUpdateTime = 0;
			int LastVipUpdateChapterId = 0;
			String LastVipUpdateChapterName = null;
			long LastVipChapterUpdateTime = 0;

			while (jp.nextToken() != JsonToken.END_ARRAY) {
				if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
					if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
						ShelfBook book = new ShelfBook();
						book.status = 0;
						// Reset for each book so a field missing from one book never keeps the
						// value of the book before it.
						LastUpdateChapterID = 0;
						LastUpdateChapterName = null;
						LastChapterUpdateTime = 0;
						LastVipUpdateChapterId = 0;
						LastVipUpdateChapterName = null;
						LastVipChapterUpdateTime = 0;

						while (jp.nextToken() != JsonToken.END_OBJECT) {
							String fieldName = jp.getCurrentName();
							JsonToken nextToken = jp.nextToken();

							if (fieldName.equalsIgnoreCase("BookId")) {
								book.qdBookId = jp.getIntValue();
							} else if (fieldName.equalsIgnoreCase("BookName")) {
								book.bookName = jp.getText();
							} else if (fieldName.equalsIgnoreCase("Author")) {
								book.author = jp.getText();
							} else if (fieldName.equalsIgnoreCase("From")) {
								continue;
							} else if (fieldName.equalsIgnoreCase("BookStatus")) {
								book.bookStatus = jp.getText();
							} else if (fieldName.equalsIgnoreCase("Sid")) {
								book.extraInt = jp.getIntValue();
							} else if (fieldName.equalsIgnoreCase("IsTop")) {
								book.isTop = jp.getIntValue();
							} else if (fieldName.equalsIgnoreCase("IsVip")) {
								book.isVip = jp.getIntValue();
							} else if (fieldName.equalsIgnoreCase("LastVipUpdateChapterId")) {
								LastVipUpdateChapterId = jp.getIntValue();
							} else if (fieldName.equalsIgnoreCase("LastVipUpdateChapterName")) {
								LastVipUpdateChapterName = jp.getText();
							} else if (fieldName.equalsIgnoreCase("LastVipChapterUpdateTime")) {
								LastVipChapterUpdateTime = jp.getLongValue();
							} else if (fieldName.equalsIgnoreCase("LastUpdateChapterID")) {
								LastUpdateChapterID = jp.getIntValue();
							} else if (fieldName.equalsIgnoreCase("LastUpdateChapterName")) {
								LastUpdateChapterName = jp.getText();
							} else if (fieldName.equalsIgnoreCase("LastChapterUpdateTime")) {
								LastChapterUpdateTime = jp.getLongValue();
							} else if (nextToken == JsonToken.START_ARRAY) {
								JsonSkipper.skipArray(jp);
							} else if (nextToken == JsonToken.START_OBJECT) {
								JsonSkipper.skipObject(jp);
							}
						}

						// Takes whichever chapter group is newer, and ties go to VIP: free time
						// 1000 against VIP 900 picks the free chapter, while a book with neither
						// time set gets VIP id 0, a null name and time 0.
						if (LastChapterUpdateTime > LastVipChapterUpdateTime) {
							book.lastChapterId = LastUpdateChapterID;
							book.lastChapterName = LastUpdateChapterName;
							book.lastChapterTime = LastChapterUpdateTime;
						} else {
							book.lastChapterId = LastVipUpdateChapterId;
							book.lastChapterName = LastVipUpdateChapterName;
							book.lastChapterTime = LastVipChapterUpdateTime;
						}
						
						book.sortTime = book.lastChapterTime;

						serverCase.bookInfos.add(book);
					}
				}
			}
		}
	}

	private void parseDelBookId(JsonParser jp) throws IOException {
		// Keeps only integer elements: [3, "4", 5] yields 3 and 5; a value that is not an array
		// leaves the list empty.
		serverCase.delBookIds = new ArrayList<Integer>();

		if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
			while (jp.nextToken() != JsonToken.END_ARRAY) {
				if (jp.getCurrentToken() == JsonToken.VALUE_NUMBER_INT) {
					serverCase.delBookIds.add(jp.getIntValue());
				}
			}
		}
	}

	private long serverTime;

	/**
	 * Null until a HasNewList field is parsed; getNewChapters returns it as it is, so callers must
	 * allow for null.
	 */
	private ArrayList<NewChapterItem> newChapters;
	private SparseArray<Integer> newBookIds;

	public ArrayList<NewChapterItem> getNewChapters() {
		return newChapters;
	}
	
	public int getNewBookCount(){
		return newBookIds.size();
	}

	/**
	 * Null until a CaseMap field is parsed, and getCaseMaps returns it without a null check.
	 */
	private ArrayList<CaseMapItem> caseMaps;

	public ArrayList<CaseMapItem> getCaseMaps() {
		return caseMaps;
	}

	private ServerCaseData serverCase;

	/**
	 * Returns a new empty list only when no ServerCase was parsed; if ServerCase came without
	 * CateInfo, the null field is returned instead.
	 */
	public ArrayList<CateItem> getCateInfos() {
		if (serverCase == null) {
			return new ArrayList<CateItem>();
		}
		
		return serverCase.cateInfos;
	}

	/**
	 * Uses the same rule as getCateInfos, applied to the BookInfo list.
	 */
	public ArrayList<ShelfBook> getBookInfos() {
		if (serverCase == null) {
			return new ArrayList<ShelfBook>();
		}
		
		return serverCase.bookInfos;
	}

	/**
	 * Uses the same rule as getCateInfos, applied to the DelBookId list.
	 */
	public ArrayList<Integer> getDelBookIds() {
		if (serverCase == null) {
			return new ArrayList<Integer>();
		}
		
		return serverCase.delBookIds;
	}
}
