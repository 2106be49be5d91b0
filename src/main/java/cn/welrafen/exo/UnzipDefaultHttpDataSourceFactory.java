package cn.welrafen.exo;

import com.google.android.exoplayer2.upstream.DataSource;

import java.util.HashMap;
import java.util.Map;

/**
 * HTTP data sources made with the user agent and the default request headers. (The ExoPlayer in
 * this build reads no data, so the factory only holds what its data sources are made with.)
 */
public class UnzipDefaultHttpDataSourceFactory implements DataSource.Factory {

    /**
     * The headers every request of the factory's data sources carries.
     */
    public static class RequestProperties {
        private final Map<String, String> properties = new HashMap<>();

        public synchronized void set(String name, String value) {
            properties.put(name, value);
        }

        public synchronized Map<String, String> getSnapshot() {
            return new HashMap<>(properties);
        }
    }

    private final String userAgent;
    private final RequestProperties defaultRequestProperties = new RequestProperties();

    public UnzipDefaultHttpDataSourceFactory(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public RequestProperties getDefaultRequestProperties() {
        return defaultRequestProperties;
    }
}
