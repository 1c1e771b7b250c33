/*
 * Holds one day in milliseconds: 24 × 60 × 60 × 1000 = 86400000.
 */
package com.talmetec.device;

public final class DeviceConstants
{
  public static long ONE_DAY_MILLIS = 86400000L;
}
