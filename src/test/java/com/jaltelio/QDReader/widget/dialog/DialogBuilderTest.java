package com.jaltelio.QDReader.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltelio.QDReader.widget.ViewIds;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's alert dialog: it shows its message and buttons, and a button tells its listener which
 * button it was and closes the dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogBuilderTest {

    @Test
    public void buttonsReachTheirListenersAndCloseTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] which = new int[] { 0, 0 };
        final DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle("Remove");
        builder.setDesc("Remove this book?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int w) {
                assertSame(builder.dialog, dialog);
                which[0] = w;
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int w) {
                which[1] = w;
            }
        });
        builder.show();
        assertTrue(builder.isShowing());
        View root = builder.getView();
        assertEquals("Remove this book?", ((TextView) root.findViewById(ViewIds.desc)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(ViewIds.sure).getVisibility());

        root.findViewById(ViewIds.sure).performClick();
        assertEquals(DialogInterface.BUTTON_POSITIVE, which[0]);
        assertEquals(0, which[1]);
        assertFalse(builder.isShowing());

        builder.show();
        root.findViewById(ViewIds.cancel).performClick();
        assertEquals(DialogInterface.BUTTON_NEGATIVE, which[1]);
        assertFalse(builder.isShowing());
    }

    @Test
    public void aSecondListOverTheRowLimitIsBuiltWithACappedHeight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListDialogBuilder builder = new ListDialogBuilder(activity);
        BaseAdapter first = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "a" });
        BaseAdapter second = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new String[] { "1", "2", "3", "4", "5", "6" });
        DialogInterface.OnClickListener none = (dialog, w) -> { };
        builder.setMultiItems(Arrays.asList("Sites", "Groups"), Arrays.asList(first, second), Arrays.asList(none, none));
        builder.show();
        assertTrue(builder.isShowing());
        ViewGroup group = (ViewGroup) ((ViewGroup) builder.getView().findViewById(ViewIds.custom_view)).getChildAt(0);
        ListView list = (ListView) group.getChildAt(1);
        assertSame(second, list.getAdapter());
        assertEquals(builder.dpToPx(activity, 48) * 5 + 10, list.getLayoutParams().height);
    }
}
