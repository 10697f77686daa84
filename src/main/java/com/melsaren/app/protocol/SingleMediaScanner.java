package com.melsaren.app.protocol;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Creating one asks the media scanner to add file to the media store, so galleries and players
 * list it.
 */
public class SingleMediaScanner {
    public SingleMediaScanner(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
