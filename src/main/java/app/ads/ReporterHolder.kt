package app.ads

object ReporterHolder {
    /**
     * Must be assigned before BannerAdLoader.reportStatus runs; otherwise
     * UninitializedPropertyAccessException is thrown.
     */
    lateinit var info: AdReporter
    // App assigns it under this name.
    var reporter: AdReporter
        get() = info
        set(value) { info = value }
}
