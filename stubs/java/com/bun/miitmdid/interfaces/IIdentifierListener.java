// Stand-in for the MSA OAID SDK (com.bun.miitmdid): told whether device ids are supported and, if so, given
// them. Here the answer is "not supported" with no supplier (null).
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
