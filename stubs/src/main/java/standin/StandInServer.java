/*
 * Stand-in host for the Paper server, no Minecraft server: loads a plug-in by the main: of its plugin.yml,
 * fires a PlayerCommandPreprocessEvent for each command a player types and prints what the players receive.
 * Usage: StandInServer <plug-in jar or classes folder> <player or op:player>...; then lines "<player> <message>" on standard input.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;

public final class StandInServer {
    private final Server server = new Server();
    private final PrintStream out;

    public StandInServer(File plugin, PrintStream out, String... players) throws Exception {
        this.out = out;
        for (String name : players) {
            server.addPlayer(new Player(name.replaceFirst("^op:", ""), name.startsWith("op:"), out));
        }
        Bukkit.setServer(server);
        ClassLoader loader = new URLClassLoader(new URL[]{plugin.toURI().toURL()}, StandInServer.class.getClassLoader());
        String main;
        try (BufferedReader yml = new BufferedReader(new InputStreamReader(loader.getResource("plugin.yml").openStream(), StandardCharsets.UTF_8))) {
            // Read by line prefix, not as YAML as Paper does, so a quoted main value keeps its
            // quotes.
            main = yml.lines().filter(line -> line.startsWith("main:")).findFirst().orElseThrow().substring(5).trim();
        }
        ((JavaPlugin) loader.loadClass(main).getDeclaredConstructor().newInstance()).onEnable();
    }

    public void type(String name, String message) throws ReflectiveOperationException {
        Player player = server.getPlayer(name);
        if (player == null) {
            out.println("no player online named " + name);
            return;
        }
        PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, message);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            // An uncancelled command is only printed here, where Paper would dispatch it.
            out.println(name + " passes on to the server: " + message);
        }
    }

    public static void main(String[] args) throws Exception {
        StandInServer host = new StandInServer(new File(args[0]), System.out, Arrays.copyOfRange(args, 1, args.length));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split(" ", 2);
            if (words.length == 2) {
                host.type(words[0], words[1]);
            }
        }
    }
}
