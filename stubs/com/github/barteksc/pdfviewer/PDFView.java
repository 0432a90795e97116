/*
 * Stand-in for the PDF viewer library's view (a renderer, not served by a public registry). It draws
 * nothing: load() counts the document's pages with Apache PDFBox and, on the main looper as the
 * library's background load does, reports the default page; jumpTo() moves within the document and
 * reports the new page. The layout settings of the Configurator are taken and not used.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import org.apache.pdfbox.pdmodel.PDDocument;

import java.io.File;
import java.io.IOException;

public class PDFView extends View {
    private int pageCount;
    private int currentPage;
    private boolean nightMode;
    private OnPageChangeListener onPageChangeListener;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public void jumpTo(int page) {
        if (pageCount == 0) {
            return;
        }
        currentPage = Math.max(0, Math.min(page, pageCount - 1));
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(currentPage, pageCount);
        }
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    public boolean isNightMode() {
        return nightMode;
    }

    public void useBestQuality(boolean bestQuality) {
    }

    public class Configurator {
        private final File file;
        private int defaultPage;
        private boolean night;
        private OnPageChangeListener listener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        public Configurator spacing(int spacing) {
            return this;
        }

        public Configurator fitEachPage(boolean fitEachPage) {
            return this;
        }

        public Configurator pageFling(boolean pageFling) {
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator nightMode(boolean nightMode) {
            this.night = nightMode;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.listener = onPageChangeListener;
            return this;
        }

        public void load() {
            int pages;
            try (PDDocument document = PDDocument.load(file)) {
                pages = document.getNumberOfPages();
            } catch (IOException e) {
                Log.e("PDFView", "cannot open " + file, e);
                return;
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                pageCount = pages;
                nightMode = night;
                onPageChangeListener = listener;
                jumpTo(defaultPage);
            });
        }
    }
}
