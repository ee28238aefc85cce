/*
 * Interface with one no-argument run method and no result.
 */
package com.telvono.ui;

public interface SimpleCallbackFour {
    public abstract void run();
}
