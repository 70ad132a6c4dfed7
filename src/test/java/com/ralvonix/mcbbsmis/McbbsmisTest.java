package com.ralvonix.mcbbsmis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvonix.mcbbsmis.unit.ConvertRawText;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandInServer;

public class McbbsmisTest {
    /**
     * Every record that reaches the root logger, from all tests; it only grows, so a check takes
     * its size before acting.
     */
    private static final List<LogRecord> logged = new ArrayList<>();
    /**
     * Everything the host and the players print; the PrintStream flushes on each println, so
     * output is in the buffer when type reads it.
     */
    private static final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private static StandInServer server;

    @BeforeClass
    public static void loadPlugin() throws Exception {
        // Added before the host starts so the plug-in's enable message is caught.
        Logger.getLogger("").addHandler(new Handler() {
            public void publish(LogRecord record) {
                logged.add(record);
            }

            public void flush() {
            }

            public void close() {
            }
        });
        // The op: prefix makes Alice an operator, whom the stub Player grants every permission;
        // Bob has none.
        server = new StandInServer(new File("target/classes"), new PrintStream(received, true), "op:Alice", "Bob");
    }

    /**
     * Clears the buffer first so the result holds only this command's output, trimmed of its
     * trailing newline.
     */
    private static String type(String player, String message) throws Exception {
        received.reset();
        server.type(player, message);
        return received.toString().trim();
    }

    @Test
    public void enablesFromPluginYml() throws Exception {
        assertTrue(logged.stream().anyMatch(record -> record.getMessage().equals("Paper Enabled")));
    }

    @Test
    public void tellrawSendsConvertedChatToTarget() throws Exception {
        // &a makes "Hi " green, then &l adds bold for "there", which keeps green as a child of the
        // first part.
        assertEquals("Bob chat: {\"color\":\"green\",\"extra\":[{\"bold\":true,\"color\":\"green\",\"text\":\"there\"}],\"text\":\"Hi \"}",
                type("Alice", "/tellraw Bob {\"rawtext\":[{\"text\":\"&aHi &lthere\"}]}"));
        assertEquals("Alice chat: {\"color\":\"white\",\"text\":\"me\"}", type("Alice", "/tellraw @s {\"rawtext\":[{\"text\":\"&fme\"}]}"));
        // JSON without rawtext reaches Bob as given and serializes to the bare string "hi".
        assertEquals("Bob chat: \"hi\"", type("Alice", "/tellraw Bob {\"text\":\"hi\"}"));
        assertEquals("Bob chat: {\"color\":\"red\",\"text\":\"Hi\"}", type("Alice", "/tellraw Bob [\"&cHi\"]"));
    }

    @Test
    public void tellrawToSelectorWithInvalidJsonOrWithoutPermissionPassesOn() throws Exception {
        // An @a target is not taken and goes to the server untouched; Bob, lacking permission,
        // also passes on.
        assertEquals("Alice passes on to the server: /tellraw @a {}", type("Alice", "/tellraw @a {}"));
        assertEquals("Bob passes on to the server: /tellraw Alice \"hi\"", type("Bob", "/tellraw Alice \"hi\""));
        // Index of the first record the next command may log, so the warning is found whatever was
        // logged before.
        int warnings = logged.size();
        assertEquals("Alice passes on to the server: /tellraw Bob {bad", type("Alice", "/tellraw Bob {bad"));
        assertEquals(Level.WARNING, logged.get(warnings).getLevel());
    }

    @Test
    public void actionbarWrapsPlainTextAndTakesRawtext() throws Exception {
        assertEquals("Alice actionbar: {\"color\":\"yellow\",\"text\":\"Look up\"}", type("Alice", "/title @s actionbar &eLook up"));
        assertEquals("Bob actionbar: {\"color\":\"aqua\",\"text\":\"Hey\"}",
                type("Alice", "/title Bob actionbar {\"rawtext\":[{\"text\":\"&bHey\"}]}"));
        // Only the actionbar form is taken, and @p is not a handled target.
        assertEquals("Alice passes on to the server: /title Bob title hello", type("Alice", "/title Bob title hello"));
        assertEquals("Alice passes on to the server: /title @p actionbar hi", type("Alice", "/title @p actionbar hi"));
    }

    @Test
    public void otherCommandsPassOn() throws Exception {
        assertEquals("Alice passes on to the server: /gamemode creative", type("Alice", "/gamemode creative"));
    }

    @Test
    public void colourCodeResetsFormatsAndResetClearsAll() {
        // &c after &l drops bold for A, &o adds italic on top of red, and &r leaves C with
        // neither.
        assertEquals("[{\"text\":\"A\",\"color\":\"red\"},{\"text\":\"B\",\"color\":\"red\",\"italic\":true},{\"text\":\"C\"}]",
                new ConvertRawText().convert("[{\"text\":\"&l&cA&oB&rC\"}]"));
    }

    @Test
    public void nextMessageStartsWithoutColourOrFormats() throws Exception {
        // The red bold of this message must not carry into the next one.
        type("Alice", "/tellraw @s {\"rawtext\":[{\"text\":\"&c&lRed\"}]}");
        assertEquals("Alice chat: \"plain\"", type("Alice", "/tellraw @s {\"rawtext\":[{\"text\":\"plain\"}]}"));
    }
}
