/*
 * Static helpers that turn bytes, numbers, percentages and durations into text, pull service UUIDs
 * out of Bluetooth LE advertising data, and read JSON text from the app's assets.
 * getUuidsFromRawBytes walks the advertising records and uses extractLongFromByteArray to build
 * the two little-endian halves of each 128-bit UUID. The percentage formatter reconfigures one
 * shared DecimalFormat on every call.
 */
package com.brirafen.heyjini.gaiaotau;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Utils {

    /**
     * Created with the default locale's pattern, so grouping and decimal separators follow that
     * locale; getStringForPercentage sets the fraction digits again before each use.
     */
    private static final DecimalFormat DECIMAL_FORMAT;
    private static final int BITS_IN_BYTE = 8;
    private static final int BYTES_IN_LONG = 8;

    static {
        DECIMAL_FORMAT = new DecimalFormat();
    }

    /**
     * Writes each byte as two lowercase hex digits with a trailing space, with negative bytes
     * shown unsigned: {0x0A, -1} gives "0x0a 0xff ". An empty array gives an empty string.
     */
    public static String getStringFromBytes(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        StringBuilder string = new StringBuilder(
                bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            string.append(String.format("0x%02x ", bytes[i]));
        }
        return string.toString();
    }

    /**
     * Keeps only the low 16 bits and pads to four uppercase digits: 10 gives "0x000A", 70000
     * (0x11170) gives "0x1170", and -1 gives "0xFFFF".
     */
    public static String getIntToHexadecimal(int number) {
        return String.format("0x%04X", number & 0xFFFF);
    }

    /**
     * Uses the format's default half-even rounding: 0.456 gives "0.46 %" and 12.34 gives "12.3 %".
     */
    public static String getStringForPercentage(double percentage) {
        if (percentage <= 1.0) {
            DECIMAL_FORMAT.setMaximumFractionDigits(2);
        } else {
            DECIMAL_FORMAT.setMaximumFractionDigits(1);
        }
        return DECIMAL_FORMAT.format(percentage) + " %";
    }

    /**
     * Takes milliseconds, drops any part below a second and builds h:mm:ss, padding minutes and
     * seconds but not hours. For example, 3,725,000 becomes 3725 s and 62 min, then "1:02:05",
     * while 59,000 gives "0:00:59".
     */
    public static String getStringForTime(long duration) {
        long seconds = duration / 1000;
        long minutes = seconds / 60;
        seconds -= minutes * 60;
        long hours = minutes / 60;
        minutes -= hours * 60;
        String time = String.valueOf((hours > 0) ? hours : "0");
        time = time + ":" + ((minutes < 10) ? "0" : "") + minutes;
        time = time + ":" + ((seconds < 10) ? "0" : "") + seconds;
        return time;
    }

    /**
     * 广播包格式解析类
     */
    public static List<UUID> getUuidsFromRawBytes(final byte[] advData) {
        final List<UUID> result = new ArrayList<>();
        UUID uuid;
        String uuidString;
        int index = 0;
        // Stopping one byte short of the end means the type byte at index + 1 exists whenever a
        // length byte is read.
        while (index < advData.length - 1) {
            // Length of the AD structure, including the type byte.
            int length = advData[index] & 0xff;
            if (length == 0) {
                break;
            }
            // If there are not enough bytes for the complete AD structure then
            // the block is incomplete.
            if (length > advData.length - index - 1) {
                // A truncated record throws away every UUID found so far, not just the partial
                // one.
                result.clear();
                return result;
            }
            int type = advData[index + 1];
            // Number of data bytes following the type byte.
            int remaining = length - 1;
            int offset = index + 2;
            switch (type) {
                // Incomplete or complete list of 16-bit Service UUIDs.
                case 0x02:
                case 0x03:
                // 16-bit Service Class UUIDs.
                case 0x14:
                    // Each 16-bit value is little-endian and is placed into the Bluetooth base
                    // UUID: bytes 0x34, 0x12 give "00001234-0000-1000-8000-00805f9b34fb". An odd
                    // leftover byte is skipped.
                    while (remaining >= 2) {
                        uuidString = String
                                .format("%08x-0000-1000-8000-00805f9b34fb",
                                        (advData[offset + 1] & 0xff) << 8
                                                | (advData[offset] & 0xff));
                        uuid = UUID.fromString(uuidString);

                        result.add(uuid);

                        offset += 2;
                        remaining -= 2;
                    }

                    break;
                // Incomplete or complete list of 128-bit Service UUIDs.
                case 0x06:
                case 0x07:
                    // The first eight bytes, read with reverse set, form the low half and the next
                    // eight form the high half; fewer than 16 leftover bytes are skipped.
                    while (remaining >= 16) {
                        long leastSignificantBits = extractLongFromByteArray(advData,
                                offset, 8, true);
                        long mostSignificantBits = extractLongFromByteArray(advData,
                                offset + 8, 8, true);
                        uuid = new UUID(mostSignificantBits, leastSignificantBits);
                        result.add(uuid);

                        offset += 16;
                        remaining -= 16;
                    }

                    break;
                default:
                    break;
            }
            // Steps over the length byte plus the length bytes it counts, landing on the next
            // record's length byte.
            index += length + 1;
        }
        return result;
    }

    /**
     * 从byte数组中取long数值
     *
     * @param src     byte数组
     * @param offset  从数组的第offset位开始
     * @param length  offset后的几个位是需要转换为long的，不能超过8
     * @param reverse 为true时数组中靠后的字节为高位
     * @return long数值
     */
    private static long extractLongFromByteArray(final byte[] src,
                                                 final int offset, final int length, boolean reverse) {
        // A length of 0 passes this check and returns 0, since neither loop runs.
        if ((length < 0) | (length > BYTES_IN_LONG)) {
            throw new IndexOutOfBoundsException(
                    "Length must be between 0 and 8");
        }

        long result = 0;

        // Index of msb of value
        int nBitPos = (length - 1) * BITS_IN_BYTE;
        // With reverse set, the last byte of the range gets the top shift, so {0x01, 0x02} at
        // length 2 gives 0x0201; without it, the first byte is highest and the result is 0x0102.
        if (reverse) {
            // LSD first
            for (int i = offset + length - 1; i >= offset; i--) {
                result |= ((((long) src[i]) & 0xFF) << nBitPos);
                nBitPos -= BITS_IN_BYTE;
            }
        } else {
            // MSD first

            for (int i = offset; i < offset + length; i++) {
                result |= ((((long) src[i]) & 0xFF) << nBitPos);
                nBitPos -= BITS_IN_BYTE;
            }
        }

        return result;
    }


    /**
     * 从assets文本中获取设置数据
     */
    public static String loadSettingFromAsset(Context context) {
        // Opens setting/app_setting.json under assets, sizes a buffer from available(), fills it
        // with one read and decodes it as UTF-8; an IOException is printed and null is returned.
        String result = null;
        try {
            InputStream is = context.getAssets().open("setting" + File.separator + "app_setting.json");
            int lenght = is.available();
            byte[] buffer = new byte[lenght];
            is.read(buffer);
            is.close();
            result = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 从assets中获取jini内容默认数据
     */
    public static String loadHJContentsFromAsset(Context context) {
        // Same steps as loadSettingFromAsset, for setting/hjcontents.json.
        String result = null;
        try {
            InputStream is = context.getAssets().open("setting" + File.separator + "hjcontents.json");
            int lenght = is.available();
            byte[] buffer = new byte[lenght];
            is.read(buffer);
            is.close();
            result = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 从assets中获取jini连接的默认数据
     */
    public static String loadHJConnectionsFromAsset(Context context) {
        // Same steps again, for setting/hjconnections.json; returns null when the asset cannot be
        // opened or read.
        String result = null;
        try {
            InputStream is = context.getAssets().open("setting" + File.separator + "hjconnections.json");
            int lenght = is.available();
            byte[] buffer = new byte[lenght];
            is.read(buffer);
            is.close();
            result = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

}
