/*
 * Orders devices by average RSSI from highest to lowest, because it compares b against a.
 */
package com.brirafen.heyjini.Device;

import java.util.Comparator;

class AscendingDevice implements Comparator<Device>
{
    @Override
    public int compare(Device a, Device b)
    {
        return b.getAvgRssi().compareTo(a.getAvgRssi());
    }
}
