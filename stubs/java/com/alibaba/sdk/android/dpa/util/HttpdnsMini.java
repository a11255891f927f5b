// Stand-in for the vendor's HTTP-DNS client (not served): resolves a host with the system resolver,
// keeps the IPv4 answer, and hands the host back unchanged when it cannot be resolved (never null).
package com.alibaba.sdk.android.dpa.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HttpdnsMini {
    private static HttpdnsMini instance;
    private final Map<String, String> cache = new ConcurrentHashMap<String, String>();

    public static synchronized HttpdnsMini getInstance() {
        if (instance == null) {
            instance = new HttpdnsMini();
        }
        return instance;
    }

    public String getIpByHost(String host) {
        String ip = cache.get(host);
        if (ip != null) {
            return ip;
        }
        try {
            for (InetAddress address : InetAddress.getAllByName(host)) {
                if (address instanceof Inet4Address) {
                    cache.put(host, address.getHostAddress());
                    return address.getHostAddress();
                }
            }
        } catch (UnknownHostException e) {
            // not resolved: the request goes to the host name itself
        }
        return host;
    }
}
