/*
 * Backs a list of a flow event's attached files: one row per file and, in edit mode, a trailing
 * add tile until maxSelNum files are held. getView binds each row through a cached ViewHolder and
 * setViewData, which picks the file layout or the add tile by whether the position falls inside
 * data. Tapping the add tile only notifies onItemActionListener, which can then supply a file
 * through addFile. Delete removes the file from data, and in view mode tapping a row starts a
 * download. Every change to data calls notifyDataSetChanged, so the list rebinds.
 */
package com.yd.mgstarpro.ui.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.yd.mgstarpro.R
import com.yd.mgstarpro.ui.activity.BaseActivity
import com.yd.mgstarpro.util.OnSingleClickListener
import com.yd.mgstarpro.util.startDownloadFile

/**
 * data is held by reference and changed in place by addFile, setNewData and delete, so the
 * caller's list changes too.
 */
class FlowEventFileAdapter(val activity: BaseActivity, val data: MutableList<FlowEventFileInfo> = mutableListOf(), val isEdit: Boolean = true, val maxSelNum : Int = 15)
    : BaseAdapter() {

    interface OnItemActionListener {
        fun onSelFile(adapter: FlowEventFileAdapter)
    }

    var onItemActionListener : OnItemActionListener? = null

    private val inflater = LayoutInflater.from(activity)

    fun addFile(fileInfo: FlowEventFileInfo){
        data.add(fileInfo)
        notifyDataSetChanged()
    }

    fun setNewData(newData : List<FlowEventFileInfo>){
        data.clear()
        data.addAll(newData)
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        // With maxSelNum 15, 3 files give 4 rows, the fourth being the add tile; 15 files give 15
        // rows and no add tile.
        return if(isEdit) {
            if (data.size < maxSelNum) {
                data.size+1
            } else {
                data.size
            }
        } else {
            data.size
        }
    }

    override fun getItem(position: Int): Any {
        return data[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view : View
        val holder : ViewHolder
        if(convertView == null){
            view = inflater.inflate(R.layout.listview_flow_event_flie,  parent, false)
            holder = ViewHolder(
                itemRootView = view.findViewById(R.id.itemRootView),
                fileNameTv = view.findViewById(R.id.fileNameTv),
                addFileIv = view.findViewById(R.id.addFileIv),
                previewFileFl = view.findViewById(R.id.previewFileFl),
                delFileIv = view.findViewById(R.id.delFileIv)
            )
            // The holder rides in the view tag, so recycled rows skip findViewById.
            view.tag = holder
        }else{
            view = convertView
            holder = convertView.tag as ViewHolder
        }
        holder.fileNameTv.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        // Only the trailing add slot lies past the last file, and it binds as null.
        val info = if(position<data.size){
            data[position]
        } else {
            null
        }
        setViewData(holder, info)
        holder.addFileIv.setOnClickListener(object: OnSingleClickListener() {
            override fun onClick(view: View, time: Long) {
                onItemActionListener?.onSelFile(this@FlowEventFileAdapter)
            }
        })
        holder.delFileIv.setOnClickListener(object: OnSingleClickListener() {
            override fun onClick(view: View, time: Long) {
                // position is captured at bind time; notifyDataSetChanged rebinds every visible
                // row, so later taps use fresh positions.
                data.removeAt(position)
                notifyDataSetChanged()
            }
        })

        // Row taps are wired only in view mode, where getCount adds no add slot, so info is not
        // null there.
        if(isEdit.not()){
            holder.itemRootView.setOnClickListener(object: OnSingleClickListener() {
                override fun onClick(view: View, time: Long) {
                    if(info != null) {
                        onItemClickDownFile(info)
                    }
                }
            })
        }
        return view
    }

    private fun setViewData(holder: ViewHolder, fileInfo: FlowEventFileInfo?){
        if(fileInfo != null){
            holder.fileNameTv.apply {
                text = fileInfo.srcFileName
            }
            // INVISIBLE keeps the add icon's space in the layout, unlike GONE, which is used for
            // the preview in the add-tile branch.
            holder.addFileIv.visibility = View.INVISIBLE;
            holder.previewFileFl.visibility = View.VISIBLE
            holder.delFileIv.visibility = if(isEdit) {
                View.VISIBLE
            } else {
                View.GONE
            }
        } else {
            holder.fileNameTv.text=""
            holder.addFileIv.visibility = View.VISIBLE;
            holder.previewFileFl.visibility = View.GONE
        }

    }

    internal fun onItemClickDownFile(fileInfo: FlowEventFileInfo) {
        startDownloadFile(activity, fileInfo)
    }

    data class ViewHolder(
        val itemRootView: View,
        val fileNameTv: TextView,
        val addFileIv: ImageView, // +添加文件
        val previewFileFl: View,
        val delFileIv: ImageView
    )
}
