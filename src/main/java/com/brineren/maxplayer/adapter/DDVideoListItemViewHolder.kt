/*
 * Holds a video row's thumbnail, title, size and duration views, looked up once when the row is
 * built, along with the row position it was made for.
 */
package com.brineren.maxplayer.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.brineren.maxplayer.R

class DDVideoListItemViewHolder(view: View, var position: Int) {
    var thumbImage: ImageView = view.findViewById<View>(R.id.thumb_image) as ImageView
    var txtTitle: TextView = view.findViewById<View>(R.id.txt_title) as TextView
    var txtSize: TextView = view.findViewById<View>(R.id.txt_size) as TextView
    var txtDuration: TextView = view.findViewById<View>(R.id.txt_duration) as TextView
}
