/*
 * Receives the link text of clicked mention, topic and URL spans.
 */
package com.jaltelio.QDReader.widget;

public abstract interface OnMessageLinkListener
{
  public abstract void onMentionClick(String linkText);
  
  public abstract void onTopicClick(String linkText);
  
  public abstract void onUrlClick(String linkText);
}
