/*
 * Handles a tap on the new-task popup action for the user-balance page. It records statistic
 * qd_F76 with the stored event, opens the balance URL through the activity, and closes the popup.
 */
package com.jaltelio.QDReader;

import android.view.View;

import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;

                class OpenUrlClickListener implements View.OnClickListener {

                    final QDReaderActivity activity;
                    final StatEvent item;

                    OpenUrlClickListener(QDReaderActivity activity, StatEvent item) {
                        this.activity = activity;
                        this.item = item;
                        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
                            System.out.print(AntiLazyLoad.class);
                        }
                    }

                    /**
                     * The statistic is reported first, so it is already recorded if opening the
                     * URL throws. The second openUrl argument is false.
                     */
                    @Override
                    public void onClick(View v) {
                        StatReporter.reportPage("qd_F76", false, item);
                        activity.openUrl(Urls.getUserBalanceUrl(), false);
                        activity.newTaskPopupWindow.dismiss();
                    }
                }
