package com.brirafen.heyjini.OTAU;

/**
 * What OtaUpdateManager reports while it updates a device over the air. Every call arrives on the
 * main thread.
 */
public interface IOtaMessageListener {

    void onBtAddressUpdate(String address);

    void onCrystalTrimUpdate(int xlst);

    void onIdentityRootUpdate(String identityRoot);

    void onEncryptionRootUpdate(String encryptionRoot);

    void onCsrOtaVersionUpdate(String version);

    void onSoftwareVersionUpdate(String bootloaderSoftwareVersion);

    void onApplicationVersionUpdate(String applicationVersion);

    void onBootloaderVersionUpdate(String bootVersion);

    /** An error: 1..4 reading a CS key, 5 challenge response, 6 enable OTA, 7 write to target, 8 transfer control notification, 10 no service, 12 set application id. */
    void onOtaMessageUpdate(int messageId);

    /** 2 connected, 3 disconnected, -1 the device has no OTA update service. */
    void onConnectionStateUpdate(int connectionState);

    void onOtaStateUpdate(State.OtaState otaState);

    void onOtaProgressUpdate(int progress, int total, int interProgress);

    void onBondStateUpdate(int bondState);

    void onOtaTransferControlStatus(short status);

    void onCsBlockData(byte[] csblock);

    void onOtauEnabled(boolean enabled);

    void onOtauStarted();
}
