/*
 * Handles the choice made in an index-based dialog. Index 0 opens the in-app browser on the
 * novice-guide URL from cloud configuration, and every other index does nothing.
 */
package com.jaltelio.QDReader;

import android.content.Intent;

import com.jaltelio.QDReader.components.setting.CloudConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.dialog.OnIndexSelectedListener;
import com.jaltelio.QDReader.webview.QDBrowserActivity;

                class OpenBrowserDialogListener implements OnIndexSelectedListener {

                    final QDReaderActivity activity;

                    OpenBrowserDialogListener(QDReaderActivity activity) {
                        this.activity = activity;
                        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
                            System.out.print(AntiLazyLoad.class);
                        }
                    }

                    /**
                     * The URL travels in the "Url" extra and is read from CloudConfig at selection
                     * time, so a config change made before the tap is picked up.
                     */
                    @Override
                    public void onIndexSelected(final int index) {
                        if (index == 0) {
                            Intent intent = new Intent(activity, QDBrowserActivity.class);
                            intent.putExtra("Url", CloudConfig.getInstance().getNoviceGuideUrl());
                            activity.startActivity(intent);
                        }
                    }
                }
