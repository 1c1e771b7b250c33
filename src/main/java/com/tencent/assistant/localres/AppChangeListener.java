package com.tencent.assistant.localres;

/**
 * Something that follows the cache of installed apps (LocalAppCache); the cache keeps such
 * listeners weakly.
 */
public interface AppChangeListener {
}
