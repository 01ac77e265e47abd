// Part of the Twilio Video stand-in (not served, native rendering): the views that show a video
// track. Each is a plain view that takes frames as a sink and draws nothing but its background.
package com.twilio.video

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView
import android.view.View
import tvi.webrtc.VideoFrame
import tvi.webrtc.VideoSink

class VideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs), VideoSink {
    /**
     * Frames are dropped here, while Twilio's VideoView renders each frame it receives.
     */
    override fun onFrame(frame: VideoFrame) {}
}

class VideoTextureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextureView(context, attrs), VideoSink {
    override fun onFrame(frame: VideoFrame) {}
}
