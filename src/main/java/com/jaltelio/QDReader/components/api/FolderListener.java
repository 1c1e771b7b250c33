package com.jaltelio.QDReader.components.api;

import java.util.HashMap;
import java.util.List;

/**
 * The device's image folders: folder path to the images in it.
 */
public interface FolderListener {
    public void onFoldersLoaded(HashMap<String, List<String>> folders);

    public void onError(String message);
}
