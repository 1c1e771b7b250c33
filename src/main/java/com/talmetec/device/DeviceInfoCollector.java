/*
 * Fills a report object with device identifiers, the device's mid and environment data, as the
 * subclass step that InfoCollector.addCommonFields runs after putting its shared field.
 */
package com.talmetec.device;

import android.content.Context;

import com.talmetec.mid.MidEntity;
import com.talmetec.util.DeviceUtil;
import com.talmetec.util.EnvironmentInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfoCollector extends InfoCollector
{
  protected DeviceInfoCollector(Context context)
  {
    super(context);
  }

  /**
   * Values DeviceUtil.isEmpty rejects become "-", so each identifier key still gets a non-empty
   * string.
   */
  private static String orDash(String value)
  {
    return DeviceUtil.isEmpty(value) ? "-" : value;
  }

  @Override
  protected final void addFields(JSONObject json)
    throws JSONException
  {
    // Written first so the mid key exists even when MidService has no entity or no mid; the check
    // below overwrites it otherwise.
    json.put("mid", "0");
    json.put("imei", orDash(DeviceUtil.getImei(this.appContext)));
    json.put("imsi", orDash(DeviceUtil.getImsi(this.appContext)));
    json.put("mac", orDash(DeviceUtil.getMacAddress(this.appContext)));
    MidEntity midEntity = MidService.getMidEntity(this.appContext);
    if ((midEntity != null) && (midEntity.getMid() != null))
      json.put("mid", midEntity.getMid());
    // Environment data is best effort: any Throwable is printed and swallowed, so the fields
    // already put stay in the object.
    try
    {
      new EnvironmentInfo(this.appContext).appendTo(json);
    }
    catch (Throwable throwable)
    {
      throwable.printStackTrace();
    }
  }
}
