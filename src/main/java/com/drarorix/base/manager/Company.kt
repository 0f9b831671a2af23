/*
 * Lists companies, each with a numeric id and display name; UNKOWN uses -1.
 */
package com.drarorix.base.manager

enum class Company(val id: Int, val cname: String) {
    BRIVAZA(1, "示例企业甲"),
    ZIXUAN(2, "示例企业乙"),
    YIHENG(3, "示例企业丙"),
    UNKOWN(-1, "本公司");

    companion object
}
