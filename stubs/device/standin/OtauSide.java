package standin;

import static com.brirafen.heyjini.OTAU.OtaUpdateManager.APPLICATION_SERVICE;
import static com.brirafen.heyjini.OTAU.OtaUpdateManager.BOOTLOADER_SERVICE;
import static com.brirafen.heyjini.OTAU.OtaUpdateManager.CS_BLOCK;
import static com.brirafen.heyjini.OTAU.OtaUpdateManager.CS_KEY;
import static com.brirafen.heyjini.OTAU.OtaUpdateManager.CURRENT_APP;
import static com.brirafen.heyjini.OTAU.OtaUpdateManager.DATA_TRANSFER;
import static com.brirafen.heyjini.OTAU.OtaUpdateManager.SOFTWARE_VERSION;
import static com.brirafen.heyjini.OTAU.OtaUpdateManager.TRANSFER_COMPLETE;
import static com.brirafen.heyjini.OTAU.OtaUpdateManager.TRANSFER_CONTROL;
import static com.brirafen.heyjini.OTAU.OtaUpdateManager.TRANSFER_IN_PROGRESS;
import static com.brirafen.heyjini.OTAU.OtaUpdateManager.TRANSFER_READY;
import static com.brirafen.heyjini.OTAU.OtaUpdateManager.VERSION;

import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the 1010 light stick's OTA update side. Its application serves the CS block (Build
 * ID, Bluetooth address, crystal trim, identity and encryption roots, where the app's cskey_db says)
 * and, once the app has answered its challenge with the shared secret key, restarts in the
 * bootloader when told. The bootloader gives single CS keys, takes the application id, and keeps the
 * image chunks sent between "in progress" and "complete", then restarts in the new application, which
 * reports the version written at the head of the image.
 */
public class OtauSide extends UpdateSide {
    /** The key the backend's server setting lists as the 1010's shared_secret_key. */
    private static final byte[] SHARED_SECRET = hex("00112233445566778899aabbccddeeff");
    public static final int CS_VERSION = 6;

    /** The CS block: Build ID 5, then the keys at their cskey_db offsets. */
    public final byte[] csBlock = new byte[48];
    public final ByteArrayOutputStream image = new ByteArrayOutputStream();
    public boolean imageComplete;
    public int applicationOnChip;
    private final byte[] challenge = new byte[16];
    private boolean validated;
    private boolean receiving;

    public OtauSide(FakeDevice fake) {
        super(fake);
        Random random = new Random(1010);
        csBlock[0] = 5;
        String[] address = fake.model.address.split(":");
        for (int i = 0; i < 6; i++) {
            csBlock[2 + i] = (byte) Integer.parseInt(address[5 - i], 16);
        }
        csBlock[8] = 0x2A;
        byte[] roots = new byte[32];
        random.nextBytes(roots);
        System.arraycopy(roots, 0, csBlock, 16, 32);
        random.nextBytes(challenge);
    }

    /** Where each CS key the bootloader gives lies in the CS block: {id, offset, length}. */
    private static final int[][] KEYS = {{1, 2, 6}, {2, 8, 2}, {17, 16, 16}, {18, 32, 16}};

    @Override
    List<BluetoothGattService> services() {
        if (bootloader) {
            BluetoothGattService service = new BluetoothGattService(BOOTLOADER_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            characteristic(service, VERSION, new byte[]{3});
            characteristic(service, SOFTWARE_VERSION, "1.2".getBytes());
            characteristic(service, CURRENT_APP, new byte[]{(byte) applicationOnChip});
            characteristic(service, TRANSFER_CONTROL, new byte[]{TRANSFER_READY, 0});
            characteristic(service, DATA_TRANSFER, new byte[0]);
            characteristic(service, CS_KEY, new byte[0]);
            return Collections.singletonList(service);
        }
        BluetoothGattService service = new BluetoothGattService(APPLICATION_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        characteristic(service, VERSION, new byte[]{CS_VERSION});
        characteristic(service, CURRENT_APP, new byte[]{1});
        characteristic(service, DATA_TRANSFER, challenge.clone());
        characteristic(service, CS_BLOCK, new byte[0]);
        return Collections.singletonList(service);
    }

    @Override
    void onWrite(Link link, UUID uuid, byte[] value) {
        if (!bootloader) {
            if (uuid.equals(CS_BLOCK)) {
                int offset = (value[0] & 0xFF) | (value[1] & 0xFF) << 8;
                int length = (value[2] & 0xFF) | (value[3] & 0xFF) << 8;
                link.set(DATA_TRANSFER, Arrays.copyOfRange(csBlock, offset, offset + length));
            } else if (uuid.equals(DATA_TRANSFER)) {
                validated = Arrays.equals(value, encrypt(challenge));
            } else if (uuid.equals(CURRENT_APP) && value[0] == 0 && validated) {
                restart(true);
            }
        } else if (uuid.equals(CS_KEY)) {
            for (int[] key : KEYS) {
                if (key[0] == value[0]) {
                    link.set(DATA_TRANSFER, Arrays.copyOfRange(csBlock, key[1], key[1] + key[2]));
                }
            }
        } else if (uuid.equals(CURRENT_APP)) {
            applicationOnChip = value[0];
        } else if (uuid.equals(TRANSFER_CONTROL) && value[0] == TRANSFER_IN_PROGRESS) {
            receiving = true;
            imageComplete = false;
            image.reset();
        } else if (uuid.equals(TRANSFER_CONTROL)) {
            receiving = false;
            imageComplete = value[0] == TRANSFER_COMPLETE;
            if (imageComplete) {
                fake.runLightStickFirmware(image.toByteArray());
            }
            restart(false);
        } else if (uuid.equals(DATA_TRANSFER) && receiving) {
            image.write(value, 0, value.length);
        }
    }

    private static byte[] encrypt(byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(SHARED_SECRET, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
