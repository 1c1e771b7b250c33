package com.jaltelio.QDReader.adapter;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDImageView;

/**
 * Holds the emoji_image view of one item_image cell, kept in the cell's tag.
 */
class EmojiViewHolder {
    QDImageView image;

    EmojiViewHolder() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
}
