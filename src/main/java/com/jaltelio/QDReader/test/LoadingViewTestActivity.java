/*
 * Demo screen for four CircleProgressBar variants and a QDLoadingMoreView. onCreate looks up the
 * four bars and configures three of them: one with progress text and three colours, one orange
 * with the arrow off, and one red with the circle background off. It then schedules ten
 * LoadingProgressTask steps on one Handler, one per second, so the text bar climbs and is hidden
 * on the tenth. Finally it inflates a loading item view, marks it complete and adds it to the
 * container layout.
 */
package com.jaltelio.QDReader.test;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDLoadingMoreView;
import com.jaltelio.QDReader.widget.loadingview.CircleProgressBar;

public class LoadingViewTestActivity extends BaseActivity{

    CircleProgressBar progressBar;
    /**
     * A package-visible field, so LoadingProgressTask can reach it through its activity reference.
     */
    CircleProgressBar textProgressBar;
    CircleProgressBar arrowProgressBar;
    CircleProgressBar backgroundProgressBar;
    LinearLayout loadMoreContainer;

    private Handler handler;
    int counter = 0;

    public LoadingViewTestActivity() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loadingview);
        progressBar = (CircleProgressBar)findViewById(R.id.progressBar);

        textProgressBar = (CircleProgressBar)findViewById(R.id.textProgressBar);
        // Three colour resources are given here, while the arrow and background bars each get a
        // single colour.
        textProgressBar.setColorSchemeResources(android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        textProgressBar.setShowProgressText(true);

        arrowProgressBar = (CircleProgressBar) findViewById(R.id.arrowProgressBar);
        arrowProgressBar.setColorSchemeResources(android.R.color.holo_orange_light);
        arrowProgressBar.setShowArrow(false);

        backgroundProgressBar = (CircleProgressBar)findViewById(R.id.backgroundProgressBar);
        backgroundProgressBar.setColorSchemeResources(android.R.color.holo_red_light);
        backgroundProgressBar.setCircleBackgroundEnabled(false);

        handler = new Handler();
        // Delays are (i+1)*1000 ms, so i = 0 runs after 1 s and i = 9 after 10 s. All ten run on
        // this thread's looper in index order.
        for (int i = 0; i<10; i++){
            handler.postDelayed(new LoadingProgressTask(this,i), (i+1)*1000);
        }

        // Inflated with a null parent, so the item XML root's layout params are not applied.
        // addView then gives the view the container's default params.
        QDLoadingMoreView loadingView = (QDLoadingMoreView)LayoutInflater.from(this).inflate(R.layout.loading_itemview,null);

        loadMoreContainer = (LinearLayout)findViewById(R.id.container);
        loadingView.setLoadComplete(true);
        loadMoreContainer.addView(loadingView);

    }
}
