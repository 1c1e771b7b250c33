package com.jaltelio.QDReader.components.entity;

/**
 * One barrage line another reader left on the book.
 */
public class BarrageItem {
    public String msg;
}
