package com.brirafen.heyjini.Connect;

import android.content.Context;

import com.brirafen.heyjini.Common.Fresh;
import com.brirafen.heyjini.Device.DeviceManager;
import com.brirafen.heyjini.HJMain.HJConnectionManager;
import com.brirafen.heyjini.Helper.GeneralHelper;
import com.brirafen.heyjini.Helper.ServerSettingParser;
import com.brirafen.heyjini.gaiaotau.Utils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * What MainActivity sets up at start for the device screens (server setting from the assets, saved
 * connections, group name), on fresh singletons so that no test sees another's.
 */
public class AppSetup {

    public static Context started() {
        Context app = RuntimeEnvironment.getApplication();
        Fresh.singletons();
        ReflectionHelpers.setStaticField(ServerSettingParser.class, "instance", null);
        ReflectionHelpers.setStaticField(HJConnectionManager.class, "instance", null);
        ReflectionHelpers.setStaticField(DeviceManager.class, "mInstance", null);
        ServerSettingParser.init(app);
        ServerSettingParser.getInstance().setServerSetting(Utils.loadSettingFromAsset(app));
        HJConnectionManager.init(app);
        HJConnectionManager.getInstance().setHJConnectionsData(Utils.loadHJConnectionsFromAsset(app));
        GeneralHelper.getInstance(app).setKPOPGroupName("HEYJINI");
        DeviceManager.initialize(app);
        return app;
    }
}
