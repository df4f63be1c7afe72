// Stand-in for the Easemob chat SDK (not served by any registry): the user's groups.
package com.easemob.chat;

public class EMGroupManager {

    private static final EMGroupManager INSTANCE = new EMGroupManager();

    private EMGroupManager() {
    }

    public static EMGroupManager getInstance() {
        return INSTANCE;
    }

    /** Loads the groups stored on the device; this stand-in stores none. */
    public void loadAllGroups() {
    }
}
