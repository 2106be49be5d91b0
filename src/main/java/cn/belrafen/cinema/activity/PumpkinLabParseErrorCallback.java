/*
 * Parse-error callback tied to PumpkinLaboratoryActivity; onErrorCallback has an empty body, so a
 * reported parse error causes no action here.
 */
package cn.belrafen.cinema.activity;

import cn.belrafen.cinema.router.callback.ParseErrorCallback;

class PumpkinLabParseErrorCallback implements ParseErrorCallback {
    final PumpkinLaboratoryActivity activity;

    PumpkinLabParseErrorCallback(PumpkinLaboratoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorCallback() {

    }
}
