package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.components.entity.HonorItem;

import java.util.List;

public interface BookPageListener {
    public void onError(String message);

    public void onSuccess(List<HonorItem> items);

    public void onFailure(String message);
}
