package com.brineren.maxplayer.Model

/**
 * A file's details, already formatted for MediaFilePropertiesDialog.
 */
class PropertiesModel(val fileName: String, val location: String, val duration: String, val size: String, val resolution: String)
