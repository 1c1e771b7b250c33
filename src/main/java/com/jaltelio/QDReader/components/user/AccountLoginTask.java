/*
 * Background job that logs in with a user id and password. QDLoginManager.loginWithUserId builds
 * it and submits it to the thread pool only after checking that both values are non-empty. run()
 * starts from the manager's common request fields and adds the credentials and the auto-login
 * fields. It posts them to the password-login URL and passes the response to
 * LoginFlow.handleLoginResult, together with the handler and callback captured at construction.
 */
package com.jaltelio.QDReader.components.user;

import android.content.Context;
import android.os.Handler;

import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

class AccountLoginTask
  implements Runnable
{
  final FullLoginCallback callback;
  final Context context;
  final Handler handler;
  final String password;
  final QDLoginManager manager;
  final String userId;
  
  AccountLoginTask(QDLoginManager manager, String userId, String password, Context context, Handler handler, FullLoginCallback callback)
  {
    this.manager = manager;
    this.userId = userId;
    this.password = password;
    this.context = context;
    this.handler = handler;
    this.callback = callback;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void run()
  {
    ArrayList params = this.manager.buildCommonParams();
    params.add(new BasicNameValuePair("inputuserid", this.userId + ""));
    params.add(new BasicNameValuePair("password", this.password + ""));
    params.add(new BasicNameValuePair("autologinkeeptime", "30"));
    params.add(new BasicNameValuePair("autologinflag", "1"));
    // The post returns its response directly, so it blocks this pool thread until the request
    // finishes.
    QDHttpResp resp = new QDHttp().post(Urls.getPwdLoginUrl(), params);
    LoginFlow.handleLoginResult(this.context, resp, this.handler, this.callback, -10006);
  }
}
