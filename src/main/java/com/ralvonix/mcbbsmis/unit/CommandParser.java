/*
 * Splits raw `tellraw` and `title` command strings into a target name and a text body. For the
 * title form, a plain-text body is wrapped as a minimal JSON array so the converter always
 * receives JSON.
 */
package com.ralvonix.mcbbsmis.unit;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.bukkit.entity.Player;

public class CommandParser {
    public static class TallrawCommand {
        public String player;
        public String body;

    }
    public static TallrawCommand parseTellraw(String input, Player player) {
        String rawCommand = input.trim();
        // Limit 3 keeps spaces inside the body: "/tellraw @s {\"text\":\"a b\"}" yields the body
        // {"text":"a b"}. Fewer than three tokens makes data[2] throw.
        String[] data = rawCommand.split(" ", 3);
        TallrawCommand parsed = new TallrawCommand();
        // "@s" resolves to the sender; other selectors are passed through unchanged
        parsed.player = data[1].contains("@") ? (data[1].contains("@s") ? player.getName() : data[1]) : data[1];
        parsed.body = data[2];
        return parsed;
    }

    public static class ActionBarCommand {
        public String player;
        public String subCommand;
        public String body;
    }
    public static ActionBarCommand parseActionBar(String input, Player player) {
        String rawCommand = input.trim();
        // Limit 4 gives, for "/title Steve actionbar &aHi there", the subcommand "actionbar" and
        // the body "&aHi there".
        String[] data = rawCommand.split(" ", 4);
        ActionBarCommand parsed = new ActionBarCommand();
        parsed.player = data[1].contains("@") ? (data[1].contains("@s") ? player.getName() : data[1]) : data[1];
        parsed.subCommand = data[2];
        // Plain text becomes [{"text":"&aHi there"}], so colour codes are still converted
        // downstream.
        if (!isJsonString(data[3])) {
            JsonArray body = new JsonArray();
            JsonObject content = new JsonObject();
            content.addProperty("text", data[3]);
            body.add(content);
            parsed.body = new Gson().toJson(body);
        } else {
            parsed.body = data[3];
        }
        return parsed;
    }

    public static boolean isJsonString(String data) {
        if (data == null) return false;
        try {
            JsonElement element = JsonParser.parseString(data);
            // Bare JSON primitives and parse errors both count as non-JSON, so such bodies get
            // wrapped.
            return element.isJsonObject() || element.isJsonArray();
        } catch (Exception exception) {
            return false;
        }
    }
}
