/*
 * Declares an empty class with no members or behavior.
 */
package com.oblavia.hunger.dialog;

public class changePhoneDialog {
}
