package com.tencent.assistant.download;

import com.tencent.halley.downloader.DownloaderTaskListener;

/**
 * A download manager that runs its tasks on the Halley downloader and takes its task callbacks.
 */
public abstract class BaseDownloadProxy implements DownloaderTaskListener {
}
