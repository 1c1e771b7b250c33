package com.jaltelio.QDReader.components.entity.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * A charge promotion step: from condition (yuan) on, result is the discount or bonus.
 */
public class PromotionConfig {
    public double condition;
    public String result;
    public String userTypeName;
    public String note;

    public PromotionConfig() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
}
