/*
 * Unparcels ChatMessage objects for the Parcelable framework. createFromParcel delegates to
 * ChatMessage's protected Parcel constructor, which it can reach because both classes share a
 * package. newArray allocates a typed array whose slots are null.
 */
package com.jaltelio.QDReader.components.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

final class ChatMessageCreator implements Parcelable.Creator{

	 ChatMessageCreator() {
	      if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
	           System.out.print(AntiLazyLoad.class);
	      }
	 }
	 
	 @Override
	 public ChatMessage createFromParcel(Parcel source) {
	      return new ChatMessage(source);
	 }
	 
	 @Override
	 public ChatMessage[] newArray(int size) {
	      return new ChatMessage[size];
	 }
	 
}
