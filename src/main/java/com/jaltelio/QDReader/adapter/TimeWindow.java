/*
 * Tests whether a timestamp falls inside a fixed window that starts at startTime. The window's end
 * is set once, in the constructor.
 */
package com.jaltelio.QDReader.adapter;

class TimeWindow
{
  
  private long endTime;
  
  final MessageAdapter adapter;
  
  /**
   * Public and mutable, but endTime is not recomputed when startTime changes, so only the start
   * bound moves.
   */
  public long startTime;
  
  public TimeWindow(MessageAdapter paramMessageAdapter, long startTime)
  {
    adapter = paramMessageAdapter;
    if (com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses.DO_VERIFY_CLASSES)
    {
      System.out.print(com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad.class);
    }
    this.startTime = startTime;
    // ends five minutes after the start time
    this.endTime = (startTime + 300000);
  }
  
  /**
   * Both bounds are exclusive. For a start of 1000 the end is 301000: isWithin(1000) and
   * isWithin(301000) are false, while isWithin(150000) is true.
   */
  public boolean isWithin(long paramLong)
  {
    return (paramLong < this.endTime) && (paramLong > this.startTime);
  }
}
