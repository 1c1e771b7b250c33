/*
 * Bridges Java to the native superapp_base library. A static initializer loads the library once,
 * when the class is initialized, and starts the native auth session with the SDK app key and
 * secret. If the normal load or that first start throws, it retries from a copy under the app's
 * data directory. Request encryption and response decryption are native instance methods reached
 * through the lazily created singleton, and a recursive helper copies an asset tree onto the file
 * system.
 */
package com.tencent.assistant.protocol.scu.cscomm;

import android.content.Context;
import android.util.Log;

import com.talmetec.device.SdkHelper;
import com.tencent.assistant.global.GlobalManager;
import com.tencent.assistant.global.SdkInfoHelper;
import com.tencent.assistant.patch.PatchConfig;
import com.tencent.assistant.protocol.jce.SuperAppSDK.PkgReq;
import com.tencent.assistant.protocol.jce.SuperAppSDK.PkgRsp;
import com.tencent.assistant.protocol.jce.SuperAppSDK.Request;
import com.tencent.assistant.protocol.jce.SuperAppSDK.Response;
import com.tencent.assistant.utils.SoUtil;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CsCommManager {
    private static final String TAG = "superapp_cscomm";
    private static CsCommManager instance = null;
    private boolean isIniting;

    public CsCommManager() {
        // Dalvik anti-lazy-load hack: references AntiLazyLoad so the class is not pre-verified
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchConfig.hackEnabled) {
            System.out.print(AntiLazyLoad.class);
        }
        isIniting = false;
    }

    public synchronized static CsCommManager getInstance() {
        if (instance == null) {
            instance = new CsCommManager();
        }
        return instance;
    }

    /**
     * Native entry point. Its int result is only written to the log by the static initializer, so
     * a failing start does not stop the class from loading.
     */
    public native static int startAuthComm(Context context, String appId, String appKey);

    public native static void stopAuthComm();

    public native static void clearAuthTicket();

    public native int encryptRequest(Request request, PkgReq pkgReq);

    public native int decryptResponse(PkgRsp pkgRsp, Response response);

    public static void buglyLog(String log) {
        Log.i(TAG, "buglyLog native log msg = " + log);
        SdkHelper.logToBugly(TAG, log);
    }

    static {
        Log.i(TAG, "load superapp_base lib");
        try {
            // The library must be loaded before startAuthComm is called, because calling a native
            // method before then throws UnsatisfiedLinkError. That is an Error rather than an
            // Exception, which is why the handler catches Throwable.
            System.loadLibrary("superapp_base");
            Log.i(TAG, "startAuthComm ret = " + startAuthComm(GlobalManager.self().getContext(), SdkInfoHelper.getAppKey(), SdkInfoHelper.getAppSecret()));
        } catch (Throwable e) {
            try {
                // Fall back to the copy of the library in the app's own data directory
                SoUtil.setLoadFailed(true);
                Log.i(TAG, "load superapp_base.so failed, load form appself's path");
                String lib_path = GlobalManager.self().getContext().getApplicationInfo().dataDir;
                // System.load needs an absolute path, unlike loadLibrary's bare name; with a data
                // directory of /data/data/pkg this resolves to
                // /data/data/pkg/superApp_lib/libsuperapp_base.so.
                System.load(lib_path + "/superApp_lib/libsuperapp_base.so");
                startAuthComm(GlobalManager.self().getContext(), SdkInfoHelper.getAppKey(), SdkInfoHelper.getAppSecret());
            } catch (Throwable e2) {
                // If both loads fail, the error is only logged and the class still initializes, so
                // any later native call will throw UnsatisfiedLinkError.
                Log.e(TAG, "load superapp_base.so failed : ", e2);
            }

        }

    }


    private void initAssetsFile() {
        Context context = GlobalManager.self().getContext();
        File f = context.getApplicationContext().getFilesDir();
        StringBuilder sb = new StringBuilder(f.toString());
        sb.append("/armeabi/");

        try {
            context.getApplicationContext().getAssets().list("armeabi");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Recurses on the assets listing: a non-empty listing is treated as a directory and mirrored
     * with mkdirs, and anything else is opened as a single file. For example, copying asset
     * directory armeabi holding a.so to /files/armeabi writes /files/armeabi/a.so.
     */
    public static void copyFilesFassets(Context context, String oldPath, String newPath) {
        try {
            String fileNames[] = context.getAssets().list(oldPath);//获取assets目录下的所有文件及目录名
            if (fileNames.length > 0) {//如果是目录
                File file = new File(newPath);
                file.mkdirs();//如果文件夹不存在，则递归
                for (String fileName : fileNames) {
                    copyFilesFassets(context, oldPath + "/" + fileName, newPath + "/" + fileName);
                }
            } else {//如果是文件
                InputStream is = context.getAssets().open(oldPath);
                FileOutputStream fos = new FileOutputStream(new File(newPath));
                byte[] buffer = new byte[1024];
                int byteCount = 0;
                while ((byteCount = is.read(buffer)) != -1) {//循环从输入流读取 buffer字节
                    fos.write(buffer, 0, byteCount);//将读取的输入流写入到输出流
                }
                fos.flush();//刷新缓冲区
                is.close();
                fos.close();
            }
        } catch (Exception e) {
            // Every failure is printed and swallowed, including an empty asset directory that
            // cannot be opened as a file, so the caller cannot tell whether the copy completed.
            e.printStackTrace();
        }
    }


    private void initAPI() {
        Context context = GlobalManager.self().getContext();
        File f = context.getApplicationContext().getFilesDir();
        StringBuilder sb = new StringBuilder(f.toString());
        sb.append("/armeabi/");
    }


}
