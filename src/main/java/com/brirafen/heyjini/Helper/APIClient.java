/*
 * Builds server URLs and sends asynchronous HTTP requests for firmware, app settings, skins,
 * images, posters, concerts and statistics through one static loopj AsyncHttpClient shared by
 * every call. setContext must run first, because every other method except frontServerUrl finds
 * the server address through GeneralHelper.getInstance(context). Most request methods return
 * quietly when the main or front server URL is null or empty, so the caller's handler never fires
 * in that case. Firmware and statistics paths come from ServerSettingParser product settings,
 * keyed by getKPOPGroupName() and the connected model name. Only the firmware version checks fall
 * back to hardcoded per-model paths.
 */
package com.brirafen.heyjini.Helper;

import android.content.Context;

import com.brirafen.heyjini.Base.Constants;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

public class APIClient {

    /**
     * Static and shared, so retry settings changed by any method apply to every request issued
     * afterward.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();
    /**
     * Held statically and passed to GeneralHelper.getInstance on each call; it stays null until
     * setContext is called.
     */
    private static Context context;

    public static void setContext(Context context) {
        APIClient.context = context;
    }

    /**
     * Each download base URL joins the main server URL, Constants.DOWNLOAD and a fixed folder
     * ending in a slash, so a main URL S gives S + DOWNLOAD + "memberskin/profile/", ready for a
     * file name.
     */
    public static String getProfileImageUrl() {
        return GeneralHelper.getInstance(context).getMainServerUrl() + Constants.DOWNLOAD + "memberskin/profile/";
    }

    public static String getBackgroundImageUrl() {
        return GeneralHelper.getInstance(context).getMainServerUrl() + Constants.DOWNLOAD + "memberskin/background/";
    }

    public static String getNordicFirmwareUrl() {
        return GeneralHelper.getInstance(context).getMainServerUrl() + Constants.DOWNLOAD + "firmwareNordic/";
    }

    public static String getNordicFactoryFirmwareUrl() {
        return GeneralHelper.getInstance(context).getMainServerUrl() + Constants.DOWNLOAD + "factoryfirmwareNordic/";
    }

    public static String getFirmwareUrlV1() {
        return GeneralHelper.getInstance(context).getMainServerUrl() + Constants.DOWNLOAD + "firmwareV1/";
    }

    public static String getFactoryFirmwareUrlV1() {
        return GeneralHelper.getInstance(context).getMainServerUrl() + Constants.DOWNLOAD + "factoryfirmwareV1/";
    }

    public static String getFirmwareUrlV2() {
        return GeneralHelper.getInstance(context).getMainServerUrl() + Constants.DOWNLOAD + "firmwareV2/";
    }

    public static String getFactoryFirmwareUrlV2() {
        return GeneralHelper.getInstance(context).getMainServerUrl() + Constants.DOWNLOAD + "factoryfirmwareV2/";
    }

    /**
     * Unlike the download URLs, this one goes through Constants.API_PREFIX; getPosterUrl below
     * uses neither DOWNLOAD nor API_PREFIX.
     */
    public static String getConcertSeatUrl() {
        return GeneralHelper.getInstance(context).getMainServerUrl() + Constants.API_PREFIX + "seats/search/current";
    }

    public static String getPosterUrl() {
        return GeneralHelper.getInstance(context).getMainServerUrl() + "poster/current";
    }

    /**
     * Requests the current firmware version for the connected model. If product settings exist for
     * the group and model, the GET goes to the main server URL plus their "firmware_url" path with
     * no API prefix. Otherwise a per-model fallback path is used, and a model outside the three
     * listed sends nothing.
     */
    public static void firmwareVersion(AsyncHttpResponseHandler responseHandler) {

        String _urls = GeneralHelper.getInstance(context).getMainServerUrl();
        // A missing or empty server address returns without a request, so responseHandler is never
        // called.
        if (_urls == null || _urls.length() == 0) {
            return;
        }
        // Changes the shared client for all later requests: one retry, with 5 passed as the
        // library's retry timeout argument.
        client.setMaxRetriesAndTimeout(1, 5);
        // Writes a default model into GeneralHelper's shared state, so later calls that read
        // connectedModelName without a null check also see the Nordic model.
        if (GeneralHelper.getInstance(context).connectedModelName == null) {
            GeneralHelper.getInstance(context).connectedModelName = GeneralHelper.DeviceModelName.LIGHT_STICK_NORDIC;
        }
        String model_name = GeneralHelper.getInstance(context).connectedModelName.valueOf();
        String kpop_name = GeneralHelper.getInstance(context).getKPOPGroupName();
        // A non-empty map means the server settings hold an entry for this group and model pair.
        HashMap<String, Object> _result = ServerSettingParser.getInstance().getProductSetting(kpop_name, model_name);

        String _server_url = GeneralHelper.getInstance(context).getMainServerUrl();
        if (_result.size() > 0) {
            String _firmwareUrl = (String) _result.get("firmware_url");
            String _f_firmwareUrl = (String) _result.get("factory_firmware_url");
            // For example, main URL S and a firmware_url of "a/b" request S + "a/b".
            client.get(_server_url + _firmwareUrl, null, responseHandler);
        } else {
            if (GeneralHelper.getInstance(context).connectedModelName.equals(GeneralHelper.DeviceModelName.LIGHT_STICK_1010)) {
                client.get(_server_url + "firmwaresV1/search/currentVersion", null, responseHandler);
            } else if (GeneralHelper.getInstance(context).connectedModelName.equals(GeneralHelper.DeviceModelName.LIGHT_STICK_1020)) {
                client.get(_server_url + "firmwaresV2/search/currentVersion", null, responseHandler);
            } else if (GeneralHelper.getInstance(context).connectedModelName.equals(GeneralHelper.DeviceModelName.LIGHT_STICK_NORDIC)) {
                client.get(_server_url + "firmwareNordic/search/currentVersion", null, responseHandler);
            }
        }
    }


    /**
     * Same flow as firmwareVersion but for factory firmware, using "factory_firmware_url" or the
     * factory fallback paths. Here connectedModelName is read with no default, so it must already
     * be set.
     */
    public static void firmwareInitializeVersion(AsyncHttpResponseHandler responseHandler) {

        String urls = GeneralHelper.getInstance(context).getMainServerUrl();
        if (urls == null || urls.length() == 0) {
            return;
        }
        client.setMaxRetriesAndTimeout(1, 5);
        String model_name = GeneralHelper.getInstance(context).connectedModelName.valueOf();
        String kpop_name = GeneralHelper.getInstance(context).getKPOPGroupName();
        HashMap<String, Object> _result = ServerSettingParser.getInstance().getProductSetting(kpop_name, model_name);

        String _server_url = GeneralHelper.getInstance(context).getMainServerUrl();
        if (_result.size() > 0) {
            String _f_firmwareUrl = (String) _result.get("factory_firmware_url");
            client.get(_server_url + _f_firmwareUrl, null, responseHandler);
        } else {
            if (GeneralHelper.getInstance(context).connectedModelName.equals(GeneralHelper.DeviceModelName.LIGHT_STICK_1010)) {
                client.get(_server_url + "factoryfirmwaresV1/search/currentVersion", null, responseHandler);
            } else if (GeneralHelper.getInstance(context).connectedModelName.equals(GeneralHelper.DeviceModelName.LIGHT_STICK_1020)) {
                client.get(_server_url + "factoryfirmwaresV2/search/currentVersion", null, responseHandler);
            } else if (GeneralHelper.getInstance(context).connectedModelName.equals(GeneralHelper.DeviceModelName.LIGHT_STICK_NORDIC)) {
                client.get(_server_url + "factoryFirmwareNordic/search/currentVersion", null, responseHandler);
            }
        }
    }

    /**
     * The version checks below share one pattern: return if there is no main URL, then GET main
     * URL + API_PREFIX + a fixed "search/currentVersion" path with no parameters.
     */
    public static void appSettingVersion(AsyncHttpResponseHandler responseHandler) {
        String urls = GeneralHelper.getInstance(context).getMainServerUrl();

        if (urls == null || urls.length() == 0) {
            return;
        }
        client.setMaxRetriesAndTimeout(1, 5);
        String serverUrl = GeneralHelper.getInstance(context).getMainServerUrl() + Constants.API_PREFIX;
        client.get(serverUrl + "version/search/currentVersion", null, responseHandler);
    }


    public static void skinVersion(AsyncHttpResponseHandler responseHandler) {
        String urls = GeneralHelper.getInstance(context).getMainServerUrl();

        if (urls == null || urls.length() == 0) {
            return;
        }
        client.setMaxRetriesAndTimeout(1, 5);
        String serverUrl = GeneralHelper.getInstance(context).getMainServerUrl() + Constants.API_PREFIX;
        client.get(serverUrl + "skins/search/currentVersion", null, responseHandler);
    }

    public static void mainImageVersion(AsyncHttpResponseHandler responseHandler) {
        String urls = GeneralHelper.getInstance(context).getMainServerUrl();

        if (urls == null || urls.length() == 0) {
            return;
        }
        client.setMaxRetriesAndTimeout(1, 5);
        String serverUrl = GeneralHelper.getInstance(context).getMainServerUrl() + Constants.API_PREFIX;
        client.get(serverUrl + "mainImages/search/currentVersion", null, responseHandler);
    }

    public static void posterVersion(AsyncHttpResponseHandler responseHandler) {
        String urls = GeneralHelper.getInstance(context).getMainServerUrl();
        if (urls == null || urls.length() == 0) {
            return;
        }
        client.setMaxRetriesAndTimeout(1, 5);
        String serverUrl = GeneralHelper.getInstance(context).getMainServerUrl() + Constants.API_PREFIX;
        client.get(serverUrl + "posters/search/currentVersion", null, responseHandler);
    }

    /**
     * Uses Constants.ROOT_SERVER instead of a stored server URL, so it needs no context and has no
     * empty-URL guard. product_index is sent as the "index" query parameter.
     */
    public static void frontServerUrl(AsyncHttpResponseHandler responseHandler, int product_index) {
        client.setMaxRetriesAndTimeout(1, 5);
        String serverUrl = Constants.ROOT_SERVER + Constants.API_PREFIX;
        RequestParams _params = new RequestParams();
        _params.put("index", product_index);
        client.get(serverUrl + "product/search/getFrontUrl", _params, responseHandler);
    }

    /**
     * Reads the front server URL, not the main one, both for the guard and for the request base.
     */
    public static void concertSchedules(AsyncHttpResponseHandler responseHandler) {
        String urls = GeneralHelper.getInstance(context).getFrontServerUrl();

        if (urls == null || urls.length() == 0) {
            return;
        }
        client.setMaxRetriesAndTimeout(1, 5);
        String serverUrl = GeneralHelper.getInstance(context).getFrontServerUrl() + Constants.API_PREFIX;
        client.get(serverUrl + "schedules/search/getConcertSchedules", null, responseHandler);
    }


    /**
     * POSTs the outcome of a firmware update. The statistics path exists only in product settings,
     * so with no matching entry the parameters are built, nothing is sent and the handler never
     * fires.
     */
    public static void firmwareStatistics(AsyncHttpResponseHandler responseHandler, String prevVersion, String updatedVersion, boolean isSuccess) {

        String urls = GeneralHelper.getInstance(context).getMainServerUrl();
        if (urls == null || urls.length() == 0) {
            return;
        }
        client.setMaxRetriesAndTimeout(1, 5);

        RequestParams _params = new RequestParams();
        // user_id and device_id are sent as empty strings, and device_type is fixed to "AOS".
        _params.put("user_id", "");
        _params.put("device_id", "");
        _params.put("device_type", "AOS");
        _params.put("firmware_oldversion", prevVersion);
        _params.put("firmware_newversion", updatedVersion);
        // isSuccess maps to result "1" or "0", each with its own result_string.
        if (isSuccess) {
            _params.put("result", "1");
            _params.put("result_string", "Sucess");
        } else {
            _params.put("result", "0");
            _params.put("result_string", "Fail");
        }

        // connectedModelName is dereferenced here without a null check.
        String model_name = GeneralHelper.getInstance(context).connectedModelName.valueOf();
        String kpop_name = GeneralHelper.getInstance(context).getKPOPGroupName();
        HashMap<String, Object> _result = ServerSettingParser.getInstance().getProductSetting(kpop_name, model_name);
        if (_result.size() > 0) {
            String _f_firmwareStatisticUrl = (String) _result.get("firmware_statistics_url");
            String urlString = GeneralHelper.getInstance(context).getMainServerUrl() + Constants.API_PREFIX;
            // Unlike the firmware version paths, the statistics path is appended after API_PREFIX.
            client.post(urlString + _f_firmwareStatisticUrl, _params, responseHandler);
        }
    }

    /**
     * Same as firmwareStatistics, but posts to the "factory_firmware_statistics_url" path from
     * product settings.
     */
    public static void factoryfirmwareStatistics(AsyncHttpResponseHandler responseHandler, String prevVersion, String updatedVersion, boolean isSuccess) {
        String urls = GeneralHelper.getInstance(context).getMainServerUrl();
        if (urls == null || urls.length() == 0) {
            return;
        }

        client.setMaxRetriesAndTimeout(1, 5);

        RequestParams _params = new RequestParams();
        _params.put("user_id", "");
        _params.put("device_id", "");
        _params.put("device_type", "AOS");
        _params.put("firmware_oldversion", prevVersion);
        _params.put("firmware_newversion", updatedVersion);
        if (isSuccess) {
            _params.put("result", "1");
            _params.put("result_string", "Sucess");
        } else {
            _params.put("result", "0");
            _params.put("result_string", "Fail");
        }
        String model_name = GeneralHelper.getInstance(context).connectedModelName.valueOf();
        String kpop_name = GeneralHelper.getInstance(context).getKPOPGroupName();
        HashMap<String, Object> _result = ServerSettingParser.getInstance().getProductSetting(kpop_name, model_name);

        if (_result.size() > 0) {
            String _f_firmwareStatisticUrl = (String) _result.get("factory_firmware_statistics_url");
            String urlString = GeneralHelper.getInstance(context).getMainServerUrl() + Constants.API_PREFIX;
            client.post(urlString + _f_firmwareStatisticUrl, _params, responseHandler);
        }
    }

    /**
     * POSTs seat, control and concert data with the app version, and performanceTime is sent as
     * "concert_date". Like the other statistics calls, it sends nothing without a product-setting
     * entry.
     */
    public static void seatStatistics(AsyncHttpResponseHandler responseHandler, String seatData, String seatString, String controlData, String performanceTime, String appVersion) {

        String urls = GeneralHelper.getInstance(context).getMainServerUrl();
        if (urls == null || urls.length() == 0) {
            return;
        }

        client.setMaxRetriesAndTimeout(1, 5);

        RequestParams _params = new RequestParams();
        _params.put("user_id", "");
        _params.put("device_id", "");
        _params.put("device_type", "AOS");
        _params.put("seat_data", seatData);
        _params.put("seat_string", seatString);
        _params.put("control_data", controlData);
        _params.put("concert_date", performanceTime);
        _params.put("app_version", appVersion);

        String model_name = GeneralHelper.getInstance(context).connectedModelName.valueOf();
        String kpop_name = GeneralHelper.getInstance(context).getKPOPGroupName();
        HashMap<String, Object> _result = ServerSettingParser.getInstance().getProductSetting(kpop_name, model_name);

        if (_result.size() > 0) {
            String statisticsUrl = (String) _result.get("seat_statistics_url");
            String urlString = GeneralHelper.getInstance(context).getMainServerUrl() + Constants.API_PREFIX;
            client.post(urlString + statisticsUrl, _params, responseHandler);
        }
    }
}
