package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.components.entity.DailyReadingBook;

import java.util.ArrayList;

public interface ListCallback {
    public void onSuccess(ArrayList<DailyReadingBook> result);

    public void onError(int code, String msg);
}
