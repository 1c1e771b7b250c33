/*
 * Holds the image view of one grid cell, kept in the cell's tag so ImageGridAdapter.getView can
 * reuse it without finding the view again.
 */
package com.jaltelio.QDReader.adapter;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDImageView;

public class ImageViewHolder {
    public QDImageView cover;

    public ImageViewHolder() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
}
