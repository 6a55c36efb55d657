package com.brineren.maxplayer.Model

/**
 * A folder holding videos, with the totals of its files: duration in ms, size in bytes.
 */
class MediaFolder(val displayName: String, val path: String, val numberOfMediaFiles: Int, val mediaDuration: Int, val mediaSize: Long)
