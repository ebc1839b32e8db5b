/*
 * Carries one task's details, its yearly log groups, its tags and an UnCollectionGroup, and
 * flattens them into an Android Parcel. writeToParcel writes the scalar fields, then each list as
 * a size followed by its items, then the nested group and the last two fields. CREATOR reads
 * everything back in exactly that order, so adding or moving a field means changing both sides
 * together. Nested objects are written through their own writeToParcel and read back through their
 * CREATORs.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_main

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class TaskInfo(
    val addUserName: String,
    val commitLevel: Int,
    val content: String,
    val expireTime: String,
    val feedBack: String,
    val hasCommit: Int,
    val hasFeedBack: Int,
    val isExpired: Int,
    val target: String,
    val targetCompanyName: String,
    val targetDepartmentName: String,
    val taskId: Int,
    val title: String,
    val logList: ArrayList<TaskLogYear>,
    val tagList: ArrayList<TagInfo>,
    val unCollection: UnCollectionGroup,
    val xiaoguType: Int,
    val tagStr: String
) :Parcelable{
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(addUserName)
        dest.writeInt(commitLevel)
        dest.writeString(content)
        dest.writeString(expireTime)
        dest.writeString(feedBack)
        dest.writeInt(hasCommit)
        dest.writeInt(hasFeedBack)
        dest.writeInt(isExpired)
        dest.writeString(target)
        dest.writeString(targetCompanyName)
        dest.writeString(targetDepartmentName)
        dest.writeInt(taskId)
        dest.writeString(title)
        // Writing the count first tells createFromParcel how many TaskLogYear entries follow; an
        // empty list writes only 0.
        dest.writeInt(logList.size)
        logList.forEach {
            it.writeToParcel(dest,flags)
        }
        dest.writeInt(tagList.size)
        tagList.forEach {
            it.writeToParcel(dest,flags)
        }
        // Written after the last tag, which is where createFromParcel reads it.
        unCollection.writeToParcel(dest,flags)

        dest.writeInt(xiaoguType)
        dest.writeString(tagStr)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TaskInfo> {
            override fun createFromParcel(source: Parcel): TaskInfo {
                // Each readString result is asserted non-null with !!, so a null string at any of
                // these positions throws instead of building the object.
                val addUserName=source.readString()!!
                val commitLevel= source.readInt()
                val content= source.readString()!!
                val expireTime= source.readString()!!
                val feedBack= source.readString()!!
                val hasCommit=source.readInt()
                val hasFeedBack=source.readInt()
                val isExpired=source.readInt()
                val target= source.readString()!!
                val targetCompanyName= source.readString()!!
                val targetDepartmentName= source.readString()!!
                val taskId=source.readInt()
                val title= source.readString()!!

                val logListSize=source.readInt()
                // The list is presized to the count just read; for example, a count of 3 means
                // three TaskLogYear entries are read one after another.
                val logList= ArrayList<TaskLogYear>(logListSize)
                for(i in 0 until logListSize){
                    logList.add(TaskLogYear.CREATOR.createFromParcel(source))
                }

                val tagListSize=source.readInt()
                val tagList= ArrayList<TagInfo>(tagListSize)
                for(i in 0 until tagListSize){
                    tagList.add(TagInfo.CREATOR.createFromParcel(source))
                }
                // Read after both lists, matching the write order, before the final int and
                // string.
                val unCollection= UnCollectionGroup.CREATOR.createFromParcel(source)
                val xiaoguType=source.readInt()
                val tagStr= source.readString()!!


                return TaskInfo(addUserName, commitLevel, content, expireTime, feedBack, hasCommit, hasFeedBack,
                    isExpired, target, targetCompanyName, targetDepartmentName, taskId, title, logList, tagList, unCollection, xiaoguType, tagStr
                )
            }

            override fun newArray(size: Int): Array<TaskInfo?> {
                return arrayOfNulls(size)
            }
        }
    }


}
