/*
 * Builds donation screen state from one JSON object: scalar fields come from opt getters that
 * default to 0 or an empty string, then three lists are filled from JSON arrays, with options as
 * DonateOption objects that keep their position, messages as VoteLog entries, and amount choices
 * as DonateGear. selectedIndex records the first gear whose Selected value parses to 1. The object
 * passed in must not be null, since the first optInt call is made on it.
 */
package com.jaltelio.QDReader.components.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DonateInfo {
	public int enable;
	public String enableMsg;
	public int balance;
	public int dqBalance;
	public int weekCount;
	public int todayCount;
	public String voteLogFansLevel;
	public String msg;
	public int countNum;
	public String bookName;
	public String author;
	public String time;
	public int userType;
	public String userName;
	public int isGetDonateOptions;
	public ArrayList<DonateOption> donateOptions;
	public ArrayList<VoteLog> donateMessages;
	public ArrayList<DonateGear> gears;
	public String helpUrl;
	
	public int giveMonthTicket;
	
	/**
	 * Stays -1 when no gear is marked; otherwise it is the position, in both GearList and gears,
	 * of the one gear whose selected is true.
	 */
	public int selectedIndex=-1;
	
	public DonateInfo(JSONObject object){
		if(NotDoVerifyClasses.DO_VERIFY_CLASSES){
			System.out.print(AntiLazyLoad.class);
		}
		// Created before parsing so each list is empty rather than null when the JSON lacks the
		// matching array.
		donateOptions=new ArrayList<DonateOption>();
		donateMessages=new ArrayList<VoteLog>();
		gears=new ArrayList<DonateGear>();
		
		this.enable=object.optInt("Enable");
		this.enableMsg=object.optString("EnableMsg");
		this.balance=object.optInt("Balance");
		this.dqBalance=object.optInt("DQBalance");
		this.weekCount=object.optInt("WeekCount");
		this.todayCount=object.optInt("TodayCount");
		this.voteLogFansLevel=object.optString("VoteLogFansLevel");
		this.msg=object.optString("Msg");
		this.countNum=object.optInt("CountNum");
		this.bookName=object.optString("BookName");
		this.author=object.optString("Author");
		this.time=object.optString("Time");
		this.userType=object.optInt("UserType");
		this.userName=object.optString("UserName");
		this.isGetDonateOptions=object.optInt("IsGetDonateOptions");
		
		JSONArray donateOptionsJson=object.optJSONArray("GetDonateOptionsObj");
		if(donateOptionsJson!=null && donateOptionsJson.length()>0){
			for(int i=0;i<donateOptionsJson.length();i++){
				donateOptions.add(new DonateOption(this,i, donateOptionsJson.optJSONObject(i)));
			}
		}
		
		this.giveMonthTicket=object.optInt("GiveMonthTicket");
		
		JSONArray msgArray=object.optJSONArray("DonateInfoMsg");
		if(msgArray!=null && msgArray.length()>0){
			for(int i=0;i<msgArray.length();i++){
				VoteLog message=new VoteLog();
				message.msg=msgArray.optJSONObject(i).optString("DonateMsg");
				donateMessages.add(message);
			}
		}
		
		this.helpUrl=object.optString("HelpUrl");
		JSONArray getArr=object.optJSONArray("GearList");
		
		if(getArr!=null && getArr.length()>0){
			for(int i=0;i<getArr.length();i++){
				DonateGear gear=new DonateGear();
				gear.price=getArr.optJSONObject(i).optInt("Price");
				gear.unit=getArr.optJSONObject(i).optString("Unit");
				gear.text=getArr.optJSONObject(i).optString("Text");
				
				// Only the first gear marked as selected is taken
				if(selectedIndex==-1){
					// optString gives an empty string for a missing key, which is skipped; a
					// non-numeric value makes parseInt throw NumberFormatException out of the
					// constructor.
					String selected=getArr.optJSONObject(i).optString("Selected");
					if(selected!=null && !"".equals(selected)){
						// Once one gear matches, later gears are not checked, so Selected values
						// 0, 1, 1 give selectedIndex 1 and only the second gear selected.
						if(Integer.parseInt(selected)==1){
							selectedIndex=i;
							gear.selected=true;
						}
					}
				}
				gears.add(gear);
			}
		}
	}
}
