/*
 * Builds full-screen list dialogs for picking one item from one list, or one item from each of two
 * lists, and keeps the picked positions in two static fields. The show methods reset those fields
 * to -1, create StringListAdapters and wire row clicks to SingleChoiceListener,
 * FirstChoiceListener or SecondChoiceListener, which write the fields back. The caller's button
 * callback then reads them through getFirstSelection and getSecondSelection. Because the state is
 * static, only one dialog's choices are held at a time, and opening another resets them.
 */
package com.jaltelio.QDReader.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.adapter.StringListAdapter;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.widget.dialog.DialogBuilder;
import com.jaltelio.QDReader.widget.dialog.ListDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class ChoiceDialogHelper {

    /**
     * -1 means nothing picked yet; otherwise it is a row index in the first or only list.
     */
    static int firstSelection = -1;
    static int secondSelection = -1;

    public ChoiceDialogHelper() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public static void showSingleChoice(Context context, String title, List<String> data, String btnText, DialogInterface.OnClickListener callback) {
        // Reset so that a value from an earlier dialog is not returned if the user confirms
        // without picking.
        firstSelection = -1;
        ListDialogBuilder dialogBuilder = new ListDialogBuilder(context);
        styleTitle(context, dialogBuilder);
        dialogBuilder.setTitle(title);
        dialogBuilder.setMaxVisibleItems(11);
        StringListAdapter adapter = new StringListAdapter(context);
        adapter.setItems(data);
        dialogBuilder.setFullscreen(true);
        dialogBuilder.setAdapter(adapter, new SingleChoiceListener(adapter, dialogBuilder));
        dialogBuilder.setPositiveButton(btnText, callback);
        dialogBuilder.setNegativeButton(context.getText(R.string.cancel), null);
        dialogBuilder.showDefault();
    }
    
    /**
     * Holds a value only after a row click in the current dialog; it is -1 if the user has not
     * picked.
     */
    public static int getFirstSelection() {
      return firstSelection;
    }
    
    public static int getSecondSelection() {
      return secondSelection;
    }

    public static void showDoubleChoice(Context context, String title1, List<String> data1,
            String title2, List<String> data2, String btnText,
            DialogInterface.OnClickListener callback) {

        firstSelection = -1;
        secondSelection = -1;
        
        ListDialogBuilder dialogBuilder = new ListDialogBuilder(context);
        styleTitle(context, dialogBuilder);
        List<String> title = new ArrayList<String>();
        title.add(title1);
        title.add(title2);
        StringListAdapter adapter1 = new StringListAdapter(context);
        adapter1.setItems(data1);

        StringListAdapter adapter2 = new StringListAdapter(context);
        adapter2.setItems(data2);

        List<BaseAdapter> data = new ArrayList<BaseAdapter>();
        data.add(adapter1);
        data.add(adapter2);

        List<DialogInterface.OnClickListener> callbacks = new ArrayList<DialogInterface.OnClickListener>();
        callbacks.add(new FirstChoiceListener(adapter1, dialogBuilder));
        callbacks.add(new SecondChoiceListener(adapter2, dialogBuilder));

        dialogBuilder.setFullscreen(true);
        // Two titled lists share one dialog, and each list's clicks go to the listener at the same
        // index in callbacks.
        dialogBuilder.setMultiItems(title, data, callbacks);
        dialogBuilder.setPositiveButton(btnText, callback, false);
        dialogBuilder.setNegativeButton(context.getText(R.string.cancel), null);
        dialogBuilder.showDefault();
    }

    /**
     * Gives both dialog kinds the same header: 24dp left and top margins, a 1dp bottom margin,
     * text size 18, and fake bold.
     */
    private static void styleTitle(Context context, DialogBuilder dialogBuilder) {
        TextView titleView = dialogBuilder.getTitleView();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(DensityUtil.dpToPx(context, 24.0F), DensityUtil.dpToPx(context, 24.0F), 0, DensityUtil.dpToPx(context, 1.0F));
        titleView.setTextSize(18);
        titleView.setTextColor(context.getResources().getColor(R.color.color_333333));
        titleView.getPaint().setFakeBoldText(true);
        titleView.setLayoutParams(params);
    }

}
