/* Stand-in for the Paper server API's Player: prints what the player receives, the component as JSON; an operator has every permission. */
package org.bukkit.entity;

import java.io.PrintStream;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.gson.GsonComponentSerializer;

public class Player {
    private final String name;
    private final boolean op;
    private final PrintStream out;

    public Player(String name, boolean op, PrintStream out) {
        this.name = name;
        this.op = op;
        this.out = out;
    }

    public boolean hasPermission(String permission) {
        return op;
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
