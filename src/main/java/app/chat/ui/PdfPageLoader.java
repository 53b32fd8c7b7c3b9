package app.chat.ui;

import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import app.coroutine.Scope;
import coroutines.Task;
import core.UnitValue;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Renders a PDF file to one bitmap per page. Any failure yields an empty list, never a partial
 * one.
 */
public final class PdfPageLoader extends blocks.SuspendBlock implements functions.Callback2 {

    public Object L$0;
    public final File file;

    public PdfPageLoader(File file, Task continuation) {
        super(2, continuation);
        this.file = file;
    }

    @Override
    public final Task create(Object scope, Task continuation) {
        PdfPageLoader pdfPageLoader = new PdfPageLoader(this.file, continuation);
        pdfPageLoader.L$0 = scope;
        return pdfPageLoader;
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        // The body has no suspension point, so invoke finishes the whole render before returning.
        return ((PdfPageLoader) create((Scope) scopeArg, (Task) continuationArg)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object pagesOrFailure;
        markers.SuspendMarker coroutineSingletons = markers.SuspendMarker.COROUTINE_SUSPENDED;
        common.Results.throwIfFailure(result);
        File file = this.file;
        try {
            // 268435456 opens the file read-only
            PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, 268435456));
            try {
                // Renders at most the first 50 pages, 1080 px wide on a white background
                ranges.IndexRange pages = helpers.RangeUtil.until(0, Math.min(renderer.getPageCount(), 50));
                ArrayList<Bitmap> bitmaps = new ArrayList<>(collections.CollectionSizes.sizeOrDefault(pages, 10));
                Iterator iterator = pages.iterator();
                while (((ranges.IndexRangeIterator) iterator).hasMore) {
                    PdfRenderer.Page page = renderer.openPage(((collections.IntCursor) iterator).nextInt());
                    float width = 1080;
                    Bitmap bitmap;
                    try {
                        // Height keeps the page's aspect ratio and is truncated: a 612×792 page
                        // gives 1080×1397. Each bitmap is about 6 MB (1080×1397×4 bytes), so 50
                        // pages need roughly 300 MB.
                        bitmap = Bitmap.createBitmap(1080, (int) (width * page.getHeight() / page.getWidth()), Bitmap.Config.ARGB_8888);
                        bitmap.eraseColor(-1);
                        // Mode 1 is PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY.
                        page.render(bitmap, null, null, 1);
                    } catch (Throwable th) {
                        helpers.Closing.close(page, th);
                        throw th;
                    }
                    // PdfRenderer allows only one open page at a time, so each page is closed
                    // before the next openPage.
                    helpers.Closing.close(page, null);
                    bitmaps.add(bitmap);
                }
                pagesOrFailure = bitmaps;
            } catch (Throwable th) {
                helpers.Closing.close(renderer, th);
                throw th;
            }
            helpers.Closing.close(renderer, null);
        } catch (Throwable th) {
            // Any Throwable lands here, including OutOfMemoryError in the middle of the loop, and
            // it discards every page rendered so far.
            pagesOrFailure = common.Results.failureOf(th);
        }
        if (pagesOrFailure instanceof core.Failure) {
            return collections.NoItems.INSTANCE;
        }
        return pagesOrFailure;
    }
}
