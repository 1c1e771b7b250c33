package com.jaltelio.QDReader.jobs;

import static com.jaltelio.QDReader.jobs.StoreJobs.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.jaltelio.QDReader.QDReaderActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.user.QDUserManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cloud config refresh (CloudConfigReceiver): a login refreshes the config, and the open reader tells of the new-user task it names. */
@RunWith(RobolectricTestRunner.class)
public class ToolsCloudConfigTest {
    @Test
    public void theReaderTellsOfTheFinishedNewUserTaskWhenTheConfigArrives() throws Exception {
        StoreJobs.server(data -> data.put("configTasks", new JSONArray().put(new JSONObject().put("IsCompleted", 1))));
        QDReaderActivity reader = ReadJobs.open(new Intent().putExtra("QDBookId", 1002)).get();
        AccountJobs.onTop(reader);
        StoreJobs.logIn();
        String told = String.format(reader.getString(R.string.guide_task_new_user_finished_text), QDUserManager.getInstance().getUserName());
        waitFor(() -> told.equals(AccountJobs.toast()));
        assertEquals(told, AccountJobs.toast());
    }
}
