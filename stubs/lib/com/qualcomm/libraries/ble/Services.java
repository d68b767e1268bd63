package com.qualcomm.libraries.ble;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Qualcomm BLE library's Services table (customised for this product): the UUID of
 * each GATT service OtauBleService looks for, by name. The same UUIDs are in the server setting's
 * devices[].uuid.
 */
public class Services {

    private static final Map<String, UUID> SERVICES = new HashMap<>();

    static {
        SERVICES.put("CSR 1010 GAIA", UUID.fromString("00001200-d102-11e1-9b23-00025b00a5a5"));
        SERVICES.put("CSR 1020 GAIA", UUID.fromString("00001100-d102-11e1-9b23-00025b00a5a5"));
        SERVICES.put("NORDIC BAND GAIA", UUID.fromString("00001300-d102-11e1-9b23-00025b00a5a5"));
        SERVICES.put("Light Stick 1010 Service", UUID.fromString("87011111-ffcc-2222-0000-000000008888"));
        SERVICES.put("Light Stick 1020 Service", UUID.fromString("87011111-ffcc-2222-0000-000000009999"));
        SERVICES.put("Light Stick Nordic Service", UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e"));
    }

    /** The UUID of the named service, or null for a name the table does not hold. */
    public static UUID getStringServiceUUID(String name) {
        return SERVICES.get(name);
    }
}
