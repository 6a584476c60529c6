package com.sankuai.titans.result;

import androidx.core.content.FileProvider;

/**
 * Serves the pictures Titans pages capture under the app's ".titans.fileprovider" authority; a
 * class of its own because one FileProvider entry serves one authority.
 */
public class TitansFileProvider extends FileProvider {
}
