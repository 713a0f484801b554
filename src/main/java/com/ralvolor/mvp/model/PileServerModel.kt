/*
 * Holds one flat record of integer and string fields about a charge point and its server, all
 * defaulted, so it can be built without arguments.
 */
package com.ralvolor.mvp.model

data class PileServerModel
    (
    var bridgeFlag: Int = 0,
    var chargePointCode: String = "",
    var createdByName: String = "",
    var createdWhen: String = "",
    var id: String = "",
    var imei: String = "",
    var isDel: String = "",
    var lastModifiedByName: String = "",
    var lastModifiedWhen: String = "",
    var remark: String = "",
    var server: String = "",
    var transferNum: Int = 0,
    var transferResult: String = ""
)
