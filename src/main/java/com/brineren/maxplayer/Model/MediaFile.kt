package com.brineren.maxplayer.Model

import android.graphics.Bitmap

/**
 * One video on storage: size in bytes, duration and resume position in ms.
 */
class MediaFile(var fileName: String, var path: String, val size: Long, val duration: Int) {
    var resumePosition: Int = 0
    var thumbnailBitmap: Bitmap? = null
}
