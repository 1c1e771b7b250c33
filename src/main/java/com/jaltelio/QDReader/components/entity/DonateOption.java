/*
 * One donation option read from a JSON object, with each missing key falling back to 0 or an empty
 * string, plus its position in the source array and a reference to the DonateInfo that created it.
 */
package com.jaltelio.QDReader.components.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

public class DonateOption {
	public int index;
	public int id;
	public String name;
	public int price;
	public String description;
	public long startDate;
	public long endDate;
	public String imgUrl;
	
	final DonateInfo owner;
	
	public DonateOption(DonateInfo owner, int index, JSONObject json){
		this.owner=owner;
		if(NotDoVerifyClasses.DO_VERIFY_CLASSES){
			System.out.print(AntiLazyLoad.class);
		}
		
		this.index=index;
		this.id=json.optInt("Id");
		this.name=json.optString("Name");
		this.price=json.optInt("Price");
		this.description=json.optString("Description");
		this.startDate=json.optLong("StartDate");
		this.endDate=json.optLong("EndDate");
		this.imgUrl=json.optString("ImgUrl");
	}
}
