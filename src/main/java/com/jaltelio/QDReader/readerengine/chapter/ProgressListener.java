package com.jaltelio.QDReader.readerengine.chapter;

/**
 * Told of each chapter heading found while a text book is scanned, with how far through the file
 * the scan is, in percent.
 */
public interface ProgressListener
{
  void onProgress(String chapterName, int progress);
}
