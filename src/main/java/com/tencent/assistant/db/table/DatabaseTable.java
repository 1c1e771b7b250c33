package com.tencent.assistant.db.table;

/**
 * A table of the SDK's database: its name, how it is made, and the statements that take it from
 * one database version to another.
 */
public interface DatabaseTable {
    String getTableName();

    String getCreateTableSql();

    String[] getUpgradeSqls(int oldVersion, int newVersion);
}
