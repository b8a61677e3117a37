/*
 * Holds a single public constant, the class's own name, for use as a log tag.
 */
package com.oblavia.data.preferences;

public class Utils_Preferens {
   public static final String TAG = "Utils_Preferens";
}
