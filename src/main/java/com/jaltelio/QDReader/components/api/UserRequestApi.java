/*
 * Static entry points for user requests: gender update, head-image upload, task list and nickname
 * change. Each builds a QDHttp request, or a thread-pool task for uploads, and pairs it with the
 * callback class that turns the reply into listener calls. parseTaskList serves TaskListCallback.
 */
package com.jaltelio.QDReader.components.api;

import android.content.Context;
import android.os.Handler;

import com.jaltelio.QDReader.components.entity.StatusInfo;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.core.network.QDThreadPool;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户信息的 API，用户信息、用户设置、文件上传等
 */
public class UserRequestApi {
    public UserRequestApi() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * 设置性别
     */
    public static void updateGender(Context ctx, String gender, boolean lastForm, LoginListener listener) {
        QDHttp http = new QDHttp();
        // lastForm is passed to setUseCache, while setSaveCache is turned on for every call.
        http.setUseCache(lastForm);
        http.setSaveCache(true);

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("gender", gender));

        // The reply goes through LoginCallback, so a Result 0 reply replaces the cached
        // user-center entry and is reported like a login query.
        http.request(ctx, Urls.getUserCenterUrl(), params, new LoginCallback(listener, ctx));
    }

    /**
     * 上传头像到服务器
     *
     * @param imagePath 图片路径
     */
    public static void uploadImage(String imagePath, UploadListener listener) {
        // Handler() binds to the calling thread's Looper, so this must be called on a thread that
        // has one; results are posted back to that thread.
        Handler handler = new Handler();
        HeadImageUploadTask task = new HeadImageUploadTask(imagePath, handler, listener);
        QDThreadPool.getInstance(0).submit(task);
    }

    /**
     * 获取任务列表
     *
     * @param listener 任务监听器
     */
    public static void fetchTaskList(Context ctx, TaskListListener listener) {
        QDHttp http = new QDHttp();
        List<NameValuePair> params = new ArrayList<>();
        http.request(ctx, Urls.getUserTaskListUrl(), params, new TaskListCallback(listener));
    }

    /**
     * Fields map from the server keys, not by setter name: MajorTaskId goes to type, RewardContent
     * to url, TaskId to count, TaskName to label and Status to level.
     */
    static List<StatusInfo> parseTaskList(JSONArray array) {
        List<StatusInfo> taskInfos = new ArrayList<StatusInfo>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonTask = array.optJSONObject(i);
            StatusInfo task = new StatusInfo();
            task.setType(jsonTask.optInt("MajorTaskId"));
            task.setUrl(jsonTask.optString("RewardContent"));
            task.setCount(jsonTask.optInt("TaskId"));
            task.setLabel(jsonTask.optString("TaskName"));
            task.setLevel(jsonTask.optInt("Status"));
            taskInfos.add(task);
        }
        return taskInfos;
    }

    /**
     * 修改昵称
     */
    public static void submitParam(Context ctx, String param, NickNameResultListener listener) {
        QDHttp http = new QDHttp();
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("", param));
        // The reply goes through MessageResultCallback, which reports the server Message as
        // success or failure.
        http.request(ctx, Urls.getModifyNickNameUrl(), params, new MessageResultCallback(listener));
    }
}
