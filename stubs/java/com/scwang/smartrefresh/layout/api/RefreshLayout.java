/*
 * Stand-in for SmartRefreshLayout 1.x (not served by Maven Central; the served 2.x kernel has
 * another package and listener names): the type the refresh listeners receive. The app calls no
 * member on it.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
