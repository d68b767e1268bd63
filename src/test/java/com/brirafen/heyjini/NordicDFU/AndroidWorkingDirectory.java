package com.brirafen.heyjini.NordicDFU;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;

/**
 * The DFU library checks each name in the firmware ZIP against the working directory, which is "/"
 * in an Android app but the project's under Robolectric, where no name would pass. This check runs
 * as it does on a phone. (Tests take it with @Config(instrumentedPackages = "no.nordicsemi.android.dfu.internal", shadows = ...).)
 */
@Implements(className = "no.nordicsemi.android.dfu.internal.ArchiveInputStream")
public class AndroidWorkingDirectory {

    @Implementation
    protected String validateFilename(String filename, String intendedDir) throws IOException {
        String path = new File("/", filename).getCanonicalPath();
        if (!path.startsWith(new File("/", intendedDir).getCanonicalPath())) {
            throw new IllegalStateException("File is outside extraction target directory.");
        }
        return path.substring(1);
    }
}
