/*
 * An empty class with no members, fields or methods.
 */
package com.drarorix.base.speech.wechat

class WechatSpeech {
}
