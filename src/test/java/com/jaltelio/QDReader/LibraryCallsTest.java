package com.jaltelio.QDReader;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.jaltelio.QDReader.components.chapterlist.JsonSkipper;
import com.jaltelio.QDReader.view.ListDividerDecoration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Calls the app makes into served libraries under their real names: the Jackson parser calls of
 * JsonSkipper and the RecyclerView decoration callback that ListDividerDecoration overrides.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LibraryCallsTest {

    @Test
    public void skipObjectLeavesTheParserAfterTheNestedValue() throws Exception {
        JsonParser parser = new JsonFactory().createParser(
                "{\"Skip\":{\"a\":[1,{\"b\":[2,3]}],\"c\":{}},\"Next\":7}");
        parser.nextToken();
        parser.nextToken();
        parser.nextToken();
        JsonSkipper.skipObject(parser);
        assertEquals(JsonToken.FIELD_NAME, parser.nextToken());
        assertEquals("Next", parser.getCurrentName());
    }

    @Test
    public void recyclerViewDrawsADividerUnderEachChild() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(100, 20));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        list.addItemDecoration(new ListDividerDecoration(-1));
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 200);

        final int[] lines = new int[1];
        list.draw(new Canvas(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                lines[0]++;
            }
        });
        assertEquals(3, lines[0]);
    }
}
