package app.codec

import apdid.ApdidClient
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult

/**
 * Sends the device report on its own thread and leaves the answer in ApdidClient.reportResult,
 * where the caller polls for it; a failed call leaves an unsuccessful result.
 */
class ReportRunnable(private val type: Int, private val client: ApdidClient, private val request: DataReportRequest) : Runnable {
    override fun run() {
        ApdidClient.reportResult = try {
            client.reportService?.reportData(request)
        } catch (e: Exception) {
            null
        } ?: DataReportResult().apply { success = false }
    }
}
