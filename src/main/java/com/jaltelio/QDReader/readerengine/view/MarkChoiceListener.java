/*
 * Handles the two-item choice dialog for an image tapped in the reader. The tapped line is looked
 * up on the current page by reader.tappedImageIndex, then item 0 opens the image preview and item
 * 1 saves the image by its URL.
 */
package com.jaltelio.QDReader.readerengine.view;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.entity.qd.ImageItem;
import com.jaltelio.QDReader.readerengine.entity.qd.TextLine;

class MarkChoiceListener implements DialogInterface.OnClickListener {

    final ReaderPageView reader;

    MarkChoiceListener(ReaderPageView reader) {
        this.reader = reader;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // tappedImageIndex must still point into the current page's lines when the choice is
        // clicked; an index outside the list makes get throw.
        TextLine line = reader.contentLoader.getCurrentPage().getLines().get(reader.tappedImageIndex);
        ImageItem item = line.getImage();

        switch (which) {
            case 0:
                if (item != null) {
                    reader.showImagePreview(item);
                }
                break;
            case 1:
                if (item != null) {
                    reader.saveImage(item.getImageUrl());
                }
                break;
        }
        // Dismissal runs for every choice, including indexes other than 0 and 1 and lines that
        // hold no image.
        dialog.dismiss();
    }
}
