package com.brirafen.heyjini.Common;

import com.brirafen.heyjini.Helper.DownloadHelper;
import com.brirafen.heyjini.Helper.GeneralHelper;

import org.robolectric.util.ReflectionHelpers;

/** A freshly started app: the singletons an earlier test made (with its context) are gone. */
public class Fresh {

    public static void singletons() {
        ReflectionHelpers.setStaticField(GeneralHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(DownloadHelper.class, "ourInstance", null);
    }
}
