/*
 * Declares a view's calls: chapter lists as IdNamePair, title, subtitle, status and message text,
 * theme, mask and state ints. Through Callback it receives an ItemHandler.
 */
package com.jaltelio.QDReader.callback;

import com.jaltelio.QDReader.components.entity.IdNamePair;

import java.util.List;

import org.json.JSONObject;

public abstract interface ChapterView
        extends Callback<ItemHandler>
{
    public abstract void applyTheme();

    public abstract void finish();

    public abstract void openLoginActivity();

    public abstract void setMaskVisible(int visibility);

    public abstract void setState(int state);

    public abstract void showChapters(List<IdNamePair> chapters);

    public abstract void showError(String message);

    public abstract void showHint(String hint);

    public abstract void showInfo(JSONObject json);

    public abstract void showStatus(String text, int status);

    public abstract void showSubtitle(String subtitle);

    public abstract void showTitle(String title);

    public abstract void showWarning(String warning);
}
