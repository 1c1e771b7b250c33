/*
 * Receives string-keyed item events: add, add with a count, clear all, remove, select and update.
 */
package com.jaltelio.QDReader.components.api;

public abstract interface ActionCallback
{
  public abstract void add(String item);

  public abstract void addWithCount(String item, int count);

  public abstract void clear();

  public abstract void remove(String item);

  public abstract void select(String item);

  public abstract void update(String item);
}
