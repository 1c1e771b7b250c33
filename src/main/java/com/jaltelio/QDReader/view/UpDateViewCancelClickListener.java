package com.jaltelio.QDReader.view;


import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class UpDateViewCancelClickListener implements android.view.View.OnClickListener {
    final UpDateView owner;

    UpDateViewCancelClickListener(UpDateView owner) {
        this.owner = owner;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(android.view.View view) {
        this.owner.cancelSelected();
    }
}
