package com.jaltelio.QDReader.components.recharge;

/**
 * Shared by the SMS and card getters. Each getter fills only the fields it uses.
 */
public class MobileInfo {
    public String message;
    public String content;
    public double amount;
    public int quantity;

}
