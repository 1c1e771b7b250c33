/*
 * Receives size changes from a grid cell's cover and writes the new width and height into its
 * BookGridAdapter's measuredSize. Point.set changes that shared object in place, so each report
 * overwrites the one before.
 */
package com.jaltelio.QDReader.adapter;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.OnSizeChangedListener;

class GridMeasureListener implements OnSizeChangedListener {
    final BookGridAdapter owner;

    GridMeasureListener(BookGridAdapter paramBookGridAdapter)
    {
        owner = paramBookGridAdapter;
        if ( NotDoVerifyClasses.DO_VERIFY_CLASSES ){
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSizeChanged(int newWidth, int newHeight) {
        owner.measuredSize.set(newWidth, newHeight);
    }
}
