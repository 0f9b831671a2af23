package model

/** The device report service's answer, as ApdidReporter reads it. */
class ApdidResult {
    var success: Boolean = false
    var resultCode: String? = null
    var apseDegrade: String? = null
    var apdid: String? = null
    var apdidToken: String? = null
    var dynamicKey: String? = null
    var timeInterval: String? = null
    var webrtcUrl: String? = null
    var extra: String? = null
    var drmSwitch: String? = null
    var drmSwitchExt: String? = null
}
