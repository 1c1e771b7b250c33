/*
 * Holds the price and purchase details of a book or chapter, read once from a service JSON object.
 * The generic getters at the bottom forward to the MTM-named getters without changing the values.
 */
package com.jaltelio.QDReader.components.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import org.json.JSONObject;

public class BookPriceInfo {

	private String summary;
	private String bookName;
	private String buyTips;
	private int price;
	private int wholeSale;
	private int totalPrice;
	private int balance;
	private int mtmPrice;
	private int mtmActivityType;
	private String mtmTip;
	private int mtmWholeTotalPrice;
	private int enableBookUnitBuy;
	private int enableBookUnitLease;

	public BookPriceInfo()
	{
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}
	
	public BookPriceInfo(JSONObject jsonObject)
	{
		// opt* calls return 0 or an empty string for missing keys; if jsonObject is null, the
		// NullPointerException is caught and logged, and every field keeps its default.
		try{
			mtmPrice = jsonObject.optInt("MTMPrice");
			totalPrice = jsonObject.optInt("TotalPrice");
			balance = jsonObject.optInt("Balance");
			bookName = jsonObject.optString("BookName");
			summary = jsonObject.optString("Summary");
			wholeSale = jsonObject.optInt("WholeSale");
			price = jsonObject.optInt("Price");
			// Defaults to -1 rather than 0 when the key is missing, so "no activity type" can be
			// told apart from type 0.
			mtmActivityType = jsonObject.optInt("MTMActivityType", -1);
			mtmWholeTotalPrice = jsonObject.optInt("MTMWholeTotalPrice");
			enableBookUnitBuy = jsonObject.optInt("EnableBookUnitBuy");
			enableBookUnitLease = jsonObject.optInt("EnableBookUnitLease");
			mtmTip = jsonObject.optString("MTMTip");
			buyTips = jsonObject.optString("BuyTips");
		} catch (Exception e) {
	        QDLog.exception(e);
        }
	}
	
	public String getSummary()
	{
		return summary;
	}

	public int getPrice() 
	{
		return price;
	}

	public int getWholeSale() 
	{
		return wholeSale;
	}
	
	public int getTotalPrice()
	{
		return totalPrice;		
	}
	
	public int getBalance()
	{
		return balance;
	}

	public int getMtmActivityType() {
		return mtmActivityType;
	}

	public String getMtmTip()
	{
		return mtmTip;
	}

	public int getMtmWholeTotalPrice() {
		return mtmWholeTotalPrice;
	}

	public int getMtmPrice() {
		return mtmPrice;
	}
	
	/** The limited-time (MTM) price of the chapter. */
	public int getActivityPrice() {
		return getMtmPrice();
	}

	/** The price of the whole book, for books sold whole. */
	public int getWholeBookPrice() {
		return getTotalPrice();
	}

	/**
	 * Forwards to getMtmWholeTotalPrice, the MTMWholeTotalPrice value, which is 0 when the key was
	 * missing.
	 */
	public int getWholeBookActivityPrice() {
		return getMtmWholeTotalPrice();
	}

	/**
	 * Forwards to getSummary; if the Summary key was missing, the result is an empty string, not
	 * null.
	 */
	public String getContentPreview() {
		return getSummary();
	}

	/** 1 when the book is sold whole (WholeSale). */
	public int getBuyType() {
		return getWholeSale();
	}

	/** The MTM activity type; -1 when there is no activity. */
	public int getDiscountType() {
		return getMtmActivityType();
	}

	/**
	 * Forwards to getMtmTip, which is an empty string when MTMTip was missing.
	 */
	public String getActivityText() {
		return getMtmTip();
	}
}
