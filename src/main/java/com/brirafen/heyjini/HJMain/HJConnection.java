/*
 * Holds one stored connection: the product it belongs to, a device id, and the index and label
 * strings kept beside it in HJConnectionManager's JSON document. All four values are plain mutable
 * strings with no checks, and deviceId is also public.
 */
package com.brirafen.heyjini.HJMain;

public class HJConnection {
    private String productId;
    public String deviceId;
    private String connectionIndex;
    private String connectionLabel;

    public HJConnection(String productId, String deviceId, String connectionIndex, String connectionLabel) {
        this.productId = productId;
        this.deviceId = deviceId;
        this.connectionIndex = connectionIndex;
        this.connectionLabel = connectionLabel;
    }

    public void setDeviceId(String value) {
        deviceId = value;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setProductId(String value) {
        productId = value;
    }

    public String getProductId() { return productId; }

    public void setConnectionIndex(String value) {
        connectionIndex = value;
    }

    public String getConnectionIndex() {
        return connectionIndex;
    }

    public void setConnectionLabel(String value) {
        connectionLabel = value;
    }

    public String getConnectionLabel() {
        return connectionLabel;
    }

    /**
     * Builds a one-line debug form with each field labelled; null fields print as the text null.
     */
    public String toString() {
        return "ProductId:" + productId + " DeviceId:" + deviceId + " Index:" + connectionIndex + " Label:" + connectionLabel;
    }
}
