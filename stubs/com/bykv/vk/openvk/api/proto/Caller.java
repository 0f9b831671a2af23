/* Stand-in for the CSJ bridge's Caller (com.bykv.vk.openvk.api.proto), which no registry serves: the call-back interface of mediation adapters. */
package com.bykv.vk.openvk.api.proto;

public interface Caller {
    <T> T call(int id, ValueSet values, Class<T> type);
}
