/*
 * Stand-in for the PDF viewer library's page listener (the library is a renderer and is not served
 * by a public registry). page is 0-based.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
