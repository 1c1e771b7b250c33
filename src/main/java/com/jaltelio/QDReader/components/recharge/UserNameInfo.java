/*
 * Holds the user name that ChargeInfoSetManager.getUserName reads from settings; it is empty when
 * none is saved.
 */
package com.jaltelio.QDReader.components.recharge;

public class UserNameInfo {
    public String name;

}
