package com.jaltelio.QDReader.core.constant;

/**
 * The local reminder kinds by notify id (see RemoteNotifyHelp.RemoteNotify).
 */
public class NotifyConstant {
    private static final int[] TYPES = {6, 7, 8, 9, 10, 11, 12, 16, 17, 18};

    /** The reminder kind of a notify id from the cloud list; -1 for an id of no known kind. */
    public static int getNotifyType(int notifyId) {
        for (int type : TYPES) {
            if (type == notifyId) {
                return type;
            }
        }
        return -1;
    }
}
