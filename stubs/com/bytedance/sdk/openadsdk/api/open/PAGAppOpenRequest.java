/* Stand-in for the Pangle ad SDK (needs its ad servers): initialisation fails as offline. */
package com.bytedance.sdk.openadsdk.api.open;

public class PAGAppOpenRequest {
    public int timeout;

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
