/*
 * Binds MediaFile items to video_list_item rows, reusing convertView and keeping a
 * DDVideoListItemViewHolder in its tag. Each row shows a thumbnail, a selected title, a formatted
 * size and a formatted duration from FileDataHelper. Glide loads the thumbnail from the file path
 * only when the file has no cached bitmap.
 */
package com.brineren.maxplayer.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import androidx.annotation.LayoutRes

import com.bumptech.glide.Glide
import com.brineren.maxplayer.Helper.FileDataHelper
import com.brineren.maxplayer.Model.MediaFile
import com.brineren.maxplayer.R

class DDVideoListAdapter(
    context: Activity,
    @LayoutRes resource: Int,
    objects: ArrayList<MediaFile>
) :
    ArrayAdapter<MediaFile>(context, resource, objects) {

    internal var context: Activity = context

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        var cv = convertView
        val holder: DDVideoListItemViewHolder
        if (cv == null) {
            cv = mInflater.inflate(
                R.layout.video_list_item,
                parent, false
            )
            holder = DDVideoListItemViewHolder(cv,position)
            cv.setTag(holder)
        } else {
            holder = cv.getTag() as DDVideoListItemViewHolder
            // A reused row's holder still holds the position it was created for, so it is set to
            // the row now being shown.
            holder.position = position
        }

        val file = getItem(position) as MediaFile

        // Load a thumbnail from the file path when none is cached; else show the cached one,
        // cancelling any load still pending for the recycled row
        if (file.thumbnailBitmap == null) {
            Glide.with(context)
                .load(file.path)
                .centerCrop()
                .placeholder(R.drawable.ic_folder_black_24dp_1)
                .error(R.drawable.ic_folder_black_24dp_1)
                .into(holder.thumbImage)
        } else {
            Glide.clear(holder.thumbImage)
            holder.thumbImage.setImageBitmap(file.thumbnailBitmap)
        }
        holder.txtTitle.text = file.fileName
        // Selecting the TextView lets a marquee ellipsize, if the layout sets one, scroll a long
        // title.
        holder.txtTitle.isSelected = true
        holder.txtSize.text = " Size: " + FileDataHelper.getFileSize(file.size)
        holder.txtDuration.text = FileDataHelper.getFileDurationFormated(file.duration)



        // cv is non-null here, being either the reused view or the one just inflated.
        return cv!!
    }

    /**
     * Set from the constructor's context during construction, before getView can use it.
     */
    private val mInflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
}
