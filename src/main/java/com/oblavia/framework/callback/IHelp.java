/*
 * Declares one method that reports an orientation as an int.
 */
package com.oblavia.framework.callback;

public interface IHelp {
    public int orientation();
}
