package com.brirafen.heyjini.Common;

import com.brirafen.heyjini.Device.DeviceManager;
import com.brirafen.heyjini.HJMain.HJConnectionManager;
import com.brirafen.heyjini.HJMain.HJContentsManager;
import com.brirafen.heyjini.Helper.DownloadHelper;
import com.brirafen.heyjini.Helper.GeneralHelper;
import com.brirafen.heyjini.Helper.ServerSettingParser;
import com.brirafen.heyjini.Permission.PermissionGuideActivity;
import com.brirafen.heyjini.Phone;

import org.robolectric.util.ReflectionHelpers;

/** A freshly started app: the singletons an earlier test made (with its context) are gone. */
public class Fresh {

    public static void singletons() {
        ReflectionHelpers.setStaticField(GeneralHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(DownloadHelper.class, "ourInstance", null);
        ReflectionHelpers.setStaticField(ServerSettingParser.class, "instance", null);
        ReflectionHelpers.setStaticField(HJConnectionManager.class, "instance", null);
        ReflectionHelpers.setStaticField(HJContentsManager.class, "instance", null);
        ReflectionHelpers.setStaticField(DeviceManager.class, "mInstance", null);
    }

    /**
     * The app launched as a phone starts it, the first concert of the server's list chosen, until the
     * permission guide of the first start shows.
     */
    public static Phone launched() {
        singletons();
        Phone phone = new Phone();
        phone.launch();
        phone.until(() -> phone.find("Olympic Stadium") != null);
        phone.tap("Olympic Stadium");
        phone.tap("OK");
        phone.tap("OK");
        phone.until(() -> phone.top() instanceof PermissionGuideActivity);
        return phone;
    }

    /**
     * The first start gone through: the permission guide agreed, location left off (when asked) and the
     * main screen's prompt to connect, shown meanwhile, answered "No".
     */
    public static Phone onMainScreen() {
        Phone phone = launched();
        phone.tap("guide_done");
        if (phone.find("Cancel") != null) {
            phone.tap("Cancel");
        }
        phone.until(() -> phone.find("No") != null);
        phone.tap("No");
        return phone;
    }
}
