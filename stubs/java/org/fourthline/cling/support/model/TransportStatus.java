// Stands in for Cling 2.1's TransportStatus: whether the AVTransport is working, with its UPnP name.
package org.fourthline.cling.support.model;

public enum TransportStatus {
    OK, ERROR_OCCURRED;

    public String getValue() {
        return name();
    }
}
