/*
 * Holds the one array resource ID: type byte 0x03, entry index 0.
 */
package com.brivaza.translate_ja;

public final class R$array {
    public static final int huawei_module_network_services = 0x7f030000;
}
