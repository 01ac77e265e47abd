/*
 * FileProvider subclass adding no members, so all behaviour comes from FileProvider.
 */
package com.zenretro.provider;

import androidx.core.content.FileProvider;

public final class RingFileProvider extends FileProvider {
}
