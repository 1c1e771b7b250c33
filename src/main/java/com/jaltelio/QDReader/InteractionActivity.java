/*
 * Turns a launch request into a start of InteractionBookActivity and closes, showing no layout of
 * its own. The requestPage extra picks the type extra passed on: ds gives 1, tj gives 3, and yp
 * gives 2. pj gives 0 and is also used when the extra is missing or empty. The book id and name
 * are copied across.
 */
package com.jaltelio.QDReader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

public class InteractionActivity extends Activity {
    private int bookId;
    private String requestPage;

    public InteractionActivity() {
        // Dalvik class verification workaround
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        routeRequest();
    }

    private void routeRequest() {
        int targetPage = 0;
        try {
            Intent intent = getIntent();
            // A missing qdbookid becomes 0 and is passed on as bookid.
            this.bookId = intent.getIntExtra("qdbookid", 0);
            this.requestPage = intent.getStringExtra("requestPage");
            // The default matters for null as well as empty, because a switch on a null String
            // throws NullPointerException.
            if (TextUtils.isEmpty(this.requestPage)) {
                this.requestPage = "pj";
            }
            String page = this.requestPage;
            // Example: requestPage "yp" sets targetPage 2, which starts the activity with type 2,
            // while "pj" sets 3 and starts it with type 0.
            switch (page) {
                case "ds":
                    break;
                case "pj":
                    targetPage = 3;
                    break;
                case "tj":
                    targetPage = 1;
                    break;
                case "yp":
                    targetPage = 2;
                    break;
                default:
                    // Any other code leaves targetPage at -1, which matches no launch case:
                    // nothing starts and finish is not called.
                    targetPage = -1;
                    break;
            }
            switch (targetPage) {
                case 0:
                    intent = new Intent(this, InteractionBookActivity.class);
                    intent.putExtra("bookid", this.bookId);
                    // bookName is read from getIntent() because intent now refers to the new
                    // Intent.
                    intent.putExtra("bookName", getIntent().getStringExtra("bookName"));
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    finish();
                    return;
                case 1:
                    intent = new Intent(this, InteractionBookActivity.class);
                    intent.putExtra("bookid", this.bookId);
                    intent.putExtra("bookName", getIntent().getStringExtra("bookName"));
                    intent.putExtra("type", 3);
                    startActivity(intent);
                    finish();
                    return;
                case 2:
                    intent = new Intent(this, InteractionBookActivity.class);
                    intent.putExtra("bookid", this.bookId);
                    intent.putExtra("bookName", getIntent().getStringExtra("bookName"));
                    intent.putExtra("type", 2);
                    startActivity(intent);
                    finish();
                    return;
                case 3:
                    intent = new Intent(this, InteractionBookActivity.class);
                    intent.putExtra("bookid", this.bookId);
                    intent.putExtra("bookName", getIntent().getStringExtra("bookName"));
                    intent.putExtra("type", 0);
                    startActivity(intent);
                    finish();
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            // Any exception while reading extras or starting the activity is logged and the screen
            // is closed.
            QDLog.exception(e);
            finish();
        }
    }
}
