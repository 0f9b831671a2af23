/*
 * Picks the Company whose id equals AppState.counter, falling back to UNKOWN, and maps it to an
 * HTML disclosure block or an empty string.
 */
package com.drarorix.base.manager

import app.state.AppState

object CompanyInfo {
    val company = Company.values().find { it.id==AppState.counter } ?: Company.UNKOWN

    val companyInfo:String = when(company){
        Company.BRIVAZA -> "<br/><p>公司名称:示例企业<br/>注册地址：示例地址1号<br/>" +
                "常用办公地址:示例地址1号<br/>" +
                "信息保护负责人: 示例联系人<br/>" +
                "信息保护负责人联系电话: 10000000000<br/><br/></p>"
        else -> ""
    }
}
