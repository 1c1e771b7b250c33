/*
 * Turns a successful QDHttpResp into a JSONObject for the subclass's onJson, after the base
 * onSuccess has run. A null JSON body goes to onFailure, and a null or unsuccessful response goes
 * to onEmpty.
 */
package com.jaltelio.QDReader.core.network;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import org.json.JSONObject;

public abstract class JsonHttpCallback extends QDHttpCallback
{
    public JsonHttpCallback()
    {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public abstract void onJson(JSONObject json, String errorMessage);

    @Override
    public void onSuccess(QDHttpResp resp)
    {
        super.onSuccess(resp);
        if ((resp != null) && (resp.isSuccess()))
        {
            // A 401 marked successful stops here only if a subclass makes shouldRelogin return
            // true; by default it goes on to JSON parsing.
            if ((resp.getCode() == 401) && (shouldRelogin()))
                return;
            JSONObject object = resp.getJson();
            if (object == null) {
                onFailure(resp);
                return;
            }
            onJson(object, resp.getErrorMessage());
        } else {
            onEmpty();
        }
    }

    protected boolean shouldRelogin()
    {
        return false;
    }

    protected void onFailure(QDHttpResp resp)
    {
    }

    protected void onEmpty()
    {
    }
}
