/*
 * A BaseRequest whose only input is an int handed straight to the base constructor; it adds no
 * fields or behavior of its own.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.components.event.BaseRequest;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class IdRequest extends BaseRequest {
    public IdRequest(int paramInt) {
        super(paramInt);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
}
