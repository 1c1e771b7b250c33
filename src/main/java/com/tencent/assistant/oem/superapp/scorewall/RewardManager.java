package com.tencent.assistant.oem.superapp.scorewall;

import com.tencent.assistant.event.EventDispatcher;
import com.tencent.assistant.global.GlobalManager;
import com.tencent.assistant.model.TaskInfo;
import com.tencent.assistant.model.TaskRewardMessage;
import com.tencent.assistant.stub.StoreServer;
import com.tencent.assistant.utils.LogUtil;

/**
 * Claims the rewards of finished score-wall tasks from the score wall's server and announces each
 * outcome as event 1029. A refused claim leaves the task open (not over), so it is claimed again
 * later.
 */
public final class RewardManager {
    private static RewardManager instance;

    public static synchronized RewardManager getInstance() {
        if (instance == null) {
            instance = new RewardManager();
        }
        return instance;
    }

    public void onRewardTaskComplete(final TaskInfo task) {
        com.tencent.assistant.utils.EventDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                StoreServer.Answer answer = StoreServer.claimReward(task.appId, task.taskId);
                boolean granted = answer.errorCode == 0;
                LogUtil.info("RewardManager", "reward of task " + task.taskId + ": " + answer.errorCode);
                TaskRewardMessage message = new TaskRewardMessage(granted, granted, task.taskName, task.taskId,
                        task.moneyUnit, granted ? task.totalReward : 0, task.extraData);
                message.appId = task.appId;
                message.taskGroup = task.taskGroup;
                message.resultCode = answer.errorCode;
                message.retCode = answer.errorCode;
                message.reward = message.rewardNumber;
                message.moneyUnit = task.moneyUnit;
                EventDispatcher dispatcher = GlobalManager.self().getEventDispatcher();
                dispatcher.sendMessage(dispatcher.obtainMessage(1029, message));
            }
        });
    }
}
