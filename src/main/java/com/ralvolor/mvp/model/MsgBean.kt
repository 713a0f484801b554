/*
 * Holds a message-list response: a status, a text and date groups of warning records, shaped as a
 * two-level tree for the BaseRecyclerViewAdapterHelper node adapters. Each DataDTO is an
 * expandable parent node whose children are the entries of its warnMsgList. Each WarnMsgListDTO is
 * a leaf node with no children.
 */
package com.ralvolor.mvp.model

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

class MsgBean {
    var status: Int = 0
    var data: MutableList<DataDTO>? = null
    var messge: String? = null

    /**
     * One expandable group, labelled by dateWeek; its expanded or collapsed state comes from
     * BaseExpandNode.
     */
    class DataDTO : BaseExpandNode() {
        var warnMsgList: MutableList<WarnMsgListDTO>? = null
        var dateWeek: String? = null

        override val childNode: MutableList<BaseNode>? get() {
            // The cast hands back the same list object rather than a copy, so nodes added through
            // childNode also land in warnMsgList; a null list gives a group with no children.
            return warnMsgList as MutableList<BaseNode>?
        }

        class WarnMsgListDTO : BaseNode() {
            // 创建人,
            var createdByName: String? = null
            //创建时间,
            var createdWhen: String? = null
            //结束时间
            var endChargeTime: String? = null
            // 是否删除
            var isDel: String? = null
            // 最后编辑人
            var lastModifiedByName: String? = null
            // 最后编辑时间
            var lastModifiedWhen: String? = null
            //备注,
            var remark: String? = null
            //开始充电时间
            var startChargeTime: String? = null
            //状态,
            var status: String? = null
            // 状态名称,
            var statusName: String? = null
            //时间,
            var time: String? = null
            //充电用户编号,
            var userNo: String? = null
            //充电用户手机号,
            var userPhone: String? = null
            //预警详细类型,
            var warnDetailType: String? = null
            //预警详细类型名称,
            var warnDetailTypeName: String? = null
            //预警编号,
            var warnNo: String? = null
            //预警类型,
            var warnType: String? = null
            //预警名称,
            var warnTypeName: String? = null
            //企业编号 IOT 平台
            var corpNo: String? = null
            //充电桩编号
            var pileCode: String? = null
            //预警 id,
            var warnId: String? = null
            //消息内容
            var content: String? = null
            //当前日期
            var dateTime: String? = null

            /**
             * Returning null makes every warning a leaf, so the tree stops at two levels.
             */
            override val childNode: MutableList<BaseNode>? get() {
                return null
            }
        }
    }
}
