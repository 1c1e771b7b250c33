/*
 * Base for collectors that build a JSON report: addCommonFields puts the shared "et" field, then
 * the subclass's fields, and returns the same object.
 */
package com.talmetec.device;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class InfoCollector
{
  protected Context appContext = null;

  protected InfoCollector(Context context)
  {
    this.appContext = context.getApplicationContext();
  }

  protected abstract void addFields(JSONObject json)
    throws JSONException;

  public final JSONObject addCommonFields(JSONObject json)
    throws JSONException
  {
    // Put before addFields, so a subclass putting "et" would overwrite this value.
    json.put("et", 2);
    addFields(json);
    return json;
  }
}
