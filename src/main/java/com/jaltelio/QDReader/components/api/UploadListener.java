/*
 * Receives the outcome of a head-image upload, as either a result with content or a failure
 * message.
 */
package com.jaltelio.QDReader.components.api;

/**
 * Public interface for ImageUpload
 */
public interface UploadListener
{
    public void onFailure(String message);

    public void onResult(int result, String content);
}
