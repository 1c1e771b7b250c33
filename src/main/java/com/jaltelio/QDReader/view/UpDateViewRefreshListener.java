package com.jaltelio.QDReader.view;


import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class UpDateViewRefreshListener implements OnRefreshListener {
    final UpDateView owner;

    UpDateViewRefreshListener(UpDateView owner) {
        this.owner = owner;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onRefresh() {
        this.owner.resetAndLoad();
    }
}
