package com.brivaza.adbase.base

/**
 * [complete]表示以后不可能再发生变化
 */
enum class AdStatus(val complete: Boolean = true) {
    /**
     * 正在加载资源
     */
    LOADING(false),

    /**
     * 加载完成，可以展示
     */
    VALID,

    /**
     * 已经开始展示
     */
    DISPLAYING,

    /**
     * 加载过程中发生意外
     */
    ERROR,

    /**
     * [过期]
     */
    EXPIRED,

    /**
     * [SDK自动完成释放资源的操作]
     */
    CLEAR,

    /**
     * [手动关闭]，或者[DISPLAYING]后状态转移
     */
    CLOSE,

    /**
     * [API_HIT_LIMIT]
     */
    LIMIT
}
