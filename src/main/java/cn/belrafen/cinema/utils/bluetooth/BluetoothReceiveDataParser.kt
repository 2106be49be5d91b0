/*
 * Listens for notifications on one BLE characteristic and reassembles the packets into a JSON
 * string, which it hands to BluetoothReceiveUtil along with a message-type byte. Byte 2 of each
 * packet picks the framing: the old one appends whole packets between a start and an end marker,
 * and the new one, used for the Wi-Fi list message, stores payloads by index and checks their
 * count before joining them. Both framings share this singleton's StringBuilder, and the new one
 * also its index map, so the packets of one transfer must not interleave with another's. The
 * object also parses advertisement scan records.
 */
package cn.belrafen.cinema.utils.bluetooth

import android.bluetooth.le.ScanRecord
import cn.belrafen.BleManager
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.callback.BleNotifyCallback
import cn.belrafen.cinema.utils.BleConstants
import cn.belrafen.data.BleDevice
import cn.belrafen.exception.BleException
import cn.belrafen.utils.HexUtil
import org.json.JSONObject

object BluetoothReceiveDataParser {


    val TAG = "BluetoothReceiveDataParser"

    /**
     * Packet index to payload for the new framing, filled by collectPacket and emptied on start
     * and end packets.
     */
    private val dataPkgMapLazy = lazy { HashMap<Int, ByteArray>() }

    private fun getDataPkgMap() = dataPkgMapLazy.value

    private val stringBuilderLazy = lazy { StringBuilder() }

    private fun getStringBuilder() = stringBuilderLazy.value

    /**
     * Set by initBluetoothNotify to the device whose characteristic is being listened to.
     */
    var connectedDevice: BleDevice? = null
    var deviceId :String? = null

    /**
     * 监听蓝牙数据返回
     */
    fun initBluetoothNotify(connectedDevice: BleDevice) {
        this.connectedDevice = connectedDevice
        BleManager.getInstance().notify(
            connectedDevice, BleConstants.SERVICE_UUID.toString(), BleConstants.CHARACTERISTIC_UUID.toString(),
            object : BleNotifyCallback() {
                override fun onNotifySuccess() {
                    LogUtil.d(TAG, "notify success")
                }

                override fun onNotifyFailure(exception: BleException) {
                    LogUtil.d(TAG, exception.description)
                }

                override fun onCharacteristicChanged(data: ByteArray?) {
                    if (data == null) {
                        return
                    }
                    try {
                        // A packet shorter than three bytes throws here, and that exception, like
                        // any parse or delivery error below, is caught and dropped without
                        // logging.
                        if (data[2] != BleConstants.MSG_SEND_WIFI_TO_PHONE_WIFI_LIST) {
                            parseOldBluetoothReceiveData(data)
                        } else {
                            parserBluetoothReceiveData(data)
                        }
                    } catch (e: Exception) {

                    }
                }
            })
    }

    /**
     * 1: start 数据闭包开始
     * 0: end 数据闭包结束
     *
     * 处理start, data, end
     */
    fun parseOldBluetoothReceiveData(value: ByteArray) {
        // value[0].toString() is the signed decimal text of the first byte, so 1 marks start and 0
        // marks end; any other first byte makes a data packet, whose full bytes, header included,
        // are decoded as UTF-8 and appended.
        val time = value[0].toString()
        if (time == "1") {
            getStringBuilder().clear()
        } else if (time == "0") {
            dispatchAssembled(value[2])
        } else {
            getStringBuilder().append(String(value))
        }
    }

    /**
     * 依据发送次数和数据总包数收集数据
     */
    fun parserBluetoothReceiveData(value: ByteArray) {
        // Start clears both buffers, and end assembles and then clears them whatever the outcome;
        // any other first byte is a data packet.
        val time = value[0].toString()
        when (time) {
            "1" -> {
                getDataPkgMap().clear()
                getStringBuilder().clear()
            }

            "0" -> {
                assembleAndDeliver(value)
                getDataPkgMap().clear()
                getStringBuilder().clear()
            }

            else -> {
                collectPacket(value)
            }
        }
    }


    /**
     * 按包索引号保存数据包，数据长度不对则丢弃
     */
    private fun collectPacket(value: ByteArray) {
        // Header as read here: byte 1 is the payload length, byte 3 the index, and the payload
        // starts at byte 4. A 24-byte packet whose byte 1 is 20 is kept, while byte 1 = 19 drops
        // it; bytes are signed, so a length above 127 never matches. A repeated index overwrites
        // the earlier payload.
        val header = value.take(4)
        val packetLen = header[1]
        val index = header[3]
        val payload = value.drop(4)
        LogUtil.d(TAG, String(payload.toByteArray()))
        if (packetLen.toInt() != payload.size) return
        getDataPkgMap()[index.toInt()] = payload.toByteArray()
    }


    /**
     * 数据包数量对应时按索引拼接并分发，否则请求重传
     */
    private fun assembleAndDeliver(value: ByteArray) {
        // The end packet carries the expected packet count in byte 1 and the sequence byte in byte
        // 2. With total 3 but only indices 0 and 2 stored, it sends a resend request for that
        // sequence and delivers nothing.
        val total = value[1].toInt()
        val seq = value[2]
        if (getDataPkgMap().keys.size != total) {
            BluetoothSendMessageUtil.sendDataResendRequest(seq)
            return
        }
        // Sorting the keys joins payloads in index order whatever order they arrived in.
        getDataPkgMap().keys.sorted().forEach {
            getStringBuilder().append(String(getDataPkgMap()[it]!!))
        }
        try {
            val json = getStringBuilder().toString()
            val obj = JSONObject(json)
            // A parsed object with a needResend key makes this side resend its own data for seq
            // instead of delivering it; text that is not a JSON object throws and is dropped.
            if (obj.has("needResend")) {
                BluetoothSendMessageUtil.resendData(seq)
                return
            }
            // seq is byte 2, which the routing in onCharacteristicChanged guarantees equals
            // MSG_SEND_WIFI_TO_PHONE_WIFI_LIST, so the string lands in reconnectWiFiList.
            BluetoothReceiveUtil.dealBluetoothReceiveMessage(getStringBuilder().toString(), seq)
        } catch (_: Exception) {
        }
    }

    /**
     * Old-framing delivery; the builder is not cleared here, only when the next start packet
     * arrives.
     */
    private fun dispatchAssembled(msgType: Byte) {
        try {
            val json = getStringBuilder().toString()
            LogUtil.d(TAG, json)
            BluetoothReceiveUtil.dealBluetoothReceiveMessage(getStringBuilder().toString(), msgType)
        } catch (error: Exception) {
        }
    }

    /**
     * Parses raw advertisement bytes with the platform ScanRecord parser, logs any
     * manufacturer-specific data for manufacturer ID 1 as a string, and returns the parsed record
     * either way.
     */
    fun parserScanRecordData(scanRecord: ByteArray): ScanRecord{
        val hexScanRecord = HexUtil.formatHexString(scanRecord, true)
        LogUtil.d(TAG, hexScanRecord.toString())
        val scanRecordByByte = ScanRecord.parseFromBytes(scanRecord)
        val manufacturerSpecificData = scanRecordByByte.getManufacturerSpecificData(1)
        if (manufacturerSpecificData != null) {
            val userId = String(manufacturerSpecificData)
            LogUtil.d(TAG,"userId:->$userId")
        }
        return scanRecordByByte
    }

}
