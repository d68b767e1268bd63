/*
 * Defines the base row model for the connect list: an action code, a title and a view type, each
 * held in a plain field. The adapter reads the view type to pick and bind a cell, and reads the
 * title of section rows. The int constants name the codes that actionId and viewType can hold.
 */
package com.brirafen.heyjini.Connect;

public class SCListItem {
    /**
     * Action codes are distinct ints from 0 to 16 stored in actionId. An item whose actionId is
     * never set keeps the int default 0, which is SETTINGS_ACTION_NONE.
     */
    public static final int SETTINGS_ACTION_NONE = 0;

    //Device Related.
    public static final int SETTINGS_ACTION_CONNECT_DEVICE = 1;
    public static final int SETTINGS_ACTION_CHANGE_CONNECTION_NAME = 2;

    //Switch related.
    public static final int SETTINGS_ACTION_SWITCH_SCREEN_LOCK = 3;
    public static final int SETTINGS_ACTION_SWITCH_SECURE_SCREEN = 4;
    public static final int SETTINGS_ACTION_SWITCH_RESET_ALL = 5;

    //Button related.
    public static final int SETTINGS_ACTION_RESET = 6;
    public static final int SETTINGS_ACTION_OPENSOURCE = 7;
    public static final int SETTINGS_ACTION_REVIEW = 8;
    public static final int SETTINGS_ACTION_RECOMMEND = 9;

    public static final int SETTINGS_ACTION_SWITCH_USE_BIOMETRIC = 10;

    public static final int SETTINGS_ACTION_DATA_MANAGEMENT = 11;
    public static final int SETTINGS_ACTION_DATA_MANAGEMENT_IMPORT_CSV = 12;
    public static final int SETTINGS_ACTION_WIDGET_CHANGE_PASSWORD = 13;
    public static final int SETTINGS_ACTION_SWITCH_SECURITY_CARD_WIDGET = 14;
    public static final int SETTINGS_ACTION_SECURITY_CARD_WIDGET_SETTINGS = 15;

    public static final int SETTINGS_ACTION_SETTING_WEBSITE_PASSWORD_RULE = 16;




    /**
     * The adapter returns viewType from getItemViewType. Values 0 to 2 pick a section, used-device
     * or new-device cell. Because an unset int field is 0, an item whose view type is never set is
     * drawn as a section header.
     */
    public static final int VIEW_TYPE_SECTION = 0;
    public static final int VIEW_TYPE_ITEM_USED_DEVICE = 1;
    public static final int VIEW_TYPE_ITEM_NEW_DEVICE = 2;
    /**
     * The adapter has no header cell, so, like VIEW_TYPE_FOOTER, a header row gets the new-device
     * cell without its device binding.
     */
    public static final int VIEW_TYPE_HEADER = 4;
    public static final int VIEW_TYPE_FOOTER = 3;

    protected int actionId;
    /**
     * Section rows call equalsIgnoreCase on this field directly, so a section item needs a
     * non-null title.
     */
    protected String title;

    protected int viewType;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }
}
