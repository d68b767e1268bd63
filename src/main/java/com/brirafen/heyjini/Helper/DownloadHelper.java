/*
 * Fetches a URL into memory and saves it under a given name in the app's private files directory,
 * then reads such files back as JSON or deletes them. The singleton keeps the Context from the
 * first getInstance call and ignores later arguments. Writing uses openFileOutput while reading
 * and removal use getFilesDir, and both refer to the same directory.
 */
package com.brirafen.heyjini.Helper;

import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

public class DownloadHelper {
    private static DownloadHelper ourInstance;
    private Context mContext;

    public static DownloadHelper getInstance(Context context) {
        if (ourInstance == null) {
            ourInstance = new DownloadHelper(context);
        }
        return ourInstance;
    }

    private DownloadHelper(Context c) {
        mContext = c;
    }

    /**
     * Connection and read failures reach the caller. Write failures are only printed inside
     * writeFile, so returning without an exception does not prove the file was saved.
     */
    public void doDownload(String url, String filename) throws Exception {
        Log.d("test", "download " + filename + " file.");
        URLConnection conn = new URL(url).openConnection();
        InputStream is = conn.getInputStream();
        BufferedInputStream bis = new BufferedInputStream(is);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int current = 0;
        try {
            // The whole body is buffered in memory before writing, so a failed read leaves any
            // earlier file with that name untouched.
            while ((current = bis.read()) != -1) {
                bos.write(current);
            }
        } finally {
            bis.close();
        }
        byte[] bytes = bos.toByteArray();

        writeFile(bytes, filename);
    }

    public void writeFile(byte[] data, String filename) {
        Log.d("test", "create " + filename + " file.");
        try {
            // MODE_PRIVATE replaces any existing file with the same name.
            FileOutputStream fos = mContext.openFileOutput(filename, Context.MODE_PRIVATE);
            try {
                fos.write(data);
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 원격으로 받은 파일이 존재하는경우 로딩한다.
     */
    public JSONObject loadLocalVersion(String local) {
        File file = new File(mContext.getFilesDir(), local);
        if (!file.exists()) return null;

        JSONObject jObject = null;

        BufferedReader in = null;

        try {
            in = new BufferedReader(new FileReader(file));

            String sBuffer;
            StringBuffer buffer = new StringBuffer();
            // readLine drops line breaks, so lines are joined directly before parsing.
            while ((sBuffer = in.readLine()) != null) {
                buffer.append(sBuffer);
            }
            jObject = new JSONObject(buffer.toString());

        } catch (Exception e) {
            // Read or JSON errors are printed and null is returned, the same result as a missing
            // file.
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return jObject;
    }

    public boolean removeLocalVersion(String local) {
        File file = new File(mContext.getFilesDir(), local);
        if (file.exists()) {
            // Returns false when the file is missing or the delete fails.
            return file.delete();
        }
        return false;
    }
}
