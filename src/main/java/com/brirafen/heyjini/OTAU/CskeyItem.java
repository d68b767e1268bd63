package com.brirafen.heyjini.OTAU;

/**
 * One CS key of the device: where it lies in the CS block (offset and length in bytes) and, once
 * read, its value.
 */
public class CskeyItem {
    public String name;
    public int id;
    public int offset;
    public int length;
    public byte[] value;

    public CskeyItem(String name, int id, int offset, int length) {
        this.name = name;
        this.id = id;
        this.offset = offset;
        this.length = length;
        this.value = new byte[length];
    }
}
