/*
 * Hosts a FeedBackForum view for the forum ID taken from the "rid" extra, fills a container from
 * the layout with it, and wires the back view to a click listener.
 */
package com.jaltelio.QDReader;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.view.FeedBackForum;

public class SubmitFeedBackForumActivity extends BaseActivity
{

    private LinearLayout containerLayout;
    private View contentView;
    FeedBackForum feedBackForum;
    private View backButton;
    String forumId;
    View.OnClickListener clickListener;

    public SubmitFeedBackForumActivity()
    {
        if(NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
        clickListener = new FeedBackForumClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(0x7f030144);
        try
        {
            // On KitKat and later, when status bar tinting is on, the padding of the window's
            // content root is cleared; any failure there is logged and creation continues.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && shouldTintStatusBar())
            {
                contentView = ((ViewGroup)getWindow().getDecorView()).findViewById(android.R.id.content);
                contentView.setPadding(0, 0, 0, 0);
            }
        }
        catch(Exception exp)
        {
            QDLog.exception(exp);
        }
        // A missing "rid" extra becomes the string "0".
        forumId = String.valueOf(getIntent().getIntExtra("rid", 0));
        applyTheme();
    }

    private void applyTheme()
    {
        containerLayout = (LinearLayout)findViewById(0x7f0a0688);
        backButton = findViewById(0x7f0a002a);
        feedBackForum = new FeedBackForum(this, forumId);
        // Both -1 values are MATCH_PARENT, so the forum view fills the container.
        containerLayout.addView(feedBackForum, -1, -1);
        backButton.setOnClickListener(clickListener);
    }

}
