package com.jaltelio.QDReader.offerwall;

import android.app.Activity;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.callback.ToastCallback;
import com.jaltelio.QDReader.components.setting.CloudConfig;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.tencent.assistant.supersdk.PrizeInfo;
import com.tencent.assistant.supersdk.SDKInitCallback;
import com.tencent.assistant.supersdk.SDKInitResult;
import com.tencent.assistant.supersdk.SDKInterfaceInner;

import java.util.ArrayList;

/**
 * The integral wall of the bundled app-store SDK (apps whose install earns coins). init starts the
 * SDK with the app keys the cloud config gives under "OfferWall"; open shows the wall, starting the
 * SDK first when it is not running, and shows a failed start through the ToastCallback.
 */
public final class OfferWall
{
  /** The SDK page of the integral wall. */
  static final int PAGE_INTEGRAL_WALL = 1;

  private OfferWall()
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  public static void init(Activity activity)
  {
    start(activity, null);
  }

  public static void open(Activity activity, final ToastCallback toastCallback)
  {
    final SDKInterfaceInner sdk = SDKInterfaceInner.getInstance();
    if (sdk.isInit())
    {
      sdk.showSDKView(PAGE_INTEGRAL_WALL);
      return;
    }
    start(activity, new SDKInitCallback()
    {
      @Override
      public void onInitFinished(SDKInitResult result)
      {
        if (result.code == 0)
          sdk.showSDKView(PAGE_INTEGRAL_WALL);
        else if (toastCallback != null)
          toastCallback.showToast(result.code, result.message);
      }

      @Override
      public void onUserTaskCompleted(PrizeInfo prize)
      {
      }
    });
  }

  private static void start(Activity activity, SDKInitCallback callback)
  {
    CloudConfig.AppItem app = CloudConfig.getInstance().getExternalAppConfig(activity.getString(R.string.offer_wall_key));
    ArrayList<Integer> pages = new ArrayList<Integer>();
    pages.add(PAGE_INTEGRAL_WALL);
    SDKInterfaceInner.getInstance().initSDK(activity, app.AppId, app.AppKey, String.valueOf(QDUserManager.getInstance().getUserId()), pages, callback);
  }
}
