/*
 * Argument-free callback; ConditionFilterView calls it when the confirm button is pressed.
 */
package com.jaltelio.QDReader.view.dialog;

public interface OnActionListener {
    void onAction();
}
