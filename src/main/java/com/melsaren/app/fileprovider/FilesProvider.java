/*
 * Subclasses the AndroidX FileProvider and adds no behaviour of its own.
 */
package com.melsaren.app.fileprovider;

import androidx.core.content.FileProvider;

public class FilesProvider extends FileProvider {
}
