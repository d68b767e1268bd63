package com.brirafen.heyjini.Helper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * Get android app version from google play
 */

public class MarketVersionChecker {
  /**
   * Fetches and parses the store page with Jsoup on the calling thread; an IOException or a page
   * with fewer than eight ".hAyfc .htlgb" fields turns into null.
   */
  public static String getMarketVersion(String googleStoreUrl) {
    try {
      Document doc = Jsoup.connect(googleStoreUrl).get();
      Elements links = doc.select(".hAyfc .htlgb");
      return links.get(7).ownText();
    } catch (IOException | IndexOutOfBoundsException e) {
      e.printStackTrace();
    }
    return null;
  }

    /**
     * Blocking network call, so on Android it must not run on the main thread. Returns null for a
     * non-200 reply, any exception, or a page without the marker.
     */
    public static String getMarketVersionFast(String packageName) {
      String appHtml = "";
      try {
        String appUrl = "https://play.google.com/store/apps/details?id=" + packageName;
        HttpURLConnection conn = (HttpURLConnection) new URL(appUrl).openConnection();
        if (conn == null) {
          return null;
        }
        // 请求设置
        conn.setConnectTimeout(5000);
        conn.setUseCaches(false);
        // Output off keeps the request a GET; with it on, Android sends a POST.
        conn.setDoOutput(false);

        int responseCode = conn.getResponseCode();
        if (responseCode == HttpURLConnection.HTTP_OK) {
          // 读取html代码
          BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
          String line;
          try {
            while ((line = in.readLine()) != null) {
              appHtml += line;
            }
          } finally {
            in.close();
          }
        }
        conn.disconnect();
      } catch (Exception e) {
        e.printStackTrace();
        return null;
      }

      int index = appHtml.indexOf("softwareVersion\">");
      if (index != -1) {
        // Takes the text up to the next '<' within the 100 characters after the marker and trims
        // it, e.g. softwareVersion">  1.2.3 </div> gives 1.2.3.
        appHtml = appHtml.substring(index + "softwareVersion\">".length(),
            index + "softwareVersion\">".length() + 100);
        appHtml = appHtml.substring(0, appHtml.indexOf("<")).trim();
        return appHtml;
      }
      return null;
    }
}
