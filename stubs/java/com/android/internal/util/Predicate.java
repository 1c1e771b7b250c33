/*
 * Stand-in for the Android host class com.android.internal.util.Predicate, which SDK 35 no longer
 * holds. Fresco 0.9.0 implements and calls it (AndroidPredicates, CountingMemoryCache).
 */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
