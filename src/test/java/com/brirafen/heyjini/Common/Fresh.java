package com.brirafen.heyjini.Common;

import com.brirafen.heyjini.Device.DeviceManager;
import com.brirafen.heyjini.HJMain.HJConnectionManager;
import com.brirafen.heyjini.HJMain.HJContentsManager;
import com.brirafen.heyjini.Helper.DownloadHelper;
import com.brirafen.heyjini.Helper.GeneralHelper;
import com.brirafen.heyjini.Helper.ServerSettingParser;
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

    /** The app launched as a phone starts it, the first concert of the server's list chosen. */
    public static Phone launched() {
        singletons();
        Phone phone = new Phone();
        phone.launch();
        until(phone, "Olympic Stadium");
        phone.tap("Olympic Stadium");
        phone.tap("OK");
        phone.tap("OK");
        return phone;
    }

    /** The first start gone through: the permission guide agreed, location left off (when asked), no device yet. */
    public static Phone onMainScreen() {
        Phone phone = launched();
        until(phone, "guide_done");
        phone.tap("guide_done");
        for (String answer : new String[]{"Cancel", "No"}) {
            if (phone.find(answer) != null) {
                phone.tap(answer);
            }
        }
        return phone;
    }

    /** Lets time pass until a view with that id or text shows, for 20 s at most. */
    public static void until(Phone phone, String idOrText) {
        for (int waited = 0; phone.top() == null || phone.find(idOrText) == null; waited += 200) {
            if (waited > 20000) {
                throw new AssertionError("never shown: " + idOrText + "\n" + phone.screen());
            }
            phone.run(200);
        }
    }
}
