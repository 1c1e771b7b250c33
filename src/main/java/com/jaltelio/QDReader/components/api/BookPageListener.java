/*
 * Receives one page of honor badges, a server failure message, or a transport error message.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.components.entity.HonorBadge;

import java.util.List;

public interface BookPageListener {
    public void onError(String message);

    public void onLoaded(List<HonorBadge> items);

    public void onFailure(String message);
}
