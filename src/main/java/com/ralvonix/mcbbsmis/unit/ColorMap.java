/*
 * Maps `&` formatting codes to JSON text colour names, stored in a Gson `JsonObject` keyed by "&"
 * plus the code character.
 */
package com.ralvonix.mcbbsmis.unit;

import com.google.gson.JsonObject;

public class ColorMap {
    private static final String[] COLORS = {
            "black", "dark_blue", "dark_green", "dark_aqua",
            "dark_red", "dark_purple", "gold", "gray",
            "dark_gray", "blue"
    };
    private final JsonObject colorMap = new JsonObject();

    public ColorMap() {
        for (int i = 0; i < COLORS.length; i++) {
            // The array index supplies the code, so "&0" maps to "black" and "&9" maps to "blue".
            registerColor(i + "", COLORS[i]);
        }
        registerColor("a", "green");
        registerColor("b", "aqua");
        registerColor("c", "red");
        registerColor("d", "light_purple");
        registerColor("e", "yellow");
        registerColor("f", "white");
        registerColor("g", "minecoin_gold");
    }

    private void registerColor(String code, String name) {
        colorMap.addProperty(formatCode(code), name);
    }

    private String formatCode(String code) {
        // The prefix is added only when it is missing, so "a" and "&a" both store under "&a".
        return code.startsWith("&") ? code : "&" + code;
    }

    public String getColor(String code) {
        return this.colorMap.get(code).getAsString();
    }

    public boolean isColorCode(String code) {
        // Only one lowercase hex character is accepted, so style codes such as "&l" fall through
        // to the caller's style handling.
        return code.matches("&[0-9a-f]");
    }

}
