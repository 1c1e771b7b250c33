package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.components.entity.BookInfo3;

import java.util.ArrayList;

public interface ListCallback {
    public void onSuccess(ArrayList<BookInfo3> result);

    public void onError(int code, String msg);
}
