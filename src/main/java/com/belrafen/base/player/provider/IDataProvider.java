package com.belrafen.base.player.provider;

import android.os.Bundle;

import com.belrafen.base.player.entity.DataSource;

/**
 * Turns a data source (ids) into playable data, e.g. by asking the server for the address.
 */
public interface IDataProvider {

    /** The provider's error code; the bundle's "string_data" says what went wrong. */
    int PROVIDER_CODE_DATA_ERROR = -77003;

    interface OnProviderListener {
        void onProviderDataStart();

        /** The data source is ready to play. */
        void onProviderMediaDataSuccess(DataSource dataSource);

        void onProviderError(int code, Bundle bundle);
    }

    void setOnProviderListener(OnProviderListener listener);

    /** Starts getting the data for this source. */
    void handleSourceData(DataSource dataSource);

    /** Drops the request under way. */
    void cancel();

    /** The provider is no longer used. */
    void destroy();
}
