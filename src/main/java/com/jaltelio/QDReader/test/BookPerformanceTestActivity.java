package com.jaltelio.QDReader.test;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDThreadPool;

/**
 * Times shelf work: the button runs DeleteBookTask on a pool thread, which logs how long removing a
 * book takes.
 */
public class BookPerformanceTestActivity extends BaseActivity {
    public BookPerformanceTestActivity() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button deleteButton = new Button(this);
        deleteButton.setText("delete book");
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QDThreadPool.getInstance(1).submit(new DeleteBookTask(BookPerformanceTestActivity.this));
            }
        });
        setContentView(deleteButton);
    }
}
