/*
 * Intercepts each player command before the server runs it and takes over `tellraw` and `title …
 * actionbar`. It parses the command with `CommandParser` and rewrites the `&`-coded text through
 * `ConvertRawText` into a JSON component array. That array is deserialized with Adventure's Gson
 * serializer and sent to the named online player. The original command is cancelled only when the
 * message is actually delivered; otherwise the server handles it as usual.
 */
package com.ralvonix.mcbbsmis;

import com.ralvonix.mcbbsmis.unit.CommandParser;
import com.ralvonix.mcbbsmis.unit.ConvertRawText;

import java.util.Objects;
import java.util.logging.Logger;

import net.kyori.adventure.text.serializer.gson.GsonComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;

public final class Mcbbsmis extends JavaPlugin implements Listener {
    private static final Server server = Bukkit.getServer();
    /**
     * One converter instance is reused for every event, and it keeps formatting state in fields;
     * `convert` resets that state at the start of each call.
     */
    private static final ConvertRawText converter = new ConvertRawText();
    private static final GsonComponentSerializer gson = GsonComponentSerializer.gson();
    private final Logger logger = getLogger();

    @Override
    public void onEnable() {
        logger.info("Paper Enabled");
        Bukkit.getPluginManager().registerEvents(this, this);
    }

    @EventHandler
    public void onCommandPreprocess(PlayerCommandPreprocessEvent event) {
        Player player = event.getPlayer();
        String message = event.getMessage();

        try {
            // Takes the first token and strips a leading slash, so "/tellraw @s {...}" gives
            // "tellraw".
            String commandName = message.split(" ")[0].replaceFirst("^/", "");
            // A player without the vanilla permission is ignored here, so the uncancelled command
            // goes on to the server's own permission handling.
            if (!player.hasPermission("minecraft.command." + commandName)) return;
            switch (commandName) {
                case "tellraw":
                    CommandParser.TallrawCommand tellraw = CommandParser.parseTellraw(message, player);
                    Player target = server.getPlayer(tellraw.player);
                    // An unknown or offline target leaves the event uncancelled, and the command
                    // runs unchanged.
                    if (target == null)
                        return;
                    target.sendMessage(gson.deserialize(converter.convert(tellraw.body)));
                    event.setCancelled(true);

                    break;
                case "title":
                    CommandParser.ActionBarCommand actionBar = CommandParser.parseActionBar(message, player);
                    // Other `title` subcommands are not cancelled; a three-token form such as
                    // "title @s clear" makes `parseActionBar` throw, which the catch below logs.
                    if (Objects.equals(actionBar.subCommand, "actionbar")) {
                        Player targetActionBar = server.getPlayer(actionBar.player);
                        if (targetActionBar == null) break;
                        targetActionBar.sendActionBar(gson.deserialize(converter.convert(actionBar.body)));
                        event.setCancelled(true);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception error) {
            // Any parse or conversion failure is only logged, and the event is left uncancelled.
            logger.warning(error.toString());
        }


    }
}
