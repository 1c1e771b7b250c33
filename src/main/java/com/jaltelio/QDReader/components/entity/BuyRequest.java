/*
 * Carries the parameters of one purchase request, all as strings, and fills defaults for a few of
 * them when they are null.
 */
package com.jaltelio.QDReader.components.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class BuyRequest {
	public String bookId;
	public String quantity;
	public String unitType;
	public String unitLimit;
	public String chapterId;
	public String chapterTitle;
	public String payTip;
	public String buyTip;
	public String extraTip;
	public String promoTip;           //促销
	public String activityTip;        //活动
	/**
	 * Static, so each new BuyRequest overwrites the value seen by every instance and by any other
	 * reader of the class.
	 */
	public static String sourceName;
	/**
	 * Static counter shared across all requests; no code here changes it.
	 */
	public static int pendingCount = 0;

	public BuyRequest(String bookId, String sourceName, String chapterId, String chapterTitle, String unitType, String quantity, String unitLimit, String payTip, String buyTip,
			String extraTip, String promoTip, String activity) {
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		// A null bookId leaves the field null, because it has no default.
		if (bookId != null) {
			this.bookId = bookId;
		}

		if (quantity != null) {
			this.quantity = quantity;
		} else {
			// A missing quantity becomes "0", and a missing unitType or unitLimit becomes "-1".
			this.quantity = "0";
		}

		if (unitType != null) {
			this.unitType = unitType;
		} else {
			this.unitType = "-1";
		}

		if (unitLimit != null) {
			this.unitLimit = unitLimit;
		} else {
			this.unitLimit = "-1";
		}

		this.sourceName = sourceName;
		this.chapterId = chapterId;
		this.chapterTitle = chapterTitle;
		this.payTip = payTip;
		this.buyTip = buyTip;
		this.extraTip = extraTip;
		this.promoTip = promoTip;
		this.activityTip = activity;
	}

}
