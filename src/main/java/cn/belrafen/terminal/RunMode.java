package cn.belrafen.terminal;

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

    public String getMqttServerUri() {
        return mqttServerUri;
    }
}
