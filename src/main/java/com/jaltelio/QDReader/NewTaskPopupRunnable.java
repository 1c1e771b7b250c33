/*
 * NewTaskCheckRunnable posts this once its checks pass. When run, it reaches the activity through
 * that owner and asks it to request the new-user task with arguments 0 and true.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

                class NewTaskPopupRunnable implements Runnable {

                    final NewTaskCheckRunnable owner;

                    NewTaskPopupRunnable(NewTaskCheckRunnable owner) {
                        this.owner = owner;
                        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
                            System.out.print(AntiLazyLoad.class);
                        }
                    }

                    @Override
                    public void run() {
                        owner.activity.requestNewUserTask(0, true);
                    }
                }
