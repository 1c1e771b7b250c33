/*
 * Declares the display calls one view receives: text fields, a cover string, JSON blocks, a rating
 * with two strings, progress against a max, HTTP errors and coded tips. Through Callback it also
 * gets onResult with a PageControl.
 */
package com.jaltelio.QDReader.callback;

import com.jaltelio.QDReader.components.entity.PopupMessage;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import org.json.JSONObject;

public abstract interface BookDetailView
        extends Callback<PageControl>
{
    public abstract void initContentLayout();

    public abstract void setProgress(int progress, int max);

    public abstract void setupActionBar();

    public abstract void showAuthor(String author);

    public abstract void showBook(PopupMessage message);

    public abstract void showCover(String cover);

    public abstract void showError(QDHttpResp resp);

    public abstract void showExtra(JSONObject json);

    public abstract void showInfo(JSONObject json);

    public abstract void showNoData();

    public abstract void showRating(JSONObject json, String first, String second, float rating);

    public abstract void showSummary(String summary);

    public abstract void showTip(int code, String message);

    public abstract void showTitle(String title);
}
