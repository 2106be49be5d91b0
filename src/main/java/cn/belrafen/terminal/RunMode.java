package cn.belrafen.terminal;

import com.belrafen.vcinemalibrary.request.BackendHost;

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

    /** With the cinema.backend setting the broker is looked for on that machine, at the same port. */
    public String getMqttServerUri() {
        String backend = BackendHost.of("tcp://broker");
        if (backend.equals("tcp://broker")) {
            return mqttServerUri;
        }
        return mqttServerUri.replaceFirst("//[^:/]+", "//" + backend.replaceFirst("^\\w+://([^:/]+).*$", "$1"));
    }
}
