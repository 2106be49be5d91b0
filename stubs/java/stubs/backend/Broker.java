/*
 * Stand-in for the app's MQTT broker and the server side behind it: an embedded Moquette broker on
 * the loopback, on the port after the HTTP server's (where the app's RunMode looks under the
 * cinema.backend setting). A client
 * signs in with its user id as user name and the MQTT token the OAuth stand-in issued
 * (mqtt_token/apply) as password. What users publish on "operate/<app type>" and
 * "play/<app type>" (short dramas' play records too) is applied to their records in the Store, the same records the HTTP routes list;
 * read receipts on "message/<app type>" mark their messages read (Notices).
 */
package stubs.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.moquette.broker.Server;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.broker.security.PermitAllAuthorizatorPolicy;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptPublishMessage;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;

final class Broker extends AbstractInterceptHandler {

    private final Store store;
    private final Server server = new Server();

    private Broker(Store store) {
        this.store = store;
    }

    /** Starts the broker; null (logged) when it cannot listen, e.g. the port is taken. */
    static Broker start(Store store, int port) {
        Broker broker = new Broker(store);
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", String.valueOf(port));
        p.setProperty("allow_anonymous", "false");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        p.setProperty("netty.epoll", "false");
        try {
            broker.server.startServer(new MemoryConfig(p), List.of(broker), null,
                    (clientId, userName, password) -> store.mqttTokenValid(userName, password),
                    new PermitAllAuthorizatorPolicy());
        } catch (Exception e) {
            BackendServer.LOGGER.log(Level.WARNING, "MQTT broker not started on port " + port, e);
            broker.server.stopServer();
            return null;
        }
        BackendServer.LOGGER.info("MQTT broker listening on tcp://127.0.0.1:" + port);
        return broker;
    }

    void stop() {
        server.stopServer();
    }

    /** Sends a message from the server to the clients subscribed to the topic. */
    void publish(String topic, JsonObject message) {
        server.internalPublish(MqttMessageBuilders.publish().topicName(topic).retained(false).qos(MqttQoS.AT_MOST_ONCE)
                .payload(Unpooled.copiedBuffer(message.toString().getBytes(StandardCharsets.UTF_8))).build(), getID());
    }

    @Override
    public String getID() {
        return "backend-stand-in";
    }

    @Override
    public void onPublish(InterceptPublishMessage msg) {
        try {
            String topic = msg.getTopicName();
            if (topic.startsWith("message/")) {
                receipt(Integer.parseInt(msg.getUsername()),
                        JsonParser.parseString(msg.getPayload().toString(StandardCharsets.UTF_8)).getAsJsonObject());
            } else if (topic.startsWith("operate/") || topic.startsWith("play/")) {
                apply(Integer.parseInt(msg.getUsername()),
                        JsonParser.parseString(msg.getPayload().toString(StandardCharsets.UTF_8)).getAsJsonObject());
            }
        } catch (RuntimeException e) {
            BackendServer.LOGGER.log(Level.WARNING, "MQTT message not applied", e);
        } finally {
            msg.getPayload().release();
        }
    }

    @Override
    public void onSessionLoopError(Throwable error) {
        BackendServer.LOGGER.log(Level.WARNING, "MQTT broker error", error);
    }

    /** A read receipt of one user: a notice type (all its notices) or a chat message sent to the user. */
    private void receipt(int userId, JsonObject message) {
        String type = message.get("msg_type").getAsString();
        JsonObject content = message.getAsJsonObject("content");
        String messageId = content == null || !content.has("message_id") ? "" : content.get("message_id").getAsString();
        String notices = type.equals("system_message_read_receipt") ? "SYSTEM"
                : type.equals("like_comment_message_read_receipt") ? "PRAISE"
                : type.equals("comment_message_read_receipt") ? "COMMENT"
                : type.equals("message_read_receipt") ? "CHAT" : null;
        if (store.user(userId) == null || notices == null) {
            BackendServer.LOGGER.info("MQTT " + type + " from user " + userId + " has no place in the stand-in");
            return;
        }
        Notices.markRead(store, userId, notices, messageId);
        BackendServer.LOGGER.info("MQTT " + type + " from user " + userId + " applied");
    }

    /** Applies one user's message; a message about another user is not theirs to send. */
    private void apply(int userId, JsonObject message) {
        JsonObject content = message.getAsJsonObject("content");
        String type = message.get("msg_type").getAsString();
        if (store.user(userId) == null || content == null || number(content, "user_id") != userId) {
            BackendServer.LOGGER.warning("MQTT " + type + " from user " + userId + " ignored");
            return;
        }
        int movieId = number(content, "movie_id");
        switch (type) {
            case "collection_movie":
            case "user_favorite":
                if (store.movie(movieId) != null) {
                    store.setFavorite(userId, movieId, number(content, "state") == 1);
                }
                break;
            case "like_movie":
            case "user_movie_like":
                if (store.movie(movieId) != null) {
                    store.setLike(userId, movieId, number(content, "state"));
                }
                break;
            case "play_record":
                if (store.movie(movieId) != null) {
                    store.addPlayRecord(userId, movieId, number(content, "movie_season_id"),
                            number(content, "movie_season_series_id"), number(content, "play_length"));
                }
                break;
            case "play_short_drama":
                Playback.recordPlay(store, userId, content.get("parent_playlet_key").getAsString(), content.get("playlet_key").getAsString());
                break;
            case "delete_all_play_record":
                store.clearHistory(userId);
                break;
            default:
                BackendServer.LOGGER.info("MQTT " + type + " from user " + userId + " has no place in the stand-in");
                return;
        }
        BackendServer.LOGGER.info("MQTT " + type + " from user " + userId + " applied");
    }

    private static int number(JsonObject o, String key) {
        try {
            return o.has(key) ? Integer.parseInt(o.get(key).getAsString().trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
