/*
 * Shows the screen that appears after a crash, with three buttons. Try again restarts the app at
 * the activity class QDCrashManager reads from the launching intent. Help opens the crash help
 * page in the in-app browser. Close just finishes.
 */
package com.jaltelio.QDReader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.components.QDCrashManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.RequestConst;
import com.jaltelio.QDReader.webview.QDBrowserActivity;

public class QDCrashHandleActivity extends Activity implements View.OnClickListener{

    private TextView  restartButton;
    private TextView  closeButton;
    private TextView helpButton;

    public QDCrashHandleActivity() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crash_handle_content);

        restartButton = (TextView) this.findViewById(R.id.try_again_button);
        restartButton.setOnClickListener(this);

        helpButton = (TextView) this.findViewById(R.id.handle_help_button);
        helpButton.setOnClickListener(this);

        closeButton = (TextView) this.findViewById(R.id.handle_cancel_button);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.try_again_button:
                // When the intent names no restart class, nothing is relaunched and the screen
                // simply closes.
                Class<?> clazz = QDCrashManager.getRestartActivityClass(getIntent());
                if (clazz != null)
                    QDCrashManager.restartApplication(this, new Intent(this, clazz), null);
                finish();
                break;
            case R.id.handle_help_button:
                Intent intent = new Intent(this, QDBrowserActivity.class);
                // The help address is passed through RequestConst.toServer before being handed to
                // the browser as the "Url" extra.
                intent.putExtra("Url", RequestConst.toServer("http://apps.novelreader.example/help/crash"));
                startActivity(intent);
                finish();
                break;
            case R.id.handle_cancel_button:
                finish();
                break;
        }

    }
}
