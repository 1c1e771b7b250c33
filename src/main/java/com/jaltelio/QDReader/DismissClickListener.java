/*
 * Closes the activity's new-task popup on a tap, with no statistic, setting or login change.
 */
package com.jaltelio.QDReader;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

                class DismissClickListener implements View.OnClickListener {

                    final QDReaderActivity activity;

                    DismissClickListener(QDReaderActivity activity) {
                        this.activity = activity;
                        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
                            System.out.print(AntiLazyLoad.class);
                        }
                    }

                    /**
                     * The popup is read from the activity at click time, so it must already be
                     * assigned by then. The listener holds no reference of its own.
                     */
                    @Override
                    public void onClick(View v) {
                        activity.newTaskPopupWindow.dismiss();
                    }
                }
