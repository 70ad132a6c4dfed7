/* Stand-in for the Paper server API's JavaPlugin: the base class the stand-in host creates and enables. */
package org.bukkit.plugin.java;

import java.util.logging.Logger;

public abstract class JavaPlugin {
    public void onEnable() {
    }

    public Logger getLogger() {
        return Logger.getLogger(getClass().getName());
    }
}
