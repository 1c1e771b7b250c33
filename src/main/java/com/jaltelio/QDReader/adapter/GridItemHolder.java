/*
 * Holds the cover, name and count views of one BookGridAdapter cell. It is kept as the cell view's
 * tag so recycled cells skip findViewById; the adapter fills the fields.
 */
package com.jaltelio.QDReader.adapter;

import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDImageView;

public class GridItemHolder {
    public QDImageView cover;
    public TextView countText;
    public TextView nameText;
    public GridItemHolder()
    {
        if ( NotDoVerifyClasses.DO_VERIFY_CLASSES ){
            System.out.print(AntiLazyLoad.class);
        }
    }
}
