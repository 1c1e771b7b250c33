/*
 * Receives a list request's outcome: the parsed TextInfo list, or an error message.
 */
package com.jaltelio.QDReader.components.user;

import com.jaltelio.QDReader.components.entity.TextInfo;

import java.util.List;

public interface UserListListener {
    /**
     * 成功后回调
     */
    void onSuccess(List<TextInfo> countryList);

    /**
     * 错误时回调
     */
    void onError(String message);
}
