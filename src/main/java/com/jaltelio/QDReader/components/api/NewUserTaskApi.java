/*
 * Posts a claim for the new-user task reward and hands the reply to NewUserTaskCallback, which
 * records the outcome and informs the listener.
 */
package com.jaltelio.QDReader.components.api;

import android.content.Context;

import com.jaltelio.QDReader.components.setting.CloudConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttp;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class NewUserTaskApi
{
    public NewUserTaskApi() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public static void requestNewUserTask(Context paramContext, NewUserTaskListener paramNewUserTaskListener)
    {
        QDHttp mQDHttp = new QDHttp();

        JSONObject jsonObject = CloudConfig.getInstance().getFirstTask();

        ArrayList arrayList = new ArrayList();
        arrayList.add(new BasicNameValuePair("mid", "3"));
        // The task id comes from CloudConfig's first task. With no such task, the id falls back to
        // "101", and mid is always sent as "3".
        arrayList.add(new BasicNameValuePair("id", (jsonObject == null) ? "101" : jsonObject.optString("id")));

        mQDHttp.post(paramContext, Urls.getNewTaskRewardUrl(), arrayList, new NewUserTaskCallback(paramContext, paramNewUserTaskListener));
    }
}
