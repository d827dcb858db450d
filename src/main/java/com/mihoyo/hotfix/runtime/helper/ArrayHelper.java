/*
 * Holds one shared zero-length Object array that can be reused wherever an empty array is needed.
 */
package com.mihoyo.hotfix.runtime.helper;

public class ArrayHelper {

    public static final Object[] EMPTY = new Object[0];
}
