/*
 * Holds a video frame as packed four-byte-per-pixel data and exposes it through the WebRTC
 * VideoFrame.Buffer interface. One constructor wraps a buffer the caller already has. The other
 * converts an I420 buffer into a newly allocated direct buffer through a native routine.
 * cropAndScale passes the stored bytes and the source size to a second native routine, which
 * writes into a newly allocated I420 buffer. toI420 reuses cropAndScale with a full-frame crop and
 * no scaling.
 */
package com.twilio.video;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;

import tvi.webrtc.JavaI420Buffer;
import tvi.webrtc.VideoFrame;

public class Argb8888Buffer implements VideoFrame.Buffer {
    private static native void native420ToARGB(int width, int height, int strideY, int strideU, int strideV, ByteBuffer destArray, ByteBuffer srcY, ByteBuffer srcU, ByteBuffer srcV);
    private final int width, height;
    /**
     * Pixel bytes, shared with whoever supplied or later fetches them: the constructor stores the
     * reference and getData hands the same object back.
     */
    private final ByteBuffer data;

    /**
     * Implemented in native code: reads the packed source as a byte array of srcWidth by srcHeight
     * and writes the Y, U and V planes of the output at the given strides.
     */
    private static native void nativeCropAndScale(int offsetX,
                                                  int offsetY,
                                                  int cropWidth,
                                                  int cropHeight,
                                                  int scaleWidth,
                                                  int scaleHeight,
                                                  byte[] src,
                                                  int srcWidth,
                                                  int srcHeight,
                                                  ByteBuffer dstY,
                                                  int dstStrideY,
                                                  ByteBuffer dstU,
                                                  int dstStrideU,
                                                  ByteBuffer dstV,
                                                  int dstStrideV);

    /**
     * Stores the caller's buffer by reference; no check is made that its capacity fits width *
     * height * 4.
     */
    public Argb8888Buffer(final @NonNull ByteBuffer data, final int width, final int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }

    public Argb8888Buffer(final @NonNull VideoFrame.I420Buffer i420Buffer) {
        width = i420Buffer.getWidth();
        height = i420Buffer.getHeight();
        // Four bytes per pixel, so a 640 by 480 frame takes 640 * 480 * 4 = 1,228,800 bytes; the
        // buffer is allocated direct so native code can address it.
        data = ByteBuffer.allocateDirect(width * height * 4);

        // The native conversion fills data before the constructor returns, so the object is
        // complete once built.
        native420ToARGB(width,height,
                i420Buffer.getStrideY(),
                i420Buffer.getStrideU(),
                i420Buffer.getStrideV(),
                data,
                i420Buffer.getDataY(),
                i420Buffer.getDataV(),
                i420Buffer.getDataU());
    }

    /**
     * Allocates a new I420 buffer of scaleWidth by scaleHeight and has native code fill its planes
     * from the crop region; the stored data is only read, so this buffer stays unchanged.
     */
    @Override
    public VideoFrame.Buffer cropAndScale(int offsetX,
                                          int offsetY,
                                          int cropWidth,
                                          int cropHeight,
                                          int scaleWidth,
                                          int scaleHeight) {
        JavaI420Buffer outputI420Frame = JavaI420Buffer.allocate(scaleWidth, scaleHeight);
        nativeCropAndScale(offsetX,
                offsetY,
                cropWidth,
                cropHeight,
                scaleWidth,
                scaleHeight,
                data.array(),
                width,
                height,
                outputI420Frame.getDataY(),
                outputI420Frame.getStrideY(),
                outputI420Frame.getDataU(),
                outputI420Frame.getStrideU(),
                outputI420Frame.getDataV(),
                outputI420Frame.getStrideV());
        return outputI420Frame;
    }

    /**
     * Returns the stored buffer itself rather than a copy, so writes through it change this
     * frame's pixels.
     */
    public ByteBuffer getData() { return data; }

    @Override
    public int getHeight() { return height; }

    @Override
    public int getWidth() { return width; }

    /**
     * release and retain are both empty: no reference count is kept and nothing is freed here.
     */
    @Override
    public void release() { }

    @Override
    public void retain() { }

    /**
     * Full-frame conversion at offset 0,0 with crop and output both width by height, so a 320 by
     * 240 buffer yields a 320 by 240 I420 buffer; the cast holds because cropAndScale always
     * returns a JavaI420Buffer.
     */
    @Override
    public VideoFrame.I420Buffer toI420() {
        return (VideoFrame.I420Buffer) cropAndScale(0,0,width, height,width, height);
    }
}
