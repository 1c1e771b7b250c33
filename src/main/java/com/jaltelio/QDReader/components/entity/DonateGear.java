/*
 * One donation amount choice from a GearList entry; DonateInfo sets selected true on at most the
 * first entry marked 1.
 */
package com.jaltelio.QDReader.components.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class DonateGear {
	public int price;
	public String unit;
	public String text;
	public boolean selected=false;
	
	public DonateGear(){
		if(NotDoVerifyClasses.DO_VERIFY_CLASSES){
			System.out.print(AntiLazyLoad.class);
		}
		selected=false;
	}
}
