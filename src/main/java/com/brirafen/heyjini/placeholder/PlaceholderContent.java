package com.brirafen.heyjini.placeholder;

import com.brirafen.heyjini.Device.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * Every device the scans have found, in the order found.
 */
public class PlaceholderContent {

    public static final List<Device> ITEMS = new ArrayList<>();

    public static void addItem(Device item) {
        ITEMS.add(item);
    }
}
