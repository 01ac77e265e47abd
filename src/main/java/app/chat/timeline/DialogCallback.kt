/*
 * Implements one zero-argument function whose behaviour is chosen by the integer `kind`, so a
 * single class can stand in for many different lambdas. Each branch casts `target` to the type it
 * expects. The branches build a spinner adapter, start a details request, lazily create an
 * integrity client, pass `target` to static methods of Http2Connection and RealWebSocket, run a
 * batch of tasks, return iterators, scan the class path for resource roots, serialize data to
 * JSON, or fetch view models. Nothing is kept between calls: each invoke reads only the two fields
 * fixed at construction, and a `target` of the wrong type for its `kind` fails at the cast.
 */
package app.chat.timeline

import android.view.View
import android.widget.ArrayAdapter
import androidx.lifecycle.ViewModelProvider
import app.contacts.ui.ContactSearchFragment
import app.identity2.FunctionConsumer
import app.identity2.ViewModelCallbacks
import app.login.LoginViewModel
import app.rx.AppSchedulers
import app.util3.DisposableHelper
import batch.TaskBatch
import com.google.android.gms.internal.measurement.z5_2
import com.zenretro.app.R
import com.zenretro.chat.ChatTimeline
import com.zenretro.newnumber.NumberDetailsActivity
import com.zenretro.registration.newflow.ChooseNumberFragment
import com.zenretro.registration.newflow.ConfirmCodeFragment
import com.zenretro.registration.newflow.CustomerInfoFragment
import com.zenretro.registration.newflow.NewNumberFragment
import com.zenretro.registration.newflow.VerifyPhoneFragment
import contacts.viewmodel.ContactsViewModel
import encoding.JsonFormat
import fileinternal.EndRecord
import fileinternal.ResourceRoots
import fileinternal.ResourceRootsCompanion
import fileinternal.ZipReading
import fileinternal.ZipRecord
import fileio.FsPath
import fileio.FsPathFactory
import fileio.ZipArchiveStore
import inspection.PackageInspector
import java.io.File
import java.io.IOException
import java.net.URI
import java.util.Collections
import kotlin.jvm.internal.m0_2
import kotlin.jvm.internal.r0_2
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.ws.RealWebSocket
import okhttp3.internal.ws.WebSocketWriter
import report.ReportPayload
import support.IntegrityComponent
import support.IntegrityComponents
import support.Serializers
import support.StandardIntegrityClient

// One action class shared by several callers; `kind` selects what invoke() does with `target`.
class DialogCallback(@JvmField val target: Any?, @JvmField val kind: Int) : () -> Any? {
    /**
     * Returns the branch's value as Any?; branches that only perform actions return Unit.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val activity = target as ChatTimeline
                // A new adapter over the drop_down_bubble string array is built on every call,
                // using the platform's simple dropdown item layout.
                val stringArray = activity.resources.getStringArray(R.array.drop_down_bubble)
                ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, stringArray)
            }
            1 -> {
                val activity = target as NumberDetailsActivity
                val viewModel = activity.viewModelNumberDetails
                val identity = viewModel.identity
                // Details are requested only when the view model has an identity with a non-null
                // number; otherwise nothing is subscribed, but the layout is still made visible
                // below.
                if (identity != null && identity.number != null) {
                    val disposables = viewModel.disposables
                    val details = viewModel.repository.requestDetails()
                    val consumer = FunctionConsumer(ViewModelCallbacks(viewModel, 8), 9)
                    val scheduled = ObservableLookup(details, consumer, 0).g(AppSchedulers.background)
                    // The resulting subscription goes into the view model's disposables
                    // collection, together with the callbacks built with indexes 9 and 10.
                    DisposableHelper.plusAssign(
                        disposables,
                        scheduled.d(
                            FunctionConsumer(ViewModelCallbacks(viewModel, 9), 10),
                            FunctionConsumer(ViewModelCallbacks(viewModel, 10), 11)
                        )
                    )
                }
                // This runs whether or not the request above was started.
                activity.binding.detailsLayout.visibility = View.VISIBLE
                Unit
            }
            2 -> {
                val context = (target as com.stripe.attestation.a_2).c.a
                // The shared IntegrityComponent is created at most once, under a lock on the
                // IntegrityComponents class, so concurrent first calls build a single instance and
                // later calls reuse it.
                val component = synchronized(IntegrityComponents::class.java) {
                    if (IntegrityComponents.instance == null) {
                        val applicationContext = context.applicationContext
                        // Uses the application context, and falls back to the given context when
                        // that is null.
                        IntegrityComponents.instance = IntegrityComponent(applicationContext ?: context, 0)
                    }
                    IntegrityComponents.instance
                }
                component.standardClientProvider.get() as StandardIntegrityClient
            }
            3 -> Http2Connection.n(target as Http2Connection)
            4 -> RealWebSocket.b(target as RealWebSocket)
            5 -> RealWebSocket.a(target as WebSocketWriter)
            6 -> RealWebSocket.c(target as m0_2)
            7 -> {
                // Tasks run in list order on the calling thread; if one throws, the remaining
                // tasks are skipped and the exception leaves invoke.
                for (task in (target as TaskBatch).tasks) {
                    task.execute()
                }
                Unit
            }
            // Returns the target itself, unchanged.
            8 -> target
            9 -> (target as Array<*>).iterator()
            10 -> (target as Iterable<*>).iterator()
            // Collects class-path roots: directories from file URLs and zip-backed stores from
            // every jar that carries a manifest. The result lists the jar roots first and the
            // directory roots after them.
            11 -> {
                val resourceRoots = target as ResourceRoots
                val classLoader = resourceRoots.classLoader
                val fileStore = resourceRoots.fileStore
                val fileRoots = ArrayList<Pair<Any, FsPath>>()
                // Only locations with the file protocol become roots; any other protocol is
                // skipped.
                for (url in Collections.list(classLoader.getResources(""))) {
                    val root = if (url.protocol != "file") {
                        null
                    } else {
                        Pair(fileStore, FsPathFactory.fromFile(FsPath.factory, File(url.toURI())))
                    }
                    if (root != null) {
                        fileRoots.add(root)
                    }
                }
                val jarRoots = ArrayList<Pair<Any, FsPath>>()
                for (url in Collections.list(classLoader.getResources("META-INF/MANIFEST.MF"))) {
                    val urlText = url.toString()
                    var root: Pair<Any, FsPath>? = null
                    // Only jar URLs that point at local files are opened. For example,
                    // jar:file:/libs/a.jar!/META-INF/MANIFEST.MF splits at its last '!', and
                    // dropping the leading jar: leaves file:/libs/a.jar.
                    if (urlText.startsWith("jar:file:")) {
                        val separatorIndex = urlText.lastIndexOf("!")
                        if (separatorIndex != -1) {
                            val zipPath = FsPathFactory.fromFile(FsPath.factory, File(URI.create(urlText.substring(4, separatorIndex))))
                            // This handle is closed on both the failure path and the success path
                            // below; the finished store keeps the path and the file store, not
                            // this handle.
                            val fileAccess = fileStore.openReadOnly(zipPath)
                            val zipStore = try {
                                // The record cannot start later than 22 bytes before the end; for
                                // example, a 1000-byte file starts the scan at offset 978.
                                var scanOffset = fileAccess.size() - 22
                                if (scanOffset < 0L) {
                                    throw IOException("not a zip: size=" + fileAccess.size())
                                }
                                // The backward scan covers at most 65536 bytes, clamped at the
                                // start of the file; in the 1000-byte example stopOffset is 0, so
                                // every offset from 978 down to 0 is tried.
                                val stopOffset = Math.max(scanOffset - 65536L, 0L)
                                lateinit var record: EndRecord
                                var commentLength = 0
                                // Scan backwards for the end of central directory record.
                                while (true) {
                                    val source = z5_2.c(fileAccess.sourceAt(scanOffset))
                                    try {
                                        // After a matching signature, the fields are read as
                                        // unsigned 16-bit values. Both disk numbers must be 0 and
                                        // the two entry counts must agree, otherwise the archive
                                        // is rejected as spanned.
                                        if (source.readIntLe() == 101010256) {
                                            val diskNumber = source.readShortLe().toInt() and 0xffff
                                            val directoryDisk = source.readShortLe().toInt() and 0xffff
                                            val entryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                                            if (entryCount != (source.readShortLe().toInt() and 0xffff).toLong() || diskNumber != 0 || directoryDisk != 0) {
                                                throw IOException("unsupported zip: spanned")
                                            }
                                            // Skips the four-byte field that sits before the
                                            // directory offset.
                                            source.skip(4L)
                                            // The mask keeps offsets of 2^31 and above positive.
                                            val directoryOffset = source.readIntLe().toLong() and 0xffffffffL
                                            commentLength = source.readShortLe().toInt() and 0xffff
                                            record = EndRecord(entryCount, directoryOffset, commentLength)
                                            // The archive comment is read past and discarded.
                                            source.readUtf8(commentLength.toLong())
                                            break
                                        }
                                    } finally {
                                        source.close()
                                    }
                                    // Each miss moves the scan back by one byte until a signature
                                    // matches or stopOffset is passed.
                                    scanOffset += -1L
                                    if (scanOffset < stopOffset) {
                                        throw IOException("not a zip: end of central directory signature not found")
                                    }
                                }
                                // A zip64 locator, when present, replaces the values of the plain record.
                                val locatorOffset = scanOffset - 20
                                // The locator is checked only when it would start after offset 0;
                                // it must name disk 0 and a total of exactly one disk.
                                if (locatorOffset > 0L) {
                                    z5_2.c(fileAccess.sourceAt(locatorOffset)).use { locator ->
                                        if (locator.readIntLe() == 117853008) {
                                            val locatorDisk = locator.readIntLe()
                                            val zip64RecordOffset = locator.readLongLe()
                                            if (locator.readIntLe() != 1 || locatorDisk != 0) {
                                                throw IOException("unsupported zip: spanned")
                                            }
                                            z5_2.c(fileAccess.sourceAt(zip64RecordOffset)).use { zip64Record ->
                                                val signature = zip64Record.readIntLe()
                                                if (signature != 101075792) {
                                                    throw IOException(
                                                        "bad zip: expected " + ZipReading.hex(101075792) + " but was " + ZipReading.hex(signature)
                                                    )
                                                }
                                                // Skips 12 bytes to reach the disk numbers, which
                                                // must again both be 0.
                                                zip64Record.skip(12L)
                                                val diskNumber = zip64Record.readIntLe()
                                                val directoryDisk = zip64Record.readIntLe()
                                                val entryCount = zip64Record.readLongLe()
                                                if (entryCount != zip64Record.readLongLe() || diskNumber != 0 || directoryDisk != 0) {
                                                    throw IOException("unsupported zip: spanned")
                                                }
                                                zip64Record.skip(8L)
                                                val directoryOffset = zip64Record.readLongLe()
                                                // Only the entry count and the directory offset come
                                                // from the zip64 record; the comment length stays
                                                // the value read from the plain record.
                                                record = EndRecord(entryCount, directoryOffset, commentLength)
                                            }
                                        }
                                    }
                                }
                                val entries = ArrayList<ZipRecord>()
                                z5_2.c(fileAccess.sourceAt(record.centralDirectoryOffset)).use { directory ->
                                    val entryCount = record.entryCount
                                    var index = 0L
                                    // All entryCount entries are read in sequence, including those
                                    // that are not kept, so the source is always positioned at the
                                    // next entry.
                                    while (index < entryCount) {
                                        val entry = ZipReading.readEntry(directory)
                                        // An entry whose local header would lie at or after the
                                        // central directory counts as corrupt and fails the whole
                                        // jar.
                                        if (entry.localHeaderOffset >= record.centralDirectoryOffset) {
                                            throw IOException("bad zip: local file header offset >= central directory offset")
                                        }
                                        // Only paths that the companion accepts are added to the
                                        // index.
                                        if (ResourceRootsCompanion.accepts(ResourceRoots.companion, entry.path)) {
                                            entries.add(entry)
                                        }
                                        index += 1L
                                    }
                                }
                                ZipArchiveStore(zipPath, fileStore, ZipReading.buildIndex(entries))
                            } catch (failure: Throwable) {
                                try {
                                    fileAccess.close()
                                } catch (closeFailure: Throwable) {
                                    failure.addSuppressed(closeFailure)
                                }
                                throw failure
                            }
                            // A close error after a successful build is ignored, so the store is
                            // still returned.
                            try {
                                fileAccess.close()
                            } catch (ignored: Throwable) {
                            }
                            // Every jar root pairs its own zip store with the same shared
                            // ResourceRoots.root path.
                            root = Pair(zipStore, ResourceRoots.root)
                        }
                    }
                    if (root != null) {
                        jarRoots.add(root)
                    }
                }
                // Jar roots come before directory roots in the returned list.
                jarRoots + fileRoots
            }
            12 -> {
                val context = (target as PackageInspector).context
                // Starts as an empty JSON array, which is returned when listing or encoding throws
                // an IOException; other exceptions propagate.
                var result = "[]"
                try {
                    val serializer = Serializers.listSerializer(Serializers.serializerFor(r0_2.a))
                    val entries = PackageInspector.listEntries(context.packageName, context.packageCodePath)
                    result = JsonFormat.json.encodeToString(serializer, entries)
                } catch (e: IOException) {
                    // keeps the empty list
                }
                result
            }
            13 -> {
                val payload = target as ReportPayload
                // Encodes the payload with the shared JSON format, using the payload's own
                // serializer.
                JsonFormat.json.encodeToString(ReportPayload.serializer(), payload)
            }
            14 -> {
                val fragment = target as ContactSearchFragment
                // This ContactsViewModel is scoped to the fragment and built through the
                // fragment's own factory.
                ViewModelProvider(fragment, fragment.viewModelFactory).get(ContactsViewModel::class.java)
            }
            15 -> {
                // Kinds 15 to 18 and the default branch all get the LoginViewModel scoped to the
                // hosting activity, so these registration fragments share one instance while they
                // live in the same activity.
                ViewModelProvider((target as ChooseNumberFragment).requireActivity()).get(LoginViewModel::class.java)
            }
            16 -> {
                ViewModelProvider((target as ConfirmCodeFragment).requireActivity()).get(LoginViewModel::class.java)
            }
            17 -> {
                ViewModelProvider((target as CustomerInfoFragment).requireActivity()).get(LoginViewModel::class.java)
            }
            18 -> {
                ViewModelProvider((target as NewNumberFragment).requireActivity()).get(LoginViewModel::class.java)
            }
            else -> {
                // Every kind not matched above, including negative values and values over 18,
                // lands here and casts the target to VerifyPhoneFragment.
                ViewModelProvider((target as VerifyPhoneFragment).requireActivity()).get(LoginViewModel::class.java)
            }
        }
    }
}
