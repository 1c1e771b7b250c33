package com.jaltelio.QDReader.components.api;

/**
 * What the e-mail registration flow reports back (see LoginHelper.loginWithRedirect).
 */
public interface EmailRegisterListener extends ActionCallback {
}
