/*
 * Handles the button chosen in the no-network dialog that ReadAwardCallback builds. Index 0 opens
 * the system settings screen through Settings.ACTION_SETTINGS, and any other index does nothing.
 */
package com.jaltelio.QDReader;

import android.content.Intent;
import android.provider.Settings;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.dialog.OnIndexSelectedListener;

                class OpenSettingsDialogListener implements OnIndexSelectedListener {

                    final ReadAwardCallback owner;

                    OpenSettingsDialogListener(ReadAwardCallback owner) {
                        this.owner = owner;
                        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
                            System.out.print(AntiLazyLoad.class);
                        }
                    }

                    /**
                     * The activity is reached through the owning ReadAwardCallback, so the
                     * settings intent is started from that callback's activity.
                     */
                    @Override
                    public void onIndexSelected(final int index) {
                        if (index == 0) {
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            owner.activity.startActivity(intent);
                        }
                    }
                }
