/*
 * Resets the stored update-notice count of the open book to "0" through the shelf manager. It
 * reaches the activity through the owning ReaderMsgServiceConnection.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

                class ResetNoticeCountTask implements Runnable {

                    final ReaderMsgServiceConnection owner;

                    ResetNoticeCountTask(ReaderMsgServiceConnection owner) {
                        this.owner = owner;
                        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
                            System.out.print(AntiLazyLoad.class);
                        }
                    }

                    @Override
                    public void run() {
                        // With no book item on the activity nothing is written. Otherwise the
                        // string "0" is saved under BookExtraUpdateNoticeCount for
                        // bookItem.bookId.
                        if (owner.activity.bookItem != null) {
                            ShelfBookManager.getInstance().saveExtra(owner.activity.bookItem.bookId, "BookExtraUpdateNoticeCount", "0");
                        }
                    }
                }
