package com.jaltelio.QDReader.components.recharge;

/**
 * Shared by the SMS and card getters. Each getter fills only the fields it uses.
 */
public class MobileInfo {
    public String message;
    public String content;
    public double amount;
    public int quantity;
    /** The saved phone, as the SMS page reads it back. */
    public String inputValue;
    public String text;
    /** The saved pay type (SMS) or card type code. */
    public String payType;
    public String typeCode;

}
