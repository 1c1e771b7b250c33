/*
 * Callback taking a category rowId; AddGroupConfirmListener calls it after a successful add.
 */
package com.jaltelio.QDReader.view.dialog;

public interface OnItemSelectedListener {
   void onItemSelected(int rowId);
}
