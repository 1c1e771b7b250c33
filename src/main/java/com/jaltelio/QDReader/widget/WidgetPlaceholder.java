/*
 * Empty package-private class with no members.
 */
package com.jaltelio.QDReader.widget;

class WidgetPlaceholder {}
