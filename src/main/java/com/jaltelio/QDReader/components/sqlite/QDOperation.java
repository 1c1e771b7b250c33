/*
 * Describes one pending write to a table of the main database and applies a list of such writes in
 * a single transaction. Callers build operations with a table, type, values and where clause,
 * collect them in a list, and call applyAll, which runs them in list order.
 */
package com.jaltelio.QDReader.components.sqlite;

import android.content.ContentValues;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import java.util.ArrayList;
import java.util.Iterator;

public class QDOperation {
    public enum QDOperationType {
        Insert, Update, Delete, Replace
    }

    public String table;
    public ContentValues values;
    /**
     * Used only by Update and Delete. It is passed with no bind arguments, so it must hold any
     * literal values itself.
     */
    public String whereClause;

    public QDOperationType operationType;

    public QDOperation(String table2, QDOperationType type, ContentValues values2, String whereClause2) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        table = table2;
        operationType = type;
        values = values2;
        whereClause = whereClause2;
    }

    /**
     * Any exception, including one from a null list, stops the loop and is logged without being
     * rethrown. setTransactionSuccessful is then skipped before endTransaction runs. An item whose
     * type is null matches no branch and is passed over.
     */
    public static void applyAll(ArrayList<QDOperation> rds) {
        try {
            MainDatabase.getInstance().beginTransaction();
            Iterator<QDOperation> it = rds.iterator();
            while (it.hasNext()) {
                QDOperation rd = it.next();
                if (rd.operationType == QDOperationType.Insert) {
                    MainDatabase.getInstance().insert(rd.table, (String) null, rd.values);
                } else if (rd.operationType == QDOperationType.Update) {
                    MainDatabase.getInstance().update(rd.table, rd.values, rd.whereClause, (String[]) null);
                } else if (rd.operationType == QDOperationType.Delete) {
                    MainDatabase.getInstance().delete(rd.table, rd.whereClause, (String[]) null);
                } else if (rd.operationType == QDOperationType.Replace) {
                    MainDatabase.getInstance().replace(rd.table, (String) null, rd.values);
                }
            }
            MainDatabase.getInstance().setTransactionSuccessful();
        } catch (Exception ex) {
            QDLog.exception(ex);
        } finally {
            MainDatabase.getInstance().endTransaction();
        }
    }
}
