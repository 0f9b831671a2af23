package com.brivaza.translate_ja.manager

/**
 * Companies identified by a numeric id, with UNKOWN as the catch-all.
 */
enum class Company(val id: Int,val cname:String){
    BRIVAZA(1,"示例甲公司"),
    ZIXUAN(2,"示例乙公司"),
    YIHENG(3,"示例丙公司"),
    UNKOWN(-1,"本公司");

    companion object{
        /**
         * Linear search by id, so fromId(2) gives ZIXUAN and an unmatched id such as 7 gives
         * UNKOWN.
         */
        fun fromId(id:Int):Company{
            for (value in values()) {
                if (value.id==id){
                    return value;
                }
            }
            return UNKOWN
        }
    }
}
