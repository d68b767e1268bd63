package com.brirafen.heyjini.Base;

/**
 * Server addresses and fixed values of the product.
 */
public class Constants {

    /** The root server, which gives each product its front server. Here it is the backend on this machine. */
    public static final String ROOT_SERVER = "http://localhost:8808/";

    /** Path between a server address and an API call. */
    public static final String API_PREFIX = "api/";

    /** Path between a server address and a downloaded file. */
    public static final String DOWNLOAD = "download/";

    /** This product's index on the root server. */
    public static final int PRODUCT_INDEX = 1;

    /** The MQTT broker and topic of concert mode's remote commands. */
    public static final String IOT_BROKER = "tcp://localhost:1883";
    public static final String IOT_TOPIC = "heyjini/control";

    /** Battery level, in percent, below which the device is low. */
    public static final Integer BATTERY_LOW_VALUE = 20;
}
