package com.ralvolor.mvp.model

/**
 * Every field has a default, so an instance can be built with no arguments and filled in field by
 * field.
 */
data class Data(
    //数据类别
    var bridgeFlag: Int = 0,
    //充电桩编号
    var chargePointCode: String = "",
    // 创建人
    var createdByName: String = "",
    // 创建日期
    var createdWhen: String = "",
    // id
    var id: String = "",
    // IMEI 号
    var imei: String = "",
    // 是否删除
    var isDel: String = "",
    // 最后编辑人
    var lastModifiedByName: String = "",
    // 最后编辑时间
    var lastModifiedWhen: String = "",
    // 备注
    var remark: String = "",
    // 项目服务器
    var server: String = "",
    //数据交互次数
    var transferNum: Int = 0,
    //数据交互结果
    var transferResult: String = ""
)
