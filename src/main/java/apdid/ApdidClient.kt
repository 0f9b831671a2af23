package apdid

import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService
import com.alipay.tscenter.biz.rpc.report.general.DataReportService
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult

/**
 * Client of the APDID device report service and its log service. It reaches only the services it
 * is given: with none, reports and log collection find no service and end without a result.
 */
class ApdidClient(
    var reportService: DataReportService? = null,
    var messageService: BugTrackMessageService? = null
) {
    companion object {
        /** The result of the running report, set by the report thread and polled by the caller. */
        @JvmField
        @Volatile
        var reportResult: DataReportResult? = null
    }
}
