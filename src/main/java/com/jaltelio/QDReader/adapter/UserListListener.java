/*
 * Callbacks UserListAdapter sends for a row's action button and for the header's delete area.
 */
package com.jaltelio.QDReader.adapter;

import com.jaltelio.QDReader.components.entity.UserProfile;

public interface UserListListener {
    void onItemClick(UserProfile profile);

    void applyTheme();
}
