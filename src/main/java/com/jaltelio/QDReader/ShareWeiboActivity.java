package com.jaltelio.QDReader;

import android.os.Bundle;
import android.widget.Toast;

import com.jaltelio.QDReader.components.entity.ShareItem;
import com.jaltelio.QDReader.components.plugin.ShareBaseFactory;
import com.jaltelio.QDReader.components.share.ShareBase;
import com.jaltelio.QDReader.widget.QDToast;

/**
 * Shares the ShareItem that ShareActivity hands on (target 5) to Weibo through the WeiboShare
 * plugin, then finishes, showing the plugin's message when the share did not go through.
 */
public class ShareWeiboActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareItem shareItem = (ShareItem) getIntent().getSerializableExtra("ShareItem");
        ShareBaseFactory.createShareBase(this, 5).startShare(this, shareItem, new ShareBase.ShareCallBack() {
            @Override
            public void onComplete(boolean isSuccess, String errString, ShareItem item) {
                if (!isSuccess) {
                    QDToast.Show(ShareWeiboActivity.this, errString, Toast.LENGTH_LONG);
                }
                finish();
            }
        });
    }
}
