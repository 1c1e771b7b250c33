/*
 * Holds one entry parsed by NoticeMessage.parseParts from an "id,name,url,extra" group, with a
 * fixed reference to the message it came from.
 */
package com.jaltelio.QDReader.components.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class NoticePart {
	public int partId;
	public String partName;
	public String partUrl;
	public String partExtra;

	final NoticeMessage owner;

	public NoticePart(NoticeMessage notice) {
		this.owner = notice;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}
}
