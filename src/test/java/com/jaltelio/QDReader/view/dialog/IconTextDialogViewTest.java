package com.jaltelio.QDReader.view.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The icon tip dialog (reader gift, reading award): it shows its texts, and each button closes it
 * and reports its index.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IconTextDialogViewTest {
    private final List<Integer> chosen = new ArrayList<Integer>();

    private Dialog show(Activity activity) {
        IconTextDialogView dialog = new IconTextDialogView(activity, 0, "Gift", "A gift for you", "Open", "Later");
        dialog.setListener(new OnIndexSelectedListener() {
            @Override
            public void onIndexSelected(int index) {
                chosen.add(index);
            }
        });
        dialog.show();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theButtonsReportTheirIndexAndClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog shown = show(activity);
        assertEquals("A gift for you", ((TextView) shown.findViewById(2131361858)).getText().toString());

        shown.findViewById(2131361859).performClick();
        assertEquals(false, shown.isShowing());

        show(activity).findViewById(2131361860).performClick();
        assertEquals("[0, 1]", chosen.toString());
    }
}
