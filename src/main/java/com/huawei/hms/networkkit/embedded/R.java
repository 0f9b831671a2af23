package com.huawei.hms.networkkit.embedded;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int networkkit_httpdns_domain = 2131820713;
        public static final int spec_ip_0 = 2131820809;
        public static final int spec_ip_1 = 2131820810;
        public static final int spec_ip_2 = 2131820811;
    }

    public static final class array {
        private array() {
        }

        public static final int huawei_module_network_services = 2130903040;
    }
}
