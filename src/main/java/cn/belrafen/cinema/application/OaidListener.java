/*
 * Callback for the device identifier (OAID) lookup: a delivered supplier's OAID is stored in
 * HttpHeadersSaver.OAID, and a null supplier leaves every field untouched and is only logged.
 */
package cn.belrafen.cinema.application;

import cn.belrafen.cinema.utils.HttpHeadersSaver;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.belrafen.vcinemalibrary.utils.PkLog;

class OaidListener implements IIdentifierListener {
    OaidListener(PumpkinApplication app) {
        this.app = app;
    }

    final PumpkinApplication app;

    @Override
    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
        PkLog.d("PumpkinApplication_tag", "callFromReflect  OnSupport");

        if (idSupplier == null) {
            PkLog.d("PumpkinApplication_tag", "callFromReflect  OnSupport" + " idSupplier  is null");
            return;
        }
        HttpHeadersSaver.OAID = idSupplier.getOAID();

        PkLog.d("PumpkinApplication_tag", "callFromReflect  OnSupport" + " OAID：" + HttpHeadersSaver.OAID);

        // Only when the stored error code equals this one value is it reset to 0; any other error
        // code stays as it was.
        if (HttpHeadersSaver.ERROR_CODE_OAID == 1008614)
            HttpHeadersSaver.ERROR_CODE_OAID = 0;
    }
}
