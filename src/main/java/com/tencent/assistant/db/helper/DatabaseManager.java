package com.tencent.assistant.db.helper;

import android.content.Context;

/**
 * Gives the one DatabaseProvider of the process.
 */
public final class DatabaseManager {
    private static DatabaseProvider provider;

    private DatabaseManager() {
    }

    public static synchronized DatabaseProvider getProvider(Context context) {
        if (provider == null) {
            provider = new DatabaseProvider(context.getApplicationContext());
        }
        return provider;
    }
}
