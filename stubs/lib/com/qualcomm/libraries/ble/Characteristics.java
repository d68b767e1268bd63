package com.qualcomm.libraries.ble;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Qualcomm BLE library's Characteristics table (customised for this product): the
 * UUID of each characteristic OtauBleService looks for, by name. The same UUIDs are in the server
 * setting's devices[].uuid.
 */
public class Characteristics {

    private static final Map<String, UUID> CHARACTERISTICS = new HashMap<>();

    static {
        CHARACTERISTICS.put("CSR GAIA 1010 Command Endpoint", UUID.fromString("00001201-d102-11e1-9b23-00025b00a5a5"));
        CHARACTERISTICS.put("CSR GAIA 1010 Response Endpoint", UUID.fromString("00001202-d102-11e1-9b23-00025b00a5a5"));
        CHARACTERISTICS.put("CSR GAIA 1010 Data Endpoint", UUID.fromString("00001203-d102-11e1-9b23-00025b00a5a5"));
        CHARACTERISTICS.put("CSR GAIA 1020 Command Endpoint", UUID.fromString("00001101-d102-11e1-9b23-00025b00a5a5"));
        CHARACTERISTICS.put("CSR GAIA 1020 Response Endpoint", UUID.fromString("00001102-d102-11e1-9b23-00025b00a5a5"));
        CHARACTERISTICS.put("CSR GAIA 1020 Data Endpoint", UUID.fromString("00001103-d102-11e1-9b23-00025b00a5a5"));
        CHARACTERISTICS.put("CSR GAIA BAND Command Endpoint", UUID.fromString("00001301-d102-11e1-9b23-00025b00a5a5"));
        CHARACTERISTICS.put("CSR GAIA BAND Response Endpoint", UUID.fromString("00001302-d102-11e1-9b23-00025b00a5a5"));
        CHARACTERISTICS.put("CSR GAIA BAND Data Endpoint", UUID.fromString("00001303-d102-11e1-9b23-00025b00a5a5"));
        CHARACTERISTICS.put("Light Stick 1010 Command Endpoint", UUID.fromString("000092a4-0000-1000-8000-00805f9b34fb"));
        CHARACTERISTICS.put("Light Stick 1010 Response Endpoint", UUID.fromString("000092a5-0000-1000-8000-00805f9b34fb"));
        CHARACTERISTICS.put("Light Stick 1010 Data Endpoint", UUID.fromString("000092a6-0000-1000-8000-00805f9b34fb"));
        CHARACTERISTICS.put("Light Stick 1020 Command Endpoint", UUID.fromString("000093a4-0000-1000-8000-00805f9b34fb"));
        CHARACTERISTICS.put("Light Stick 1020 Response Endpoint", UUID.fromString("000093a5-0000-1000-8000-00805f9b34fb"));
        CHARACTERISTICS.put("Light Stick 1020 Data Endpoint", UUID.fromString("000093a6-0000-1000-8000-00805f9b34fb"));
        CHARACTERISTICS.put("Light Stick Band Command Endpoint", UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e"));
        CHARACTERISTICS.put("Light Stick Band Response Endpoint", UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e"));
        CHARACTERISTICS.put("Light Stick Band Data Endpoint", UUID.fromString("6e400004-b5a3-f393-e0a9-e50e24dcca9e"));
    }

    /** The UUID of the named characteristic, or null for a name the table does not hold. */
    public static UUID getCharacteristicUUID(String name) {
        return CHARACTERISTICS.get(name);
    }
}
