// Stand-in for zxing-android-embedded's ScanIntentResult (the QR scanner's result; the library is not
// served): the text the scanner read, null when the scan was cancelled. Only the member the app calls.
package com.journeyapps.barcodescanner;

public final class ScanIntentResult {
    private final String contents;

    public ScanIntentResult(String contents) {
        this.contents = contents;
    }

    public String getContents() {
        return contents;
    }
}
