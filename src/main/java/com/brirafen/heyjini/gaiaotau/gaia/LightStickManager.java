/*
 * Builds short byte frames for a connected device and passes each one to a
 * LightStickManagerListener, which does the actual transmission. Frames received from the device
 * come back through onReceiveLightStickPacket and go to the same listener without being parsed.
 * There are two frame styles. One is 0xFF, a command byte, a length byte, the payload and a 0xFF
 * trailer. The other has the same head but ends with a checksum byte from CRC. The C5, C7 and C9
 * methods and their zero variants cut a comma-separated control string into three consecutive
 * slices, using counts read from the product's "#"-separated control_format setting. The GAIA
 * hooks inherited from GaiaManager are stubs, so all traffic runs through the listener.
 */
package com.brirafen.heyjini.gaiaotau.gaia;

import android.content.Context;
import android.util.Log;

import com.brirafen.heyjini.Helper.GeneralHelper;
import com.brirafen.heyjini.Helper.ServerSettingParser;
import com.brirafen.heyjini.Stadium.StadiumActivity;
import com.qualcomm.libraries.gaia.GaiaManager;
import com.qualcomm.libraries.gaia.packets.GaiaPacket;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Each request method builds a new buffer on every call and keeps no reference to it after handing
 * it to the listener, so the request methods can be called in any order and repeated freely.
 */
public class LightStickManager extends GaiaManager {

    /**
     * The listener of the manager.
     */
    private final LightStickManagerListener mListener;
    /**
     * The context.
     */
    private final Context mContext;

    private int sector = 0;
    private int row = 0;
    private int seat = 0;

    /**
     * Constructor
     *
     * @param listener The LightStickManagerListener implementation.
     */
    public LightStickManager(LightStickManagerListener listener, Context context) {
        super(0);
        mListener = listener;
        mContext = context;
    }

    public void setSeatData(int sector, int row, int seat) {
        this.sector = sector;
        this.row = row;
        this.seat = seat;
    }


    /**
     * Empty-payload frame of four bytes: header, command 0xB2, length 0 and trailer. requestB3,
     * requestB7 and requestLedOff build the same shape with their own command byte.
     */
    public void requestB2() {
        byte[] mBuffer = new byte[]{(byte) 0xFF, (byte) 0xB2, (byte) 0x00, (byte) 0xFF};

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(mBuffer, false);
        }
    }

    public void requestB3() {
        byte[] mBuffer = new byte[]{(byte) 0xFF, (byte) 0xB3, (byte) 0x00, (byte) 0xFF};

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(mBuffer, false);
        }
    }

    /**
     * The first four bytes match the other empty-payload frames, FF B4 00 FF. Two further zero
     * bytes follow the 0xFF, so this frame is six bytes long even though its length byte says 0.
     */
    public void requestB4() {
        byte[] mBuffer = new byte[]{(byte) 0xFF, (byte) 0xB4, (byte) 0x00, (byte) 0xFF, (byte) 0x00, (byte) 0x00};

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(mBuffer, false);
        }
    }

    public void requestB7() {
        byte[] mBuffer = new byte[]{(byte) 0xFF, (byte) 0xB7, (byte) 0x00, (byte) 0xFF};

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(mBuffer, false);
        }
    }


    public void requestLedOff() {
        byte[] mBuffer = new byte[]{(byte) 0xFF, (byte) 0xA2, (byte) 0x00, (byte) 0xFF};

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(mBuffer, false);
        }
    }

    /**
     * Same frame as requestColor except that the second payload byte is 2 instead of 1. The value
     * keeps only its low eight bits, so 300 goes out as 44.
     */
    public void requestA5(int value) {
        byte[] mBuffer = new byte[]{(byte) 0xFF, (byte) 0xA5, (byte) 0x02, (byte) value, (byte) 2, (byte) 0xFF};

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(mBuffer, false);
        }
    }


    /**
     * First of a pair of 0xAD frames with three payload bytes: 1 followed by two zeros here, and 2
     * followed by the two pin bytes in requestADConfirm.
     */
    public void requestADReg() {
        byte[] mBuffer = new byte[]{(byte) 0xFF, (byte) 0xAD, (byte) 0x03, (byte) 1, (byte) 0, (byte) 0, (byte) 0xFF};

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(mBuffer, false);
        }
    }

    /**
     * Each pin keeps only its low eight bits when cast, so a pin of 256 is sent as 0. The frame is
     * logged before sending whether or not a listener exists.
     */
    public void requestADConfirm(int pin1, int pin2) {
        byte[] mBuffer = new byte[]{(byte) 0xFF, (byte) 0xAD, (byte) 0x03, (byte) 2, (byte) pin1, (byte) pin2, (byte) 0xFF};
        // The capacity is only a starting size; the builder grows as the three-character entries
        // are appended.
        StringBuilder stringBuffer = new StringBuilder(mBuffer.length);
        // Each non-pin byte is formatted as two unsigned hex digits, so the log reads "FF AD 03 02
        // ** ** FF " whatever the pins are.
        for (int i = 0; i < mBuffer.length; i++) {
            // the pin bytes are masked in the log
            if (i == 4 || i == 5)
                stringBuffer.append("** ");
            else
                stringBuffer.append(String.format("%02X ", mBuffer[i]));
        }

        Log.d("문자열", "send requestADConfirm = " + stringBuffer.toString());

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(mBuffer, false);
        }
    }


    /**
     * requestC3, requestC6, requestC8 and requestCA each send a four-byte frame with no payload,
     * differing only in the command byte.
     */
    public void requestC3() {
        byte[] mBuffer = new byte[]{(byte) 0xFF, (byte) 0xC3, (byte) 0x00, (byte) 0xFF};
        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(mBuffer, false);
        }
    }

    public void requestC6() {
        byte[] mBuffer = new byte[]{(byte) 0xFF, (byte) 0xC6, (byte) 0x00, (byte) 0xFF};
        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(mBuffer, false);
        }
    }

    public void requestC8() {
        byte[] mBuffer = new byte[]{(byte) 0xFF, (byte) 0xC8, (byte) 0x00, (byte) 0xFF};
        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(mBuffer, false);
        }
    }

    public void requestCA() {
        byte[] mBuffer = new byte[]{(byte) 0xFF, (byte) 0xCA, (byte) 0x00, (byte) 0xFF};
        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(mBuffer, false);
        }
    }


    /**
     * Returns a new array holding text[start] up to text[end - 1]; the input is not changed.
     * Arrays.copyOfRange pads with nulls when end is past the array, throws
     * ArrayIndexOutOfBoundsException when start is past it, and throws IllegalArgumentException
     * when start > end.
     */
    public String[] subArray(String[] text, int start, int end) {
        return Arrays.copyOfRange(text, start, end);
    }

    /**
     * Sends the first slice of the reordered control data as a 0xC5 frame. requestC7 and requestC9
     * send the next two slices, so running all three with the same data and settings covers
     * consecutive positions.
     */
    public void requestC5(StadiumActivity.ConcertAllData concertAllData) {
        String controlData = concertAllData.getControlDataOrignal();
        // String.split drops trailing empty fields, and an empty control string yields one empty
        // field, which Integer.parseInt rejects later with NumberFormatException.
        String[] co_elements = controlData.split(",");

        // The model name and group name together pick the product settings entry; the same lookup
        // is repeated in each control-data method.
        String sendType = GeneralHelper.getInstance(mContext).connectedModelName.valueOf();
        String kpop_group_name = GeneralHelper.getInstance(mContext).getKPOPGroupName();
        HashMap<String, Object> product_settings_map = ServerSettingParser.getInstance().getProductSetting(kpop_group_name, sendType);
        // With an empty settings map the method returns without sending anything and without
        // reporting it.
        if (product_settings_map.size() > 0) {

            // If the map has no "control_format" entry the cast gives null and the split below
            // throws NullPointerException.
            String control_format = (String) product_settings_map.get("control_format");

            // Fields 1, 2 and 3 are the sizes of the C5, C7 and C9 slices and field 4 is the
            // ordering flag. With "0#5#4#3#1", C5 takes indices 0..4, C7 takes 5..8 and C9 takes
            // 9..11. At least five fields are needed or the index below throws
            // ArrayIndexOutOfBoundsException.
            String[] control_format_list = control_format.split("#");

            // The date index is narrowed to one byte before being passed on, so only its low eight
            // bits reach orderingControlData.
            byte updateIndex = (byte) concertAllData.getDateIndex();

            // Only the exact value 1 gives true for the ordering flag; any other integer gives
            // false, and a non-integer field throws NumberFormatException.
            int order = Integer.parseInt(control_format_list[4]);

            // Reordering happens before slicing, so the slice positions below refer to the
            // reordered array, not to the original string order.
            co_elements = ServerSettingParser.getInstance().orderingControlData(co_elements, updateIndex, order == 1);

            Integer.parseInt(control_format_list[0]);
            int last_co_data_index = Integer.parseInt(control_format_list[1]);

            int start = 0;
            // The end is exclusive, so this sends the field 1 values before C7's, from index 0.
            // With field 1 = 5, that is indices 0..4.
            int end = last_co_data_index;
            co_elements = subArray(co_elements, start, end);


            // Four framing bytes (header, command, length and trailer) plus one byte per selected
            // value.
            byte[] mBuffer = new byte[4 + co_elements.length];
            mBuffer[0] = (byte) 0xFF;
            mBuffer[1] = (byte) 0xC5;
            // The length byte is the slice size narrowed to a byte, so a slice of 256 values would
            // be announced as 0.
            mBuffer[2] = (byte) co_elements.length;

            for (int i = 0; i < co_elements.length; i++) {
                // Each value keeps its low eight bits, so "255" and "-1" both become 0xFF. A null
                // left by copyOfRange padding makes Integer.parseInt throw NumberFormatException,
                // so the string must have at least field 1 values.
                mBuffer[i + 3] = (byte) Integer.parseInt(co_elements[i]);
            }
            mBuffer[3 + co_elements.length] = (byte) 0xFF;

            if (this.mListener != null) {
                this.mListener.sendLightStickPacket(mBuffer, false);
            }
        }
    }

    /**
     * Sends the second slice as a 0xC7 frame, starting exactly where requestC5's slice ends and
     * taking field 2 values.
     */
    public void requestC7(StadiumActivity.ConcertAllData concertAllData) {
        String controlData = concertAllData.getControlDataOrignal();
        String[] co_elements = controlData.split(",");

        String sendType = GeneralHelper.getInstance(mContext).connectedModelName.valueOf();
        String kpop_group_name = GeneralHelper.getInstance(mContext).getKPOPGroupName();
        HashMap<String, Object> product_settings_map = ServerSettingParser.getInstance().getProductSetting(kpop_group_name, sendType);
        if (product_settings_map.size() > 0) {

            byte updateIndex = (byte) concertAllData.getDateIndex();
            String control_format = (String) product_settings_map.get("control_format");

            String[] control_format_list = control_format.split("#");

            int order = Integer.parseInt(control_format_list[4]);

            co_elements = ServerSettingParser.getInstance().orderingControlData(co_elements, updateIndex, order == 1);

            Integer.parseInt(control_format_list[0]);
            int last_co_data_index = Integer.parseInt(control_format_list[1]);
            int limit_co_data_index = Integer.parseInt(control_format_list[2]);

            // start equals field 1, because the minus one and plus one cancel. With "0#5#4#3#1",
            // start is 5 and end is 9, so indices 5..8 are sent.
            int start = last_co_data_index - 1 + 1;
            int end = limit_co_data_index + start;
            co_elements = subArray(co_elements, start, end);


            byte[] mBuffer = new byte[4 + co_elements.length];
            mBuffer[0] = (byte) 0xFF;
            mBuffer[1] = (byte) 0xC7;
            mBuffer[2] = (byte) co_elements.length;

            for (int i = 0; i < co_elements.length; i++) {
                mBuffer[i + 3] = (byte) Integer.parseInt(co_elements[i]);
            }
            mBuffer[3 + co_elements.length] = (byte) 0xFF;

            if (this.mListener != null) {
                this.mListener.sendLightStickPacket(mBuffer, false);
            }
        }
    }

    /**
     * Sends the third slice as a 0xC9 frame, starting after both earlier slices and taking field 3
     * values.
     */
    public void requestC9(StadiumActivity.ConcertAllData concertAllData) {
        String controlData = concertAllData.getControlDataOrignal();
        String[] co_elements = controlData.split(",");

        String sendType = GeneralHelper.getInstance(mContext).connectedModelName.valueOf();
        String kpop_group_name = GeneralHelper.getInstance(mContext).getKPOPGroupName();
        HashMap<String, Object> product_settings_map = ServerSettingParser.getInstance().getProductSetting(kpop_group_name, sendType);
        if (product_settings_map.size() > 0) {

            byte updateIndex = (byte) concertAllData.getDateIndex();

            String control_format = (String) product_settings_map.get("control_format");

            String[] control_format_list = control_format.split("#");

            int order = Integer.parseInt(control_format_list[4]);

            co_elements = ServerSettingParser.getInstance().orderingControlData(co_elements, updateIndex, order == 1);

            Integer.parseInt(control_format_list[0]);
            // start is field 1 plus field 2. With "0#5#4#3#1", that is 9, end becomes 12, and
            // indices 9..11 are sent.
            int last_co_data_index = Integer.parseInt(control_format_list[1]) + Integer.parseInt(control_format_list[2]);
            int limit_co_data_index = Integer.parseInt(control_format_list[3]);

            int start = last_co_data_index - 1 + 1;
            int end = limit_co_data_index + start;
            co_elements = subArray(co_elements, start, end);


            byte[] mBuffer = new byte[4 + co_elements.length];
            mBuffer[0] = (byte) 0xFF;
            mBuffer[1] = (byte) 0xC9;
            mBuffer[2] = (byte) co_elements.length;

            for (int i = 0; i < co_elements.length; i++) {
                mBuffer[i + 3] = (byte) Integer.parseInt(co_elements[i]);
            }
            mBuffer[3 + co_elements.length] = (byte) 0xFF;

            if (this.mListener != null) {
                this.mListener.sendLightStickPacket(mBuffer, false);
            }
        }
    }


    /**
     * Builds the same 0xC5 frame shape as requestC5, but every payload byte is 0. The slice only
     * decides how many zeros are sent, and the elements are never parsed, so they need not be
     * numeric.
     */
    public void requestZeroC5(StadiumActivity.ConcertAllData concertAllData) {
        String controlData = concertAllData.getControlDataOrignal();
        String[] co_elements = controlData.split(",");

        String sendType = GeneralHelper.getInstance(mContext).connectedModelName.valueOf();
        String kpop_group_name = GeneralHelper.getInstance(mContext).getKPOPGroupName();
        HashMap<String, Object> product_settings_map = ServerSettingParser.getInstance().getProductSetting(kpop_group_name, sendType);
        if (product_settings_map.size() > 0) {

            byte updateIndex = (byte) concertAllData.getDateIndex();
            String control_format = (String) product_settings_map.get("control_format");

            String[] control_format_list = control_format.split("#");

            int order = Integer.parseInt(control_format_list[4]);

            co_elements = ServerSettingParser.getInstance().orderingControlData(co_elements, updateIndex, order == 1);

            Integer.parseInt(control_format_list[0]);
            int last_co_data_index = Integer.parseInt(control_format_list[1]);
            Integer.parseInt(control_format_list[2]);

            int start = 0;
            // Here end is field 1 minus one. With field 1 = 5 the slice is indices 0..3, so four
            // zero bytes are sent where requestC5 sends five values. A field 1 of 0 gives end -1,
            // and copyOfRange throws IllegalArgumentException.
            int end = last_co_data_index - 1;
            co_elements = subArray(co_elements, start, end);

            byte[] mBuffer = new byte[4 + co_elements.length];
            mBuffer[0] = (byte) 0xFF;
            mBuffer[1] = (byte) 0xC5;
            mBuffer[2] = (byte) co_elements.length;

            for (int i = 0; i < co_elements.length; i++) {
                // The slice contents are ignored; only co_elements.length matters, and it also
                // fills the length byte above.
                mBuffer[i + 3] = (byte) 0;
            }
            mBuffer[3 + co_elements.length] = (byte) 0xFF;

            if (this.mListener != null) {
                this.mListener.sendLightStickPacket(mBuffer, false);
            }
        }
    }

    /**
     * Zero-payload counterpart of requestC7, using the same settings lookup and reordering before
     * it counts the slice.
     */
    public void requestZeroC7(StadiumActivity.ConcertAllData concertAllData) {
        String controlData = concertAllData.getControlDataOrignal();
        String[] co_elements = controlData.split(",");

        String sendType = GeneralHelper.getInstance(mContext).connectedModelName.valueOf();
        String kpop_group_name = GeneralHelper.getInstance(mContext).getKPOPGroupName();
        HashMap<String, Object> product_settings_map = ServerSettingParser.getInstance().getProductSetting(kpop_group_name, sendType);
        if (product_settings_map.size() > 0) {

            byte updateIndex = (byte) concertAllData.getDateIndex();
            String control_format = (String) product_settings_map.get("control_format");

            String[] control_format_list = control_format.split("#");

            int order = Integer.parseInt(control_format_list[4]);

            co_elements = ServerSettingParser.getInstance().orderingControlData(co_elements, updateIndex, order == 1);

            Integer.parseInt(control_format_list[0]);
            int last_co_data_index = Integer.parseInt(control_format_list[1]);
            int limit_co_data_index = Integer.parseInt(control_format_list[2]);

            // start is field 1 minus one. With "0#5#4#3#1", start is 4 and end is 8, so the slice
            // is indices 4..7 and four zeros are sent, the same count requestC7 sends.
            int start = last_co_data_index - 1;
            int end = limit_co_data_index + start;
            co_elements = subArray(co_elements, start, end);


            byte[] mBuffer = new byte[4 + co_elements.length];
            mBuffer[0] = (byte) 0xFF;
            mBuffer[1] = (byte) 0xC7;
            mBuffer[2] = (byte) co_elements.length;

            for (int i = 0; i < co_elements.length; i++) {
                mBuffer[i + 3] = (byte) 0;
            }
            mBuffer[3 + co_elements.length] = (byte) 0xFF;

            if (this.mListener != null) {
                this.mListener.sendLightStickPacket(mBuffer, false);
            }
        }
    }

    /**
     * Zero-payload counterpart of requestC9; only the size of the computed slice reaches the
     * frame.
     */
    public void requestZeroC9(StadiumActivity.ConcertAllData concertAllData) {
        String controlData = concertAllData.getControlDataOrignal();
        String[] co_elements = controlData.split(",");

        String sendType = GeneralHelper.getInstance(mContext).connectedModelName.valueOf();
        String kpop_group_name = GeneralHelper.getInstance(mContext).getKPOPGroupName();
        HashMap<String, Object> product_settings_map = ServerSettingParser.getInstance().getProductSetting(kpop_group_name, sendType);
        if (product_settings_map.size() > 0) {

            byte updateIndex = (byte) concertAllData.getDateIndex();
            String control_format = (String) product_settings_map.get("control_format");

            String[] control_format_list = control_format.split("#");

            int order = Integer.parseInt(control_format_list[4]);

            co_elements = ServerSettingParser.getInstance().orderingControlData(co_elements, updateIndex, order == 1);

            Integer.parseInt(control_format_list[0]);
            int last_co_data_index = Integer.parseInt(control_format_list[1]) + Integer.parseInt(control_format_list[2]);
            int limit_co_data_index = Integer.parseInt(control_format_list[3]);

            // With "0#5#4#3#1", start is 9 - 1 = 8 and end is 11, so three zero bytes are sent,
            // the same count requestC9 sends. The string still needs at least 8 fields or
            // copyOfRange throws.
            int start = last_co_data_index - 1;
            int end = limit_co_data_index + start;
            co_elements = subArray(co_elements, start, end);


            byte[] mBuffer = new byte[4 + co_elements.length];
            mBuffer[0] = (byte) 0xFF;
            mBuffer[1] = (byte) 0xC9;
            mBuffer[2] = (byte) co_elements.length;

            for (int i = 0; i < co_elements.length; i++) {
                mBuffer[i + 3] = (byte) 0;
            }
            mBuffer[3 + co_elements.length] = (byte) 0xFF;

            if (this.mListener != null) {
                this.mListener.sendLightStickPacket(mBuffer, false);
            }
        }
    }


    /**
     * The first frame, FF A5 02 00 01 FF, is byte for byte what requestColor(0) sends. The two
     * frames go out in this order, each behind its own listener null check.
     */
    public void requestLedOn() {
        byte[] mBuffer = new byte[]{(byte) 0xFF, (byte) 0xA5, (byte) 0x02, (byte) 0, (byte) 1, (byte) 0xFF};

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(mBuffer, false);
        }

        // the brightness packet gets its own five-byte buffer, so the first packet stays as sent
        mBuffer = new byte[5];
        mBuffer[0] = (byte) 0xFF;
        mBuffer[1] = (byte) 0xA3;
        mBuffer[2] = (byte) 0x01;
        mBuffer[3] = (byte) 9;
        mBuffer[4] = (byte) 0xFF;

        // This second send passes the 0xA3 brightness frame, as requestBrightness(9) builds it.
        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(mBuffer, false);
        }
    }

    /**
     * One of a family of 0xA4 frames with a single mode byte: requestParty sends 1, requestTherapy
     * 2, requestCandle 4, requestTwoColor 5, and the three rainbow methods 6, 7 and 8.
     */
    public void requestParty() {
        byte[] mBuffer = new byte[]{(byte) 0xFF, (byte) 0xA4, (byte) 0x01, (byte) 1, (byte) 0xFF};

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(mBuffer, false);
        }
    }

    public void requestTherapy() {
        byte[] mBuffer = new byte[]{(byte) 0xFF, (byte) 0xA4, (byte) 0x01, (byte) 2, (byte) 0xFF};

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(mBuffer, false);
        }
    }

    public void requestTwoColor() {
        byte[] mBuffer = new byte[]{(byte) 0xFF, (byte) 0xA4, (byte) 0x01, (byte) 0x05, (byte) 0xFF};

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(mBuffer, false);
        }
    }

    public void requestCandle() {
        byte[] mBuffer = new byte[]{(byte) 0xFF, (byte) 0xA4, (byte) 0x01, (byte) 0x04, (byte) 0xFF};

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(mBuffer, false);
        }
    }


    public void requestRainbow() {
        byte[] mBuffer = new byte[]{(byte) 0xFF, (byte) 0xA4, (byte) 0x01, (byte) 0x06, (byte) 0xFF};

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(mBuffer, false);
        }
    }

    public void requestRainbow1() {
        byte[] mBuffer = new byte[]{(byte) 0xFF, (byte) 0xA4, (byte) 0x01, (byte) 0x07, (byte) 0xFF};

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(mBuffer, false);
        }
    }

    public void requestRainbow2() {
        byte[] mBuffer = new byte[]{(byte) 0xFF, (byte) 0xA4, (byte) 0x01, (byte) 0x08, (byte) 0xFF};

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(mBuffer, false);
        }
    }


    /**
     * Each channel keeps its low eight bits, so values from 128 to 255 are sent unchanged on the
     * wire even though the Java bytes are negative.
     */
    public void requestRGB(int r, int g, int b) {
        byte[] mBuffer = new byte[]{(byte) 0xFF, (byte) 0xA9, (byte) 0x03, (byte) r, (byte) g, (byte) b, (byte) 0xFF};

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(mBuffer, false);
        }
    }

    /**
     * requestE1 to requestE4 and requestE6 share this layout, with length 4 followed by r, g, b
     * and s; they differ only in the command byte.
     */
    public void requestE1(int r, int g, int b, int s) {
        byte[] mBuffer = new byte[]{(byte) 0xFF, (byte) 0xE1, (byte) 0x04, (byte) r, (byte) g, (byte) b, (byte) s, (byte) 0xFF};

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(mBuffer, false);
        }

    }

    public void requestE2(int r, int g, int b, int s) {
        byte[] mBuffer = new byte[]{(byte) 0xFF, (byte) 0xE2, (byte) 0x04, (byte) r, (byte) g, (byte) b, (byte) s, (byte) 0xFF};

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(mBuffer, false);
        }

    }

    public void requestE3(int r, int g, int b, int s) {
        byte[] mBuffer = new byte[]{(byte) 0xFF, (byte) 0xE3, (byte) 0x04, (byte) r, (byte) g, (byte) b, (byte) s, (byte) 0xFF};

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(mBuffer, false);
        }

    }

    public void requestE4(int r, int g, int b, int s) {
        byte[] mBuffer = new byte[]{(byte) 0xFF, (byte) 0xE4, (byte) 0x04, (byte) r, (byte) g, (byte) b, (byte) s, (byte) 0xFF};

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(mBuffer, false);
        }

    }

    /**
     * Single payload byte; t keeps only its low eight bits.
     */
    public void requestE5(int t) {
        byte[] mBuffer = new byte[]{(byte) 0xFF, (byte) 0xE5, (byte) 1, (byte) t, (byte) 0xFF};

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(mBuffer, false);
        }

    }

    public void requestE6(int r, int g, int b, int s) {
        byte[] mBuffer = new byte[]{(byte) 0xFF, (byte) 0xE6, (byte) 0x04, (byte) r, (byte) g, (byte) b, (byte) s, (byte) 0xFF};

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(mBuffer, false);
        }

    }

    /**
     * The value is the first payload byte and the second is fixed at 1; requestA5 builds the same
     * frame with 2.
     */
    public void requestColor(int value) {
        byte[] mBuffer = new byte[]{(byte) 0xFF, (byte) 0xA5, (byte) 0x02, (byte) value, (byte) 1, (byte) 0xFF};

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(mBuffer, false);
        }
    }

    /**
     * Same bytes as the second frame of requestLedOn when value is 9. It uses the 0xFF trailer,
     * unlike the checksummed 0xA3 frames further down.
     */
    public void requestBrightness(int value) {
        byte[] mBuffer = new byte[]{(byte) 0xFF, (byte) 0xA3, (byte) 0x01, (byte) value, (byte) 0xFF};

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(mBuffer, false);
        }

    }

    /**
     * Sends the string's bytes as they are, with no header, length, trailer or checksum.
     * String.getBytes() uses the platform default charset, and a null value throws
     * NullPointerException.
     */
    public void requestChangeDfuMode(String value) {
        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(value.getBytes(), false);
        }
    }

    /**
     * Sends values 0 to 13 of the comma separated data as an 0xE7 packet.
     */
    public void requestE7(String value, int rgb_value_length) {
        // The chunk is always 14 entries. If the string has fewer than 14 fields, copyOfRange pads
        // with nulls and Integer.parseInt throws NumberFormatException.
        String[] array_string = value.split(",");
        array_string = subArray(array_string, 0, 14);

        byte[] mBuffer = new byte[4 + array_string.length];
        mBuffer[0] = (byte) 0xFF;
        mBuffer[1] = (byte) 0xE7;
        // Unlike the C5 family, the length byte is the caller's rgb_value_length and not the
        // number of values in the frame, which is always 14 here.
        mBuffer[2] = (byte) rgb_value_length;

        for (int i = 0; i < array_string.length; i++) {
            mBuffer[i + 3] = (byte) Integer.parseInt(array_string[i]);
        }
        mBuffer[3 + array_string.length] = (byte) 0xFF;

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(mBuffer, false);
        }
    }

    /**
     * Second chunk, fields 14..27. Each chunk method splits the full string again, so the caller
     * passes the same value to each one in turn.
     */
    public void requestE8(String value, int rgb_value_length) {
        String[] array_string = value.split(",");
        array_string = subArray(array_string, 14, 28);

        byte[] mBuffer = new byte[4 + array_string.length];
        mBuffer[0] = (byte) 0xFF;
        mBuffer[1] = (byte) 0xE8;
        mBuffer[2] = (byte) rgb_value_length;

        for (int i = 0; i < array_string.length; i++) {
            mBuffer[i + 3] = (byte) Integer.parseInt(array_string[i]);
        }
        mBuffer[3 + array_string.length] = (byte) 0xFF;

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(mBuffer, false);
        }
    }

    /**
     * Third chunk, fields 28..41, sent with command 0xE9.
     */
    public void requestE9(String value, int rgb_value_length) {
        String[] array_string = value.split(",");
        array_string = subArray(array_string, 28, 42);

        byte[] mBuffer = new byte[4 + array_string.length];
        mBuffer[0] = (byte) 0xFF;
        mBuffer[1] = (byte) 0xE9;
        mBuffer[2] = (byte) rgb_value_length;

        for (int i = 0; i < array_string.length; i++) {
            mBuffer[i + 3] = (byte) Integer.parseInt(array_string[i]);
        }
        mBuffer[3 + array_string.length] = (byte) 0xFF;

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(mBuffer, false);
        }
    }

    /**
     * Fourth chunk, fields 42..55, sent with command 0xEA.
     */
    public void requestEA(String value, int rgb_value_length) {
        String[] array_string = value.split(",");
        array_string = subArray(array_string, 42, 56);

        byte[] mBuffer = new byte[4 + array_string.length];
        mBuffer[0] = (byte) 0xFF;
        mBuffer[1] = (byte) 0xEA;
        mBuffer[2] = (byte) rgb_value_length;

        for (int i = 0; i < array_string.length; i++) {
            mBuffer[i + 3] = (byte) Integer.parseInt(array_string[i]);
        }
        mBuffer[3 + array_string.length] = (byte) 0xFF;

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(mBuffer, false);
        }
    }

    /**
     * Fifth chunk, fields 56..69, sent with command 0xEB.
     */
    public void requestEB(String value, int rgb_value_length) {
        String[] array_string = value.split(",");
        array_string = subArray(array_string, 56, 70);

        byte[] mBuffer = new byte[4 + array_string.length];
        mBuffer[0] = (byte) 0xFF;
        mBuffer[1] = (byte) 0xEB;
        mBuffer[2] = (byte) rgb_value_length;

        for (int i = 0; i < array_string.length; i++) {
            mBuffer[i + 3] = (byte) Integer.parseInt(array_string[i]);
        }
        mBuffer[3 + array_string.length] = (byte) 0xFF;

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(mBuffer, false);
        }
    }

    /**
     * Sixth chunk, fields 70..83, sent with command 0xEC.
     */
    public void requestEC(String value, int rgb_value_length) {
        String[] array_string = value.split(",");
        array_string = subArray(array_string, 70, 84);

        byte[] mBuffer = new byte[4 + array_string.length];
        mBuffer[0] = (byte) 0xFF;
        mBuffer[1] = (byte) 0xEC;
        mBuffer[2] = (byte) rgb_value_length;

        for (int i = 0; i < array_string.length; i++) {
            mBuffer[i + 3] = (byte) Integer.parseInt(array_string[i]);
        }
        mBuffer[3 + array_string.length] = (byte) 0xFF;

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(mBuffer, false);
        }
    }

    /**
     * Seventh chunk, fields 84..97, sent with command 0xED.
     */
    public void requestED(String value, int rgb_value_length) {
        String[] array_string = value.split(",");
        array_string = subArray(array_string, 84, 98);

        byte[] mBuffer = new byte[4 + array_string.length];
        mBuffer[0] = (byte) 0xFF;
        mBuffer[1] = (byte) 0xED;
        mBuffer[2] = (byte) rgb_value_length;

        for (int i = 0; i < array_string.length; i++) {
            mBuffer[i + 3] = (byte) Integer.parseInt(array_string[i]);
        }
        mBuffer[3 + array_string.length] = (byte) 0xFF;

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(mBuffer, false);
        }
    }

    /**
     * Last chunk: only fields 98 and 99. Together requestE7 to requestEE cover fields 0..99
     * without gaps. A string with fewer than 98 fields makes copyOfRange throw
     * ArrayIndexOutOfBoundsException.
     */
    public void requestEE(String value, int rgb_value_length) {
        String[] array_string = value.split(",");
        array_string = subArray(array_string, 98, 100);

        byte[] mBuffer = new byte[4 + array_string.length];
        mBuffer[0] = (byte) 0xFF;
        mBuffer[1] = (byte) 0xEE;
        mBuffer[2] = (byte) rgb_value_length;

        for (int i = 0; i < array_string.length; i++) {
            mBuffer[i + 3] = (byte) Integer.parseInt(array_string[i]);
        }
        mBuffer[3 + array_string.length] = (byte) 0xFF;

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(mBuffer, false);
        }
    }

    /**
     * Empty-payload 0xEF frame with the 0xFF trailer, in the same shape as requestB2.
     */
    public void requestEF() {
        byte[] mBuffer = new byte[]{(byte) 0xFF, (byte) 0xEF, (byte) 0x00, (byte) 0xFF};

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(mBuffer, false);
        }
    }


    /**
     * First of the checksummed frames, whose last byte comes from CRC instead of 0xFF. Here FF A1
     * 00 sums to 416, the low byte is 160, and 255 - 160 = 95, so the frame is FF A1 00 5F.
     */
    public void requestGetNordicFirmwareVersionA1() {
        byte[] messageBuffer = new byte[4];
        messageBuffer[0] = (byte) 0xFF;
        messageBuffer[1] = (byte) 0xA1;
        messageBuffer[2] = (byte) 0x00;
        // The checksum slot is still 0 from the array allocation when CRC reads the buffer, so it
        // adds nothing to the sum.
        messageBuffer[3] = (byte) CRC(messageBuffer);

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(messageBuffer, false);
        }
    }


    /**
     * Builds exactly the same bytes as requestSetSaterilizeTimeCycleA3 for the same value. It also
     * shares command 0xA3 with requestBrightness, which ends in 0xFF instead of a checksum.
     */
    public void requestToothBrushA3(int value) {
        byte[] messageBuffer = new byte[5];
        messageBuffer[0] = (byte) 0xFF;
        messageBuffer[1] = (byte) 0xA3;
        messageBuffer[2] = (byte) 0x01;
        messageBuffer[3] = (byte) value; //time
        messageBuffer[4] = (byte) CRC(messageBuffer);

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(messageBuffer, false);
        }
    }


    /**
     * Byte for byte the same frame as requestGetSaterilizeTimeCycleAndTimeLenA5.
     */
    public void requestGetCleanTimeA5() {
        byte[] messageBuffer = new byte[4];
        messageBuffer[0] = (byte) 0xFF;
        messageBuffer[1] = (byte) 0xA5;
        messageBuffer[2] = (byte) 0x00;
        messageBuffer[3] = (byte) CRC(messageBuffer);

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(messageBuffer, false);
        }
    }


    /**
     * FF A7 01 07 sums to 430, whose low byte is 174, so the checksum is 255 - 174 = 81 and the
     * frame ends in 0x51.
     */
    public void requestSetVolumeMinA7() {
        byte[] messageBuffer = new byte[5];
        messageBuffer[0] = (byte) 0xFF;
        messageBuffer[1] = (byte) 0xA7;
        messageBuffer[2] = (byte) 0x01; //length
        messageBuffer[3] = (byte) 0x07; //min
        messageBuffer[4] = (byte) CRC(messageBuffer);

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(messageBuffer, false);
        }
    }

    /**
     * With 0x08 the sum is 431, the low byte is 175, and the checksum is 80 (0x50).
     */
    public void requestSetVolumeMidA7() {
        byte[] messageBuffer = new byte[5];
        messageBuffer[0] = (byte) 0xFF;
        messageBuffer[1] = (byte) 0xA7;
        messageBuffer[2] = (byte) 0x01; //length
        messageBuffer[3] = (byte) 0x08; //mid
        messageBuffer[4] = (byte) CRC(messageBuffer);

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(messageBuffer, false);
        }
    }

    /**
     * With 0x09 the sum is 432, the low byte is 176, and the checksum is 79 (0x4F).
     */
    public void requestSetVolumeMaxA7() {
        byte[] messageBuffer = new byte[5];
        messageBuffer[0] = (byte) 0xFF;
        messageBuffer[1] = (byte) 0xA7;
        messageBuffer[2] = (byte) 0x01;     //length
        messageBuffer[3] = (byte) 0x09;     //max
        messageBuffer[4] = (byte) CRC(messageBuffer);

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(messageBuffer, false);
        }
    }


    /**
     * Checksummed 0xAD frame with one payload byte. requestADReg and requestADConfirm use the same
     * command byte with three payload bytes and a 0xFF trailer.
     */
    public void requestSetSaterilizeTimeLenAD(int value) {
        byte[] messageBuffer = new byte[5];
        messageBuffer[0] = (byte) 0xFF;
        messageBuffer[1] = (byte) 0xAD;
        messageBuffer[2] = (byte) 0x01; //length
        messageBuffer[3] = (byte) value;
        messageBuffer[4] = (byte) CRC(messageBuffer);

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(messageBuffer, false);
        }
    }

    /**
     * Same layout as requestToothBrushA3: the value keeps its low eight bits and the checksum
     * covers the four bytes before it.
     */
    public void requestSetSaterilizeTimeCycleA3(int value) {
        byte[] messageBuffer = new byte[5];
        messageBuffer[0] = (byte) 0xFF;
        messageBuffer[1] = (byte) 0xA3;
        messageBuffer[2] = (byte) 0x01; //length
        messageBuffer[3] = (byte) value;
        messageBuffer[4] = (byte) CRC(messageBuffer);

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(messageBuffer, false);
        }
    }


    /**
     * Query frame with no payload; its checksum is fixed because every byte before it is constant.
     */
    public void requestGetSaterilizeTimeCycleAndTimeLenA5() {
        byte[] messageBuffer = new byte[4];
        messageBuffer[0] = (byte) 0xFF;
        messageBuffer[1] = (byte) 0xA5;
        messageBuffer[2] = (byte) 0x00;
        messageBuffer[3] = (byte) CRC(messageBuffer);

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(messageBuffer, false);
        }
    }

    /**
     * Checksummed 0xA9 query. The same command byte also starts requestRGB's frame, which has a
     * payload and a 0xFF trailer.
     */
    public void requestGetVolumeA9() {
        byte[] messageBuffer = new byte[4];
        messageBuffer[0] = (byte) 0xFF;
        messageBuffer[1] = (byte) 0xA9;
        messageBuffer[2] = (byte) 0x00;
        messageBuffer[3] = (byte) CRC(messageBuffer);

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(messageBuffer, false);
        }
    }

    /**
     * Six one-byte fields after length 6. Each argument keeps only its low eight bits, so 300
     * would be sent as 44, and the checksum is computed after all six are written.
     */
    public void requestToothBrushAB(int year, int month, int day, int hour, int minute, int second) {
        byte[] messageBuffer = new byte[10];
        messageBuffer[0] = (byte) 0xFF;
        messageBuffer[1] = (byte) 0xAB;
        messageBuffer[2] = (byte) 0x06;
        messageBuffer[3] = (byte) year;
        messageBuffer[4] = (byte) month;
        messageBuffer[5] = (byte) day;
        messageBuffer[6] = (byte) hour;
        messageBuffer[7] = (byte) minute;
        messageBuffer[8] = (byte) second;
        messageBuffer[9] = (byte) CRC(messageBuffer);

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(messageBuffer, false);
        }
    }


    /**
     * requestToothBrushAC through requestGetThirdWeekC5 are all four-byte checksummed queries with
     * no payload, differing only in the command byte.
     */
    public void requestToothBrushAC() {
        byte[] messageBuffer = new byte[4];
        messageBuffer[0] = (byte) 0xFF;
        messageBuffer[1] = (byte) 0xAC;
        messageBuffer[2] = (byte) 0x00;
        messageBuffer[3] = (byte) CRC(messageBuffer);

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(messageBuffer, false);
        }
    }

    public void requestToothBrushAF() {
        byte[] messageBuffer = new byte[4];
        messageBuffer[0] = (byte) 0xFF;
        messageBuffer[1] = (byte) 0xAF;
        messageBuffer[2] = (byte) 0x00;
        messageBuffer[3] = (byte) CRC(messageBuffer);

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(messageBuffer, false);
        }
    }

    public void requestToothBrushB1() {
        byte[] messageBuffer = new byte[4];
        messageBuffer[0] = (byte) 0xFF;
        messageBuffer[1] = (byte) 0xB1;
        messageBuffer[2] = (byte) 0x00;
        messageBuffer[3] = (byte) CRC(messageBuffer);

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(messageBuffer, false);
        }
    }


    public void requestToothBrushB3() {
        byte[] messageBuffer = new byte[4];
        messageBuffer[0] = (byte) 0xFF;
        messageBuffer[1] = (byte) 0xB3;
        messageBuffer[2] = (byte) 0x00;
        messageBuffer[3] = (byte) CRC(messageBuffer);

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(messageBuffer, false);
        }
    }

    public void requestToothBrushB5() {
        byte[] messageBuffer = new byte[4];
        messageBuffer[0] = (byte) 0xFF;
        messageBuffer[1] = (byte) 0xB5;
        messageBuffer[2] = (byte) 0x00;
        messageBuffer[3] = (byte) CRC(messageBuffer);

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(messageBuffer, false);
        }
    }

    public void requestToothBrushB7() {
        byte[] messageBuffer = new byte[4];
        messageBuffer[0] = (byte) 0xFF;
        messageBuffer[1] = (byte) 0xB7;
        messageBuffer[2] = (byte) 0x00;
        messageBuffer[3] = (byte) CRC(messageBuffer);

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(messageBuffer, false);
        }
    }

    public void requestToothBrushC1() {
        byte[] messageBuffer = new byte[4];
        messageBuffer[0] = (byte) 0xFF;
        messageBuffer[1] = (byte) 0xC1;
        messageBuffer[2] = (byte) 0x00;
        messageBuffer[3] = (byte) CRC(messageBuffer);

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(messageBuffer, false);
        }
    }

    public void requestToothBrushC3() {
        byte[] messageBuffer = new byte[4];
        messageBuffer[0] = (byte) 0xFF;
        messageBuffer[1] = (byte) 0xC3;
        messageBuffer[2] = (byte) 0x00;
        messageBuffer[3] = (byte) CRC(messageBuffer);

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(messageBuffer, false);
        }
    }

    /**
     * Shares command 0xC5 with requestC5, but this one has no payload and ends in a checksum
     * instead of 0xFF.
     */
    public void requestGetThirdWeekC5() {
        byte[] messageBuffer = new byte[4];
        messageBuffer[0] = (byte) 0xFF;
        messageBuffer[1] = (byte) 0xC5;
        messageBuffer[2] = (byte) 0x00;
        messageBuffer[3] = (byte) CRC(messageBuffer);

        if (this.mListener != null) {
            this.mListener.sendLightStickPacket(messageBuffer, false);
        }
    }

    /**
     * Sums every byte of buf as an unsigned value, including the slot the result will fill, so
     * callers must call it while that slot is still 0.
     */
    public int CRC(byte[] buf) {
        int sum = 0;
        // byte2Int makes 0xFF count as 255 rather than -1; a signed sum would give a different low
        // byte.
        for (byte b : buf) sum += byte2Int(b);

        // The result is always 0..255. Once it is stored in the last slot, the whole frame's
        // unsigned sum has 0xFF as its low byte, e.g. 416 + 95 = 511.
        return 255 - (sum & 0xFF);
    }

    /**
     * Base-class sends are passed to the listener the same way as the request methods. The method
     * reports true even when no listener is set and nothing is sent.
     */
    @Override
    protected boolean sendLightStickPacket(byte[] payload) {
        if (null != this.mListener) {
            this.mListener.sendLightStickPacket(payload, false);
        }
        return true;
    }

    /**
     * GAIA packets are not sent by this manager.
     *
     * @param message The packet to send.
     * @return always false.
     */
    @Override
    protected boolean sendGAIAPacket(byte[] message) {
        return false;
    }

    /**
     * Hands the raw bytes to the listener without checking length, framing or checksum. With no
     * listener the bytes are discarded.
     */
    public void onReceiveLightStickPacket(byte[] buffer) {
        if (null != this.mListener) {
            this.mListener.onReceiveLightStickPacket(buffer);
        }
    }

    /**
     * A packet has been received and acknowledged.
     * The operation was successfully completed.
     *
     * @param packet The amplified GAIA packet.
     */
    @Override
    protected void receiveSuccessfulAcknowledgement(GaiaPacket packet) {

    }

    /**
     * A packet has been received and the acknowledgement packet is informing that the operation
     * has not been completed.
     *
     * @param packet The amplified GAIA packet.
     */
    @Override
    protected void receiveUnsuccessfulAcknowledgement(GaiaPacket packet) {

    }

    /**
     * A packet has not received its acknowledgement packet.
     *
     * @param packet The amplified GAIA packet.
     */
    @Override
    protected void hasNotReceivedAcknowledgementPacket(GaiaPacket packet) {

    }

    /**
     * Received GAIA packets are not managed here.
     *
     * @param packet The GAIA packet to manage.
     * @return always false.
     */
    @Override
    protected boolean manageReceivedPacket(GaiaPacket packet) {
        return false;
    }

    /**
     * The packet could not be sent.
     *
     * @param packet The amplified GAIA packet.
     */
    @Override
    protected void onSendingFailed(GaiaPacket packet) {

    }


    /**
     * Masks off sign extension, so (byte) 0xA1, which is -95, gives 161.
     */
    public int byte2Int(byte bb) {
        return bb & 0xFF;
    }

    /**
     * LightStickManager Listener.
     */
    public interface LightStickManagerListener {

        /**
         * Send data to the light stick.
         *
         * @param data   The data to send.
         * @param toSent Flag passed along with the data.
         */
        boolean sendLightStickPacket(byte[] data, boolean toSent);

        /**
         * Called from onReceiveLightStickPacket with the device's bytes as received; the listener
         * is responsible for any decoding.
         */
        void onReceiveLightStickPacket(byte[] buffer);

    }
}
