/*
 * Declares an empty public class with no fields or methods.
 */
package com.oblavia.utils;

public class preference{
}
