package com.tencent.assistant.db.table;

import java.util.ArrayList;
import java.util.List;

/**
 * Stored statistics records of one type, with the row ids they were read from.
 */
public final class StatQueryResult {
    public ArrayList<String> records = new ArrayList<>();
    public List<Long> ids = new ArrayList<>();
}
