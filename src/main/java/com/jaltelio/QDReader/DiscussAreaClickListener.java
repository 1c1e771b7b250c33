/*
 * Handles clicks for the discussion-area screen by switching on the clicked view's id, and reads
 * and writes fields of the owning DiscussAreaActivity directly. Depending on the id, a click
 * finishes the screen, opens a book recommendation, opens the management screen after a login
 * check, retries or follows the server's action URI, sends text, opens the hongbao chooser, or
 * swaps between the emoji panel and the keyboard. Ids that match no case do nothing.
 */
package com.jaltelio.QDReader;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jaltelio.QDReader.components.entity.BookRecommendation;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.other.UriRouter;

class DiscussAreaClickListener implements View.OnClickListener {

    final DiscussAreaActivity activity;

    DiscussAreaClickListener(DiscussAreaActivity main) {
        activity = main;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View v) {
        // This event is built before the switch so that every statistics report below shares it,
        // carrying the book id as a string. It is created even for clicks that report nothing.
        StatEvent event = new StatEvent(20161017, String.valueOf(activity.bookId));
        switch (v.getId()) {
            case R.id.HeaderBack:
                activity.finish();
                break;

            case R.id.btnRight:
                BookRecommendation bookInfo = null;
                // Uses the loaded book info when it is present, and falls back to the bare book id
                // when bookInfo is still null.
                if (activity.bookInfo != null) {
                    bookInfo = new BookRecommendation(activity.bookInfo);
                } else {
                    bookInfo = new BookRecommendation(activity.bookId);
                }
                activity.showBookRecommendation(bookInfo, "DiscussAreaActivity");
                // The extra reports fire only when the activity was opened from QDReaderActivity,
                // and qd_F80 also needs parentFrom to be ShowBookActivity. qd_F25 is reported on
                // every btnRight click.
                if (activity.isCurrentFrom("QDReaderActivity")) {
                    if ("ShowBookActivity".equals(activity.parentFrom)) {
                        StatReporter.reportPage("qd_F80", false, event);
                    }
                    StatReporter.reportPage("qd_F84", false, event);
                }
                StatReporter.reportPage("qd_F25", false, event);
                break;

            case R.id.HeaderAction:
                // When not logged in, this opens login and returns with no report and no
                // navigation, so the user has to tap again afterwards.
                if (!activity.checkLoginState()) {
                    activity.openLoginActivity();
                    return;
                }
                if (activity.isCurrentFrom("QDReaderActivity")) {
                    StatReporter.reportPage("qd_F85", false, event);
                }
                Intent intent = new Intent();
                intent.setClass(activity, DiscussAreaManageActivity.class);
                intent.putExtra("UserType", activity.userState.getUserType());
                intent.putExtra("BookId", activity.bookId);
                // MaxAdminNum is added only when discussion info has been loaded, so the
                // management screen gets no such extra before the first successful load.
                if (activity.discussInfo != null) {
                    intent.putExtra("MaxAdminNum", activity.discussInfo.maxAdminCount);
                }
                if (!StringUtils.isEmpty(activity.fromPage)) {
                    intent.putExtra("From", activity.fromPage);
                }
                // The management screen's result comes back to the activity under request code
                // 1015.
                activity.startActivityForResult(intent, 1015);
                break;

            case R.id.ErrorText: {
                // With no loaded info, or info without an action URI, the error text acts as a
                // retry through loadData(true, false).
                if (null == activity.discussInfo || activity.discussInfo.actionUri == null) {
                    activity.loadData(true, false);
                } else {
                    if (activity.discussInfo.actionUri != null) {
                        if (activity.discussInfo.actionUri.toString().startsWith("QDReader://AddBookshelf")) {
                            activity.uploadImage(activity.discussInfo.actionUri);
                        } else {
                            if (UriRouter.handleUpdateConfig(activity, activity.discussInfo.actionUri) != 14) {
                                activity.firstResume = true;
                            }
                        }
                    }
                }
                break;
            }
            case R.id.btnSent:
                activity.sendText();
                break;

            // Both hongbao views open the same chooser. It receives the book name, the book id and
            // a fixed source tag, and its result comes back under request code 1013.
            case R.id.hongbao:
            case R.id.indicatorHongbao:
                intent = new Intent();
                intent.setClass(activity, ChooseHongbaoTypeActivity.class);
                intent.putExtra("bookName", activity.bookName);
                intent.putExtra("bookId", activity.bookId);
                intent.putExtra("from", "DiscussAreaActivity");
                activity.startActivityForResult(intent, 1013);
                break;

            case R.id.emojiSwitch:
                // Toggle between the emoji panel and the soft keyboard
                if (((Integer) activity.emojiSwitch.getTag()).intValue() == R.drawable.bottom_emoji_normal) {
                    // The switch's tag holds the drawable id it currently shows, and this is how
                    // the state is read. In emoji state the click hides the keyboard and shows the
                    // panel; in keyboard state it does the reverse. A tag holding neither id
                    // leaves everything unchanged.
                    activity.inputMethodManager.hideSoftInputFromWindow(activity.inputEdit.getWindowToken(), 0);
                    activity.emojiSwitch.setImageResource(R.drawable.bottom_kb_normal);
                    activity.emojiSwitch.setTag(Integer.valueOf(R.drawable.bottom_kb_normal));
                    activity.emojiView.setVisibility(View.VISIBLE);
                } else if (((Integer) activity.emojiSwitch.getTag()).intValue() == R.drawable.bottom_kb_normal) {
                    activity.emojiSwitch.setImageResource(R.drawable.bottom_emoji_normal);
                    activity.emojiSwitch.setTag(Integer.valueOf(R.drawable.bottom_emoji_normal));
                    activity.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    activity.emojiView.setVisibility(View.GONE);
                }
                break;

            default:
                break;
        }
    }
}
