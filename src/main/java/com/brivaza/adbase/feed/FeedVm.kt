/*
 * Specialises AdVm for FeedRequest and FeedAdWrapper; it adds no members.
 */
package com.brivaza.adbase.feed

import com.brivaza.adbase.base.AdVm
import app.feed.FeedAdWrapper
import app.feed.FeedRequest

class FeedVm : AdVm<FeedRequest, FeedAdWrapper>() {

}
