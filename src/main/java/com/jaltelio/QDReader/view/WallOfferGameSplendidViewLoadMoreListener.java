package com.jaltelio.QDReader.view;


import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class WallOfferGameSplendidViewLoadMoreListener implements OnRefreshListener {
    final WallOfferGameSplendidView view;

    WallOfferGameSplendidViewLoadMoreListener(WallOfferGameSplendidView view) {
        this.view = view;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onRefresh() {
        this.view.pageNo++;
        this.view.loadData(false, true);
    }
}
