package com.jaltelio.QDReader.components.api;

/**
 * What the e-mail validation flow reports back (see LoginHelper.bindAccount).
 */
public interface EmailValidateListener extends MessageListener {
}
