/*
 * Receives the result of a settings operation for the debug fragment, turns the boolean into 成功
 * (success) or 失败 (failure), and shows that word both in a long toast and in the fragment's status
 * text.
 */
package com.jaltelio.QDReader.debug;

import android.widget.Toast;

import com.jaltelio.QDReader.components.setting.SettingCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class DebugSettingResultListener implements SettingCallback
{
    final DebugSettingsFragment host;

    DebugSettingResultListener(DebugSettingsFragment fragment){
        host = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onResult(boolean success)
    {
        // Starts as the failure text; only a true result replaces it.
        String resultText = "失败";
        if (success) {
            resultText = "成功";
        }
        Toast.makeText(host.getActivity(), resultText, Toast.LENGTH_LONG).show();
        host.statusText.setText(resultText);
    }
}
