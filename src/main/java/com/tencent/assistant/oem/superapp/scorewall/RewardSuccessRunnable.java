package com.tencent.assistant.oem.superapp.scorewall;

import android.widget.Toast;

import com.tencent.assistant.global.GlobalManager;

/**
 * Tells the user the reward of a task was given ("got N unit").
 */
final class RewardSuccessRunnable implements Runnable {
    private final int rewardNumber;
    private final String rewardUnit;

    RewardSuccessRunnable(AppMonitorManager manager, int rewardNumber, String rewardUnit) {
        this.rewardNumber = rewardNumber;
        this.rewardUnit = rewardUnit;
    }

    @Override
    public void run() {
        Toast.makeText(GlobalManager.self().getContext(),
                "\u606d\u559c\u83b7\u5f97" + rewardNumber + (rewardUnit == null ? "" : rewardUnit),
                Toast.LENGTH_LONG).show();
    }
}
