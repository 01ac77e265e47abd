/*
 * An HTTP body with content type application/json whose content and length depend on which
 * constructor was used. The HttpRequest constructor takes an explicit length. The ServiceHandle
 * one checks that the content is not null and sets the length to 0. The ByteString one takes the
 * length from the string's size. writeTo writes the content as a ByteString, and onFailure sets
 * the request's offset to the stored length.
 */
package app.network

import app.common.HttpRequest
import app.listener.FailureListener
import app.parcel.Preconditions
import app.service.ServiceHandle
import java.util.concurrent.atomic.AtomicLong
import com.zenretro.functions.BufferedSink
import okio.ByteString

class JsonRequestBody : HttpBody, FailureListener {
    private val content: Any
    private val length: Long

    constructor(content: HttpRequest, length: Long) {
        this.content = content
        this.length = length
    }

    override fun writeTo(sink: BufferedSink) {
        (content as ByteString).let { sink.write(it) }
    }

    override fun getContentLength(): Long {
        return length
    }

    override fun getContentType(): String {
        return "application/json"
    }

    override fun onFailure(throwable: Exception) {
        ((content as HttpRequest).offset as AtomicLong).set(length)
    }

    constructor(content: ServiceHandle) {
        Preconditions.checkNotNull(content)
        this.content = content
        length = 0
    }

    constructor(content: ByteString) {
        this.content = content
        length = content.size.toLong()
    }
}
