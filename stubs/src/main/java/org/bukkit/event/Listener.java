/* Stand-in for the Paper server API's Listener. */
package org.bukkit.event;

public interface Listener {
}
