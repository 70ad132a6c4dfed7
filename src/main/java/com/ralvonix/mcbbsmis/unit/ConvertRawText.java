/*
 * Converts a JSON text array, or an object holding a "rawtext" array, into a component array whose
 * parts carry colour and style flags decoded from `&` codes. Each element's text is scanned
 * character by character. The buffered text is emitted as a component whenever a code changes the
 * style. Colour and style live in instance fields, so they carry from one array element to the
 * next within one call and are reset when `convert` starts.
 */
package com.ralvonix.mcbbsmis.unit;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class ConvertRawText {
    private static final ColorMap colorMap = new ColorMap();
    private String color = null;
    private boolean bold;
    private boolean italic;
    private boolean under;
    private boolean strike;
    private boolean obf;

    public String convert(String rawJson) {
        color = null;
        obf = strike = under = italic = bold = false;
        JsonElement data = JsonParser.parseString(rawJson);
        if (data.isJsonObject() && data.getAsJsonObject().has("rawtext")) {
            return converter(data.getAsJsonObject().getAsJsonArray("rawtext"));
        } else if (data.isJsonArray()) {
            return converter(data.getAsJsonArray());
        } else {
            // Other inputs, such as a JSON primitive, are returned unchanged.
            return rawJson;
        }
    }

    private String converter(JsonArray jsonArray) {
        JsonArray result = new JsonArray();

        for (JsonElement jsonElement : jsonArray) {
            if (jsonElement.isJsonPrimitive()) {
                result.addAll(parseText(jsonElement.getAsString(), colorMap));
                continue;
            }
            JsonObject element = jsonElement.getAsJsonObject();
            // Elements without "text" are dropped entirely.
            if (!element.has("text")) {
                continue;
            }
            String text = element.get("text").getAsString();
            result.addAll(parseText(text, colorMap));
        }
        return new Gson().toJson(result);
    }

    private JsonArray parseText(String text, ColorMap colorMap) {
        JsonArray parts = new JsonArray();
        StringBuilder buffer = new StringBuilder();

        Runnable flush = () -> {
            // Consecutive codes produce no empty components because empty buffers are skipped.
            if (buffer.isEmpty()) return;
            JsonObject part = new JsonObject();
            part.addProperty("text", buffer.toString());

            if (color != null) part.addProperty("color", color);
            if (bold) part.addProperty("bold", true);
            if (italic) part.addProperty("italic", true);
            if (under) part.addProperty("underlined", true);
            if (strike) part.addProperty("strikethrough", true);
            if (obf) part.addProperty("obfuscated", true);

            parts.add(part);
            buffer.setLength(0);
        };

        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // A lone trailing '&' fails the bounds check and is kept as literal text.
            if (c == '&' && i + 1 < text.length()) {
                flush.run();
                // The pre-increment consumes the code character. "&aHi &lthere" gives [{"text":"Hi
                // ","color":"green"},{"text":"there","color":"green","bold":true}].
                String code = "&" + text.charAt(++i);
                if (colorMap.isColorCode(code)) {
                    color = colorMap.getColor(code);
                    // A colour resets all styles, so "&l&aX" gives green text that is not bold.
                    obf = strike = under = italic = bold = false;
                } else {
                    // Unrecognised codes such as "&z" are dropped along with both of their
                    // characters.
                    switch (code) {
                        case "&l": bold = true; break;
                        case "&o": italic = true; break;
                        case "&n": under = true; break;
                        case "&m": strike = true; break;
                        case "&k": obf = true; break;
                        case "&r":
                            color = null;
                            obf = strike = under = italic = bold = false;
                            break;
                    }
                }
            } else {
                buffer.append(c);
            }
        }

        // Emits whatever text follows the last code.
        flush.run();
        return parts;
    }
}
