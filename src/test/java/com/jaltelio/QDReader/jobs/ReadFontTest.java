package com.jaltelio.QDReader.jobs;

import static com.jaltelio.QDReader.jobs.BookPageJobs.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelio.QDReader.FontActivity;
import com.jaltelio.QDReader.QDReaderActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.setting.QDReaderUserSetting;
import com.jaltelio.QDReader.readerengine.ViewIds;
import com.jaltelio.QDReader.stubserver.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** The reader's fonts: the list the menu opens, and a font picked there that the reader then lays its pages out in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadFontTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = BookPageJobs.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static RecyclerView recycler(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = recycler(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aPickedFontIsUsedByTheReader() throws Exception {
        // The system font chosen earlier.
        QDReaderUserSetting.getInstance().setFont("");
        ActivityController<QDReaderActivity> controller = ReadJobs.open(new Intent().putExtra("QDBookId", 1002));
        QDReaderActivity reader = controller.get();
        View view = ReadJobs.view(reader);
        View menu = ReadJobs.menu(reader);
        menu.findViewById(ViewIds.layoutReadOption).performClick();
        menu.findViewById(ViewIds.layoutOptionTypeface).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult opened = shadowOf(reader).getNextStartedActivityForResult();
        assertEquals(FontActivity.class.getName(), opened.intent.getComponent().getClassName());

        controller.pause();
        FontActivity fonts = Robolectric.buildActivity(FontActivity.class, opened.intent).setup().get();
        Waits.assertSoon(() -> {
            String shown = texts(fonts.getWindow().getDecorView());
            assertTrue(shown, shown.contains(fonts.getString(R.string.setting_SysFont)));
            // the system font, then the two bundled in assets/fonts
            assertEquals(3, recycler(fonts.getWindow().getDecorView()).getAdapter().getItemCount());
        });
        RecyclerView list = recycler(fonts.getWindow().getDecorView());
        RecyclerView.ViewHolder bundled = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(1));
        list.getAdapter().bindViewHolder(bundled, 1);
        bundled.itemView.findViewById(R.id.fontitem_download_button).performClick();
        assertTrue(fonts.isFinishing());
        String picked = QDReaderUserSetting.getInstance().getFont();
        assertTrue(picked, picked.startsWith("-3"));

        controller.resume();
        assertEquals(picked, ReadJobs.field(view, "laidOutFont"));
    }
}
