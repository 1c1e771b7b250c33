package com.jaltelio.QDReader.jobs;

import static com.jaltelio.QDReader.jobs.StoreJobs.texts;
import static com.jaltelio.QDReader.jobs.StoreJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jaltelio.QDReader.MoreActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.UpDateActivity;
import com.jaltelio.QDReader.bookitem.CheckableBookHolder;
import com.jaltelio.QDReader.components.book.BookInfoApi;
import com.jaltelio.QDReader.components.book.BookResultListener;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Book update notices (UpDateActivity, UpDateView): the books the user follows, from the server; cancelling one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ToolsUpdateNoticesTest {
    /** The notices screen as the settings screen opens it, once the user follows the books. */
    private static UpDateActivity notices(String... books) throws Exception {
        StoreJobs.server();
        StoreJobs.logIn();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        AtomicBoolean followed = new AtomicBoolean();
        for (String id : books) {
            followed.set(false);
            BookInfoApi.getInstance().requestBooksByIds(more, id, new BookResultListener() {
                @Override
                public void onSuccess(JSONObject data) {
                    followed.set(true);
                }

                @Override
                public void onError(String message, int code) {
                }
            });
            waitFor(followed::get);
        }
        more.findViewById(R.id.upgrade_layout_view).performClick();
        Intent open = shadowOf(more).getNextStartedActivity();
        assertEquals(UpDateActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(UpDateActivity.class, open).setup().get();
    }

    @Test
    public void listsTheFollowedBooksAndCancelsOne() throws Exception {
        UpDateActivity notices = notices("1001", "1002");
        View list = notices.findViewById(R.id.Update);
        waitFor(() -> texts(list).contains("The Lantern Keeper") && texts(list).contains("Salt and Iron"));
        assertTrue(texts(list).toString(), texts(list).contains("The Lantern Keeper") && texts(list).contains("Salt and Iron"));
        RecyclerView rows = AccountJobs.find(list, RecyclerView.class);
        for (int i = 0; i < rows.getChildCount(); i++) {
            RecyclerView.ViewHolder row = rows.getChildViewHolder(rows.getChildAt(i));
            if (row instanceof CheckableBookHolder && ((CheckableBookHolder) row).titleText.getText().toString().equals("The Lantern Keeper")) {
                ((CheckableBookHolder) row).container.performClick();
            }
        }
        notices.findViewById(2131361940).performClick();
        waitFor(() -> !texts(list).contains("The Lantern Keeper"));
        assertFalse(texts(list).toString(), texts(list).contains("The Lantern Keeper"));
        assertTrue(texts(list).toString(), texts(list).contains("Salt and Iron"));
    }

    /** Select-all (its words are the ones it compares) picks every book, and cancelling ends their notices. */
    @Test
    public void selectAllCancelsEveryNotice() throws Exception {
        UpDateActivity notices = notices("1001");
        View list = notices.findViewById(R.id.Update);
        waitFor(() -> texts(list).contains("The Lantern Keeper"));
        notices.findViewById(2131361939).performClick();
        notices.findViewById(2131361940).performClick();
        waitFor(() -> !texts(list).contains("The Lantern Keeper"));
        assertFalse(texts(list).toString(), texts(list).contains("The Lantern Keeper"));
    }
}
