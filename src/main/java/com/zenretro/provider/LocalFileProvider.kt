/*
 * Serves files through content URIs by treating the URI path as a filesystem path and opening it
 * read-only, but only when its canonical location lies under the app's cache directory. Query,
 * insert, update, delete and type lookup return null or zero, so opening files is the only
 * operation that does anything.
 */
package com.zenretro.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File
import java.io.FileNotFoundException

class LocalFileProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        return true
    }

    @Throws(FileNotFoundException::class)
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        // Without an attached context the cache directory is unknown, so null is returned instead
        // of throwing.
        val ctx = context ?: return null
        val file = File(uri.path!!)
        uri.path
        if (!file.exists()) {
            throw FileNotFoundException(uri.path)
        }

        val tmpDir = ctx.cacheDir.path
        val baseDir = File(tmpDir).canonicalFile
        val target = file.canonicalFile
        // Canonical paths resolve symlinks and ".." segments, so a path like cache/../files/x ends
        // up outside the cache and is rejected. Appending the separator keeps a sibling such as
        // "cacheX" from passing the prefix test, and also rejects the cache directory itself.
        if (!target.path.startsWith(baseDir.path + File.separator)) {
            throw FileNotFoundException(uri.path)
        }
        // The requested mode is not consulted; the descriptor is always read-only.
        return ParcelFileDescriptor.open(target, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

}
