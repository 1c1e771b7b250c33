/*
 * Hosts the game offer wall list. onCreate reads the optional OfferWallTypeSetting extra, which
 * defaults to "4", then builds the views and the indicator in applyTheme and loads the splendid
 * view. Type "4" hides the header container and the indicator, type "3" shows both and initializes
 * OfferWall, and any other type leaves the container as the layout defines it. The refresh button
 * opens OfferWall with a toast listener, activity results are passed to the splendid view, and
 * each restart reloads its data.
 */
package com.jaltelio.QDReader;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.offerwall.OfferWall;
import com.jaltelio.QDReader.view.SlidingIndicatorView;
import com.jaltelio.QDReader.view.WallOfferGameSplendidView;
import com.jaltelio.QDReader.widget.QDImageView;

public class WallOfferGameMainActivity extends BaseActivity implements View.OnClickListener {
    SlidingIndicatorView adView;
    private WallOfferGameSplendidView splendidView;
    private View container;
    private TextView titleView;
    private QDImageView imageView;
    /**
     * Becomes null when the extra is present without a value. In that case neither type branch
     * runs, and the indicator ends up hidden.
     */
    private String offerWallType = "4";

    public WallOfferGameMainActivity() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wall_offer_game_main);

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("OfferWallTypeSetting")) {
            offerWallType = intent.getStringExtra("OfferWallTypeSetting");
        }

        applyTheme();
        bindClicks();
        trackEvent("qd_P_UserCenter_free1", false);
    }

    private void applyTheme() {
        splendidView = (WallOfferGameSplendidView) findViewById(R.id.splendid);
        container = findViewById(R.id.container);
        titleView = (TextView) findViewById(R.id.title);
        imageView = (QDImageView) findViewById(R.id.ad_view);
        // The indicator wraps the ad image view. applyTheme is called only from onCreate, so this
        // indicator is built once here.
        adView = new SlidingIndicatorView(this,imageView, 2, 0);

        if (offerWallType != null) {
            if (offerWallType.equals("4")) {
                container.setVisibility(View.GONE);
                adView.setVisibility(View.GONE);
            } else {
                if (offerWallType.equals("3")) {
                    container.setVisibility(View.VISIBLE);
                    adView.setVisibility(View.VISIBLE);
                    OfferWall.init(this);
                }
            }
        }

        // Loads the list on creation; onRestart reloads it with the same arguments.
        splendidView.loadData(true, true);

        // The indicator is hidden at the end unless the type is "3", which keeps it visible.
        if (!"3".equals(offerWallType)) {
            adView.setVisibility(View.GONE);
        }
    }

    private void bindClicks() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.refresh).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, whatever the request code.
        splendidView.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.refresh) {
            // OfferWall.open runs on each refresh click, but in this class OfferWall.init runs
            // only for type "3".
            OfferWall.open(this, new WallOfferToastListener(this));
            trackEvent("qd_D46", false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A fresh indicator is built on every configuration change, and only its visibility
        // follows the type, as in applyTheme.
        adView = new SlidingIndicatorView(this, imageView, 2, 0);
        if (offerWallType != null) {


            if (offerWallType.equals("4")) {
                adView.setVisibility(View.GONE);
            } else {
                if (offerWallType.equals("3")) {
                    adView.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart does not run on the first start, so the data is loaded once on creation and
        // again on each restart after the activity was stopped.
        splendidView.loadData(true, true);
    }
}
