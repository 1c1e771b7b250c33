/*
 * Wraps a row whose only cached view is the LinearLayout found by R.id.layout_container, exposed
 * as a public field for callers that fill it.
 */
package com.jaltelio.QDReader.bookitem;

import android.view.View;
import android.widget.LinearLayout;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class ContainerHolder extends ItemViewHolder {

    public ContainerHolder(View itemView) {
        super(itemView);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        initViews(itemView);
    }

    private void initViews(View view){
        container = (LinearLayout) view.findViewById(R.id.layout_container);
    }

    public LinearLayout container;
}
