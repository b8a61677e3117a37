/*
 * Binds PermissionInfo rows to item_list_permission, showing icon, name and description. The tag
 * image shows the agree icon when isGet is true and the refuse icon otherwise.
 */
package com.oblavia.framework.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.oblavia.R
import com.oblavia.hunger.data.PermissionInfo

class PermissionAdapter(mDatas: List<PermissionInfo>) : BaseQuickAdapter<PermissionInfo, BaseViewHolder>(
        R.layout.item_list_permission, mDatas) {
    override fun convert(helper: BaseViewHolder?, item: PermissionInfo?) {
        // Nullable parameters from the base adapter are guarded so that a missing holder or item
        // just skips the row.
        if (helper == null || item == null) {
            return
        }
        helper.setImageResource(R.id.item_icon, item.resId)
                .setText(R.id.item_name, item.name)
                .setText(R.id.item_content, item.content)
                .setImageResource(R.id.item_tag, if (item.isGet) R.mipmap.ic_per_agree else R.mipmap.ic_per_refuse)
    }
}
