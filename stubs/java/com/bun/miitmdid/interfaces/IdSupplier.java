// Stand-in for the MSA OAID SDK (com.bun.miitmdid): the device ids it found. Device ids are not supported here.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
