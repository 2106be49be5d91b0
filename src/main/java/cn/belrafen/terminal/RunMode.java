package cn.belrafen.terminal;

import com.belrafen.vcinemalibrary.request.BackendHost;

import java.net.URI;

/**
 * The environment the terminal library runs against. Each mode names the MQTT broker it connects to.
 */
public enum RunMode {
    DEVELOPMENT("tcp://dev-environmental.videoapp.example:1883"),
    PRODUCTION("tcp://mqtt.videoapp.example:1883");

    private final String mqttServerUri;

    RunMode(String mqttServerUri) {
        this.mqttServerUri = mqttServerUri;
    }

    /** With the cinema.backend setting the broker is the one beside that server: its host, the next port. */
    public String getMqttServerUri() {
        String backend = BackendHost.origin();
        if (backend == null) {
            return mqttServerUri;
        }
        URI uri = URI.create(backend);
        int port = uri.getPort();
        if (port == -1) {
            port = "https".equalsIgnoreCase(uri.getScheme()) ? 443 : 80;
        }
        return "tcp://" + uri.getHost() + ":" + (port + 1);
    }
}
