/*
 * Holds the drawing geometry of one marked region. It has an id, type and state, a list of
 * rectangles, and five rectangle slots that callers set and read by name.
 */
package com.jaltelio.QDReader.components.entity;

import android.graphics.Rect;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.ArrayList;

public class MarkRectItem {
    private int itemId;
    private int itemType;
    private int itemState;

    /**
     * BookMark's add, insert, clear and reverse helpers change this list in place through
     * getRects.
     */
    private ArrayList<Rect> rects = new ArrayList<Rect>();
    /**
     * BookMark's first-to-fourth accessors read and write these slots; fifthRect is reached only
     * through this class's own methods.
     */
    private Rect firstRect;
    private Rect secondRect;
    private Rect thirdRect;
    private Rect fourthRect;
    private Rect fifthRect;

    public MarkRectItem() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setItemState(int itemState) {
        this.itemState = itemState;
    }

    /**
     * Stores the given list itself, so later changes through getRects or BookMark also reach the
     * caller's list; passing null makes getRects return null.
     */
    public void setRects(ArrayList<Rect> rects) {
        this.rects = rects;
    }

    public void setFirstRect(Rect rect) {
        this.firstRect = rect;
    }

    public void setSecondRect(Rect rect) {
        this.secondRect = rect;
    }

    public void setThirdRect(Rect rect) {
        this.thirdRect = rect;
    }

    public void setFourthRect(Rect rect) {
        this.fourthRect = rect;
    }

    public void setFifthRect(Rect rect) {
        this.fifthRect = rect;
    }

    public int getItemType() {
        return itemType;
    }

    public int getItemState() {
        return itemState;
    }

    /**
     * Returns the live list rather than a copy, which is what lets BookMark add, clear or reverse
     * rects in place.
     */
    public ArrayList<Rect> getRects() {
        return rects;
    }

    public Rect getFirstRect() {
        return firstRect;
    }

    public Rect getSecondRect() {
        return secondRect;
    }

    public Rect getThirdRect() {
        return thirdRect;
    }

    public Rect getFourthRect() {
        return fourthRect;
    }

    public Rect getFifthRect() {
        return fifthRect;
    }
}
