// Stands in for the AR headset, a device that cannot be had here: its Bluetooth LE side and its Wi-Fi.
// It advertises its owner's user id ("0" while unpaired) under manufacturer id 1 and its device id under
// id 2 with the app's service UUID, takes the packets that BleManager writes (start [1,0,fn,0], data
// [2,len,fn,index]+bytes, end [0,count,fn,0]) and answers over the notify characteristic in the framing
// that BluetoothReceiveDataParser reads. Given Wi-Fi that it can join, it activates itself on the
// backend stand-in for the phone's user (ar_device/ar_activate) and reports the result.
package stubs.device;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.belrafen.vcinemalibrary.request.BackendHost;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import cn.belrafen.cinema.network.UtilString;

/** A headset in Bluetooth range of the phone. */
public class ArHeadset {

    private static final List<ArHeadset> IN_RANGE = new CopyOnWriteArrayList<>();

    private static final byte REQUEST_VERSION = 6;
    private static final byte RESPONSE_VERSION = 7;
    private static final byte WIFI_INFO = 0x10;
    private static final byte WIFI_CONNECT_STATE = 0x14;
    private static final byte GET_WIFI_LIST = 0x16;
    private static final byte WIFI_LIST = 0x17;

    private final String mac;
    private final String deviceId;
    private final UUID service;
    private final String version;
    private volatile String ownerUserId;
    private volatile String wifiName = "";
    /** The networks around the headset: SSID to password. */
    private final Map<String, String> networks = new LinkedHashMap<>();
    private final Map<Integer, byte[]> packets = new TreeMap<>();
    private final List<Byte> keys = new CopyOnWriteArrayList<>();
    private Consumer<byte[]> notifier;

    public ArHeadset(String mac, String deviceId, String ownerUserId, UUID service, String version) {
        this.mac = mac;
        this.deviceId = deviceId;
        this.ownerUserId = ownerUserId;
        this.service = service;
        this.version = version;
    }

    /** Switches the headset on near the phone. */
    public static void placeInRange(ArHeadset headset) {
        IN_RANGE.add(headset);
    }

    public static List<ArHeadset> inRange() {
        return IN_RANGE;
    }

    /** A Wi-Fi network that the headset can see. */
    public ArHeadset withNetwork(String ssid, String password) {
        networks.put(ssid, password);
        return this;
    }

    @SuppressLint("MissingPermission")
    @SuppressWarnings("deprecation")
    public BluetoothDevice bluetoothDevice() {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
    }

    public String getMac() {
        return mac;
    }

    public UUID getService() {
        return service;
    }

    public String getOwnerUserId() {
        return ownerUserId;
    }

    public String getWifiName() {
        return wifiName;
    }

    /** The advertisement: flags, the 16-bit service UUID, its name, the owner's id (id 1) and the device id (id 2). */
    public byte[] advertisement() {
        int uuid16 = (int) (service.getMostSignificantBits() >>> 32) & 0xFFFF;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2); out.write(0x01); out.write(0x06);
        out.write(3); out.write(0x03); out.write(uuid16 & 0xFF); out.write(uuid16 >> 8);
        byte[] name = ("AR-" + deviceId).getBytes(StandardCharsets.UTF_8);
        out.write(name.length + 1); out.write(0x09);
        out.write(name, 0, name.length);
        manufacturer(out, 1, ownerUserId);
        manufacturer(out, 2, deviceId);
        return out.toByteArray();
    }

    private static void manufacturer(ByteArrayOutputStream out, int id, String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        out.write(bytes.length + 3); out.write(0xFF); out.write(id); out.write(0x00);
        out.write(bytes, 0, bytes.length);
    }

    /** The phone subscribed to the notify characteristic. */
    public void setNotifier(Consumer<byte[]> notifier) {
        this.notifier = notifier;
    }

    /** The remote keys the headset has received, in order. */
    public List<Byte> getKeys() {
        return keys;
    }

    /** One packet written to the write characteristic. */
    public void write(byte[] packet) {
        if (packet[0] == 1) {
            packets.clear();
        } else if (packet[0] == 0) {
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            for (byte[] part : packets.values()) {
                message.write(part, 0, part.length);
            }
            if (packets.size() == packet[1]) {
                handle(packet[2], new String(message.toByteArray(), StandardCharsets.UTF_8));
            }
            packets.clear();
        } else if (packet[1] == packet.length - 4) {
            byte[] payload = new byte[packet.length - 4];
            System.arraycopy(packet, 4, payload, 0, payload.length);
            packets.put((int) packet[3], payload);
        }
    }

    private void handle(byte function, String message) {
        try {
            if (function == REQUEST_VERSION) {
                reply(RESPONSE_VERSION, new JSONObject().put("v", version).toString());
            } else if (function == GET_WIFI_LIST) {
                JSONArray list = new JSONArray();
                for (String ssid : networks.keySet()) {
                    list.put(new JSONObject().put("SSID", b64(ssid)).put("BSSID", b64(bssid(ssid))));
                }
                replyIndexed(WIFI_LIST, new JSONObject().put("ssid", b64(wifiName)).put("data", list).toString());
            } else if (function == WIFI_INFO) {
                JSONObject info = new JSONObject(message);
                String ssid = new String(UtilString.Base64.decode(info.getString("ssid")), StandardCharsets.UTF_8);
                String password = new String(UtilString.Base64.decode(info.getString("password")), StandardCharsets.UTF_8);
                if (!networks.containsKey(ssid) || !networks.get(ssid).equals(password)) {
                    reply(WIFI_CONNECT_STATE, "{\"state\":\"2\"}");
                    return;
                }
                wifiName = ssid;
                reply(WIFI_CONNECT_STATE, "{\"state\":\"1\"}");
                String userId = info.getString("user_id");
                String session = info.getString("phone_session");
                new Thread(() -> reply(WIFI_CONNECT_STATE, "{\"state\":\"" + activate(userId, session) + "\"}")).start();
            } else if (function >= 0x21 && function <= 0x31) {
                keys.add(function);
            }
        } catch (Exception e) {
            // a message the headset can't read is dropped
        }
    }

    /** Over its new Wi-Fi the headset registers itself for the phone's user: "3" bound, "5" another's, "4" no network. */
    private String activate(String userId, String session) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(BackendHost.origin() + "/v5.0/ar_device/ar_activate").openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = http.getOutputStream()) {
                out.write(new JSONObject().put("device_id", deviceId).put("user_id", userId).put("phone_session", session)
                        .put("wifi_name", wifiName).toString().getBytes(StandardCharsets.UTF_8));
            }
            String body = new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (body.contains("\"status\":true")) {
                ownerUserId = userId;
                return "3";
            }
            return "5";
        } catch (Exception e) {
            return "4";
        }
    }

    private static String bssid(String ssid) {
        return String.format("02:00:00:00:00:%02x", ssid.hashCode() & 0xFF);
    }

    private static String b64(String text) {
        return UtilString.Base64.encode(text.getBytes(StandardCharsets.UTF_8));
    }

    /** A reply in the start / text chunks / end framing that the phone parses for most types. */
    private void reply(byte type, String json) {
        List<byte[]> out = new ArrayList<>();
        out.add(new byte[]{1, 0, type});
        byte[] text = json.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < text.length; i += 20) {
            byte[] chunk = new byte[Math.min(20, text.length - i)];
            System.arraycopy(text, i, chunk, 0, chunk.length);
            out.add(chunk);
        }
        out.add(new byte[]{0, 0, type});
        send(out);
    }

    /** A reply in indexed packets [2,len,type,index]+bytes between start and end, as the Wi-Fi list comes. */
    private void replyIndexed(byte type, String json) {
        List<byte[]> out = new ArrayList<>();
        out.add(new byte[]{1, 0, type, 0});
        byte[] text = json.getBytes(StandardCharsets.UTF_8);
        for (int i = 0, index = 0; i < text.length; i += 16, index++) {
            int len = Math.min(16, text.length - i);
            byte[] packet = new byte[len + 4];
            packet[0] = 2;
            packet[1] = (byte) len;
            packet[2] = type;
            packet[3] = (byte) index;
            System.arraycopy(text, i, packet, 4, len);
            out.add(packet);
        }
        out.add(new byte[]{0, (byte) (out.size() - 1), type, 0});
        send(out);
    }

    private synchronized void send(List<byte[]> packets) {
        if (notifier != null) {
            for (byte[] packet : packets) {
                notifier.accept(packet);
            }
        }
    }
}
