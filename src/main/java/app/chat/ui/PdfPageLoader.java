/*
 * Coroutine body that renders a PDF file's pages into bitmaps and returns them as a list, or an
 * empty list if any step fails. It opens the file, wraps it in a PdfRenderer and draws a capped
 * number of pages one at a time, closing each page and then the renderer. invokeSuspend never
 * suspends, so all decoding and drawing run on whichever thread calls it.
 */
package app.chat.ui;

import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.Unit;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class PdfPageLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public Object L$0;
    public final File file;

    public PdfPageLoader(File file, Continuation continuation) {
        super(2, continuation);
        this.file = file;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        PdfPageLoader pdfPageLoader = new PdfPageLoader(this.file, continuation);
        pdfPageLoader.L$0 = scope;
        return pdfPageLoader;
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        // The body's result is returned, so the caller receives the bitmap list.
        return ((PdfPageLoader) create((CoroutineScope) scopeArg, (Continuation) continuationArg)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object pagesOrFailure;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        File file = this.file;
        try {
            // 268435456 opens the file read-only
            ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, 268435456);
            PdfRenderer renderer;
            try {
                renderer = new PdfRenderer(descriptor);
            } catch (Throwable th) {
                descriptor.close();
                throw th;
            }
            try {
                // Renders at most the first 50 pages, 1080 px wide on a white background
                kotlin.ranges.IntRange pages = kotlin.ranges.RangesKt.until(0, Math.min(renderer.getPageCount(), 50));
                // Initial capacity is always 10 because an IntRange is not a Collection; the list
                // grows past that as pages are added.
                ArrayList<Bitmap> bitmaps = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(pages, 10));
                Iterator iterator = pages.iterator();
                while (((kotlin.ranges.IntProgressionIterator) iterator).hasNext()) {
                    PdfRenderer.Page page = renderer.openPage(((kotlin.collections.IntIterator) iterator).nextInt());
                    float width = 1080;
                    Bitmap bitmap;
                    try {
                        // Height keeps the page's aspect ratio at a width of 1080; a 612 by 792
                        // page gives 1080 * 792 / 612 = 1397.6, truncated to 1397.
                        bitmap = Bitmap.createBitmap(1080, (int) (width * page.getHeight() / page.getWidth()), Bitmap.Config.ARGB_8888);
                        bitmap.eraseColor(-1);
                        page.render(bitmap, null, null, 1);
                    } catch (Throwable th) {
                        // closeFinally closes the page and adds any error from closing as
                        // suppressed to the original throwable before it is rethrown.
                        kotlin.jdk7.AutoCloseableKt.closeFinally(page, th);
                        throw th;
                    }
                    // Each page is closed before the next is opened, as PdfRenderer allows only
                    // one open page at a time.
                    kotlin.jdk7.AutoCloseableKt.closeFinally(page, null);
                    bitmaps.add(bitmap);
                }
                pagesOrFailure = bitmaps;
            } catch (Throwable th) {
                kotlin.jdk7.AutoCloseableKt.closeFinally(renderer, th);
                throw th;
            }
            kotlin.jdk7.AutoCloseableKt.closeFinally(renderer, null);
        } catch (Throwable th) {
            // Throwable is caught, so failures from opening, parsing or rendering, including
            // out-of-memory errors from large bitmaps, all end up here.
            pagesOrFailure = kotlin.ResultKt.createFailure(th);
        }
        // A failure turns into an empty list, the same result as a document with zero pages.
        if (pagesOrFailure instanceof kotlin.Result.Failure) {
            return kotlin.collections.EmptyList.INSTANCE;
        }
        return pagesOrFailure;
    }
}
