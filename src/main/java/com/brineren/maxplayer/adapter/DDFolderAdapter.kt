/*
 * Binds each MediaFolder to a folder_list_item row, showing its display name and a file count
 * labelled with the type string. getView inflates a fresh row on every call, ignoring convertView,
 * and finds the row's two TextViews through a new ViewHolder.
 */
package com.brineren.maxplayer.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.annotation.LayoutRes

import com.brineren.maxplayer.Model.MediaFile
import com.brineren.maxplayer.Model.MediaFolder
import com.brineren.maxplayer.R

class DDFolderAdapter(context: Activity, @LayoutRes resource: Int, objects: ArrayList<MediaFolder>, internal var type: String, internal var mediaFiles: ArrayList<ArrayList<MediaFile>>) :
    ArrayAdapter<MediaFolder>(context, resource, objects) {

    internal var context : Activity = context

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val view = LayoutInflater.from(context).inflate(R.layout.folder_list_item,parent,false)
        val holder = ViewHolder(view)
        val folder = getItem(position) as MediaFolder

        holder.folderName.text = folder.displayName
        var s = " "+type
        // Pluralise the media type label when the folder holds more than one file
        s = if(folder.numberOfMediaFiles>1) s+"s" else s
        // With type "Video", a folder of 3 files shows "3 Videos" and a folder of 1 shows "1
        // Video"; the leading space in s separates number and word.
        holder.videos.text = "${folder.numberOfMediaFiles}"+s

        return view

    }

    /**
     * Looks up the name and count TextViews once for each inflated row.
     */
    class ViewHolder(view: View){
        var folderName: TextView = view.findViewById<View>(R.id.folder_name) as TextView
        var videos: TextView = view.findViewById<View>(R.id.no_of_videos) as TextView
    }
}
