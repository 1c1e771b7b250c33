/*
 * Holds three strings, name, url and tag, each set and read only through its setter and getter;
 * all stay null until set, since the constructor assigns none of them.
 */
package com.jaltelio.QDReader.components.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class TextInfo{
	private String name;
	private String url;
	private String tag;
	
	public TextInfo(){
		if(NotDoVerifyClasses.DO_VERIFY_CLASSES){
			System.out.print(AntiLazyLoad.class);
		}
	}
	
	public String getName(){
		return name;
	}
	
	public void setName(String name){
		this.name=name;
	}
	
	public String getUrl(){
		return url;
	}
	
	public void setUrl(String url){
		this.url=url;
	}
	
	public String getTag(){
		return tag;
	}
	
	public void setTag(String tag){
		this.tag=tag;
	}
}
