/* Stand-in for the Paper server API's Player: prints what the player receives, the component as JSON. */
package org.bukkit.entity;

import java.io.PrintStream;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.gson.GsonComponentSerializer;

public class Player {
    private final String name;
    private final PrintStream out;

    public Player(String name, PrintStream out) {
        this.name = name;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(Component message) {
        out.println(name + " chat: " + GsonComponentSerializer.gson().serialize(message));
    }

    public void sendActionBar(Component message) {
        out.println(name + " actionbar: " + GsonComponentSerializer.gson().serialize(message));
    }
}
