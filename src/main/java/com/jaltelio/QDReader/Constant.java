package com.jaltelio.QDReader;

/**
 * Values the message screen shares with what posts to it.
 */
class Constant {
    /**
     * The handler message that a resent chat message's result has arrived; the list is redrawn.
     */
    static final int MSG_RESEND_RESULT = 611;

    /**
     * The system sender whose pushed books (the "yp" list) are opened without tracking; it is the
     * sender whose unread count the message store reads on its own.
     */
    static final long TAG_FAVORITE = 213276880L;
}
