/*
 * Shows a screen with a help-and-join line, a learn-more link, a back control and a
 * QDFanciBottomView. onCreate fills the join line with the value 0 and asks the bottom view to
 * load. Learn more opens the help URL through openUrl, and back closes the screen. A RESULT_OK
 * under request 100 makes the bottom view load again.
 */
package com.jaltelio.QDReader;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.QDFanciBottomView;

/**
 * Screen shown when there is no fanci content, with a help link
 * and the fanci bottom view.
 */
public class QDNoFanciActivity extends BaseActivity implements View.OnClickListener {

    private TextView learnMoreView;
    private View eventView;
    private TextView backView;
    private TextView joinEventView;
    private QDFanciBottomView bottomView;

    public QDNoFanciActivity() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qd_no_fanci_activity);
        this.learnMoreView = (TextView) findViewById(R.id.learn_more);
        this.eventView = findViewById(R.id.fanci_event);
        this.joinEventView = (TextView) findViewById(R.id.help_join_event);
        this.joinEventView.setVisibility(View.VISIBLE);
        // The format string gets String.valueOf(0), so the count placeholder always reads "0".
        this.joinEventView.setText(String.format(getResources().getString(R.string.comedy_help_join_event), String.valueOf(0)));
        // back is looked up inside eventView, so it must sit within the fanci_event part of the
        // layout.
        this.backView = (TextView) this.eventView.findViewById(R.id.back);
        this.backView.setOnClickListener(this);
        this.bottomView = (QDFanciBottomView) findViewById(R.id.fanci_bottom_view);
        this.learnMoreView.setOnClickListener(this);
        this.bottomView.loadFanci(false);
    }

    @Override
    public void onClick(View v) {
        // Two separate ifs rather than else-if; a view's id matches at most one of them.
        if (v.getId() == R.id.learn_more) {
            openUrl(Urls.getHelpFszUrl(), false);
        }
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the bottom view only for request 100 with RESULT_OK, and only once it has been
        // found in onCreate.
        if (requestCode == 100 && resultCode == RESULT_OK && this.bottomView != null) {
            this.bottomView.loadFanci(false);
        }
    }
}
