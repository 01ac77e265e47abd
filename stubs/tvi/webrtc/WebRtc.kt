// Stand-in for the tvi.webrtc classes that the app uses from Twilio Video's WebRTC build (native
// code, not served by any registry). Called members only: the codec factories list no hardware
// codecs (this host has none), and a frame is a plain I420 buffer in memory.
package tvi.webrtc

import java.nio.ByteBuffer

class VideoCodecInfo(@JvmField val name: String)

class HardwareVideoEncoderFactory(
    sharedContext: Any?, enableIntelVp8Encoder: Boolean, enableH264HighProfile: Boolean
) {
    /**
     * Always empty here; the real factory lists the device's hardware codecs.
     */
    val supportedCodecs: Array<VideoCodecInfo> get() = emptyArray()
}

class HardwareVideoDecoderFactory(sharedContext: Any?) {
    val supportedCodecs: Array<VideoCodecInfo> get() = emptyArray()
}

/** Takes the frames of a video track. */
fun interface VideoSink {
    fun onFrame(frame: VideoFrame)
}

class VideoFrame(val buffer: Buffer, val rotation: Int, val timestampNs: Long) {
    interface Buffer {
        fun getWidth(): Int
        fun getHeight(): Int
        fun toI420(): I420Buffer
        fun retain()
        fun release()
        fun cropAndScale(cropX: Int, cropY: Int, cropWidth: Int, cropHeight: Int, scaleWidth: Int, scaleHeight: Int): Buffer
    }

    interface I420Buffer : Buffer {
        fun getDataY(): ByteBuffer
        fun getDataU(): ByteBuffer
        fun getDataV(): ByteBuffer
        fun getStrideY(): Int
        fun getStrideU(): Int
        fun getStrideV(): Int
    }
}

/** An I420 frame in three direct buffers: a full-size Y plane and half-size U and V planes. */
class JavaI420Buffer private constructor(
    private val width: Int, private val height: Int,
    private val dataY: ByteBuffer, private val dataU: ByteBuffer, private val dataV: ByteBuffer
) : VideoFrame.I420Buffer {
    override fun getWidth() = width
    override fun getHeight() = height
    override fun getDataY(): ByteBuffer = dataY.slice()
    override fun getDataU(): ByteBuffer = dataU.slice()
    override fun getDataV(): ByteBuffer = dataV.slice()
    override fun getStrideY() = width
    override fun getStrideU() = (width + 1) / 2
    override fun getStrideV() = (width + 1) / 2
    override fun toI420(): VideoFrame.I420Buffer = this
    /**
     * Retain and release do nothing here; the real buffer counts references and frees its memory
     * at zero.
     */
    override fun retain() {}
    override fun release() {}

    override fun cropAndScale(cropX: Int, cropY: Int, cropWidth: Int, cropHeight: Int, scaleWidth: Int, scaleHeight: Int): VideoFrame.Buffer {
        val out = allocate(scaleWidth, scaleHeight)
        fun plane(src: ByteBuffer, srcStride: Int, dst: ByteBuffer, dstStride: Int, shift: Int) {
            val w = (scaleWidth + shift) shr shift
            val h = (scaleHeight + shift) shr shift
            for (y in 0 until h) for (x in 0 until w) {
                val sx = ((cropX shr shift) + x * cropWidth / scaleWidth)
                val sy = ((cropY shr shift) + y * cropHeight / scaleHeight)
                dst.put(y * dstStride + x, src.get(sy * srcStride + sx))
            }
        }
        plane(dataY, getStrideY(), out.dataY, out.getStrideY(), 0)
        plane(dataU, getStrideU(), out.dataU, out.getStrideU(), 1)
        plane(dataV, getStrideV(), out.dataV, out.getStrideV(), 1)
        return out
    }

    companion object {
        @JvmStatic
        fun allocate(width: Int, height: Int): JavaI420Buffer {
            val chroma = ((width + 1) / 2) * ((height + 1) / 2)
            return JavaI420Buffer(width, height, ByteBuffer.allocateDirect(width * height),
                ByteBuffer.allocateDirect(chroma), ByteBuffer.allocateDirect(chroma))
        }
    }
}
