package model

/** What ApdidReporter sends to the device report service. */
class ApdidRequest(
    var os: String? = null,
    var rpcVersion: String = "",
    var apdid: String? = null,
    var apdidToken: String? = null,
    var umidToken: String? = null,
    var dynamicKey: String = "",
    var deviceData: Map<String, String>? = null
)
