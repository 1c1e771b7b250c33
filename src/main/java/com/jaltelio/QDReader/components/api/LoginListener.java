/*
 * Receives the outcomes that LoginCallback reports for a user-center request.
 */
package com.jaltelio.QDReader.components.api;

import org.json.JSONObject;

/**
 * Public callback interface for user login
 */
public interface LoginListener
{
    public void onLogin();

    public void onSuccess(JSONObject data);

    public void onFailure(String message);

    /**
     * Called for UserId 0 after a recorded login failure.
     */
    public void onNotLoggedIn(JSONObject data);

    public void onUnregistered(JSONObject data);
}
