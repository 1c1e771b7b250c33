/*
 * Callback that receives the amount the user chose, as a double.
 */
package com.jaltelio.QDReader.recharge.ui;

public interface AmountListener {

    public void onAmountSelected(double amount);

}
