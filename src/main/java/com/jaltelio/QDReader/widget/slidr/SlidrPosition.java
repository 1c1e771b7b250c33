package com.jaltelio.QDReader.widget.slidr;

/**
 * The edge the page is swiped away from: LEFT slides it to the right, RIGHT slides it to the left.
 */
public enum SlidrPosition
{
  LEFT, RIGHT
}
