/*
 * Declares two no-argument callbacks, one for before and one for after setting the content view.
 */
package com.dorrivik.xxfb.actlink;

public interface ActDecorator {
    void beforeContentView();

    void afterContentView();
}
