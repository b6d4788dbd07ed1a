// Stand-in for a Minecraft server, which no registry here serves and which is not rebuilt: it
// loads the plug-in that plugin.yml on the classpath names, keeps one world in memory, runs the
// scheduled tasks on ticks, 20 a second, on the thread that also runs console lines, and prints
// what players would see or hear. The console vocabulary is in README.md.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandInServer implements Server, BukkitScheduler {

    private static PrintStream out = System.out;

    private final File folder;
    private final boolean placeholderApi;
    private final PluginManager pluginManager;
    private final World world = new World("world");
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<BukkitTask> tasks = new ArrayList<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print("[Console] " + message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };
    private JavaPlugin plugin;
    private boolean running;
    private long currentTick;
    private int lastTaskId;

    /**
     * The plug-in's data folder is plugins/NAME/ under folder; PlaceholderAPI counts as enabled
     * only when placeholderApi is set.
     */
    public StandInServer(File folder, boolean placeholderApi, PrintStream output) {
        this.folder = folder;
        this.placeholderApi = placeholderApi;
        this.pluginManager = new PluginManager(placeholderApi ? Set.of("PlaceholderAPI") : Set.of());
        out = output;
        Bukkit.setServer(this);
    }

    /**
     * Starts in the working folder and reads console lines from standard input until "stop" or
     * its end.
     */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%6$s%n");
        PrintStream stdout = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        StandInServer server = new StandInServer(new File("."), Arrays.asList(args).contains("--placeholderapi"), stdout);
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            try {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } catch (IOException ignored) {
                // The end of input stops the server all the same.
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        server.start();
        reader.start();
        while (server.running) {
            try {
                String line = lines.poll();
                if (line != null) {
                    server.console(line);
                } else {
                    server.waitTicks(1);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the plug-in that plugin.yml names and enables it.
     */
    public void start() throws Exception {
        PluginDescriptionFile description;
        try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new PluginDescriptionFile(in);
        }
        description.getCommands().keySet().forEach(name -> commands.put(name, new PluginCommand(name)));
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
        running = true;
        plugin.setEnabled(true);
    }

    /**
     * Runs one console line (README.md).
     */
    public void console(String line) throws InterruptedException {
        String[] words = line.split(" ", 3);
        switch (words[0]) {
            case "join" -> {
                Player player = new Player(words[1], offlineId(words[1]), new Location(world, 0.5, 64, 0.5, 0, 0));
                players.put(words[1], player);
                pluginManager.callEvent(new PlayerJoinEvent(player));
            }
            case "op" -> players.get(words[1]).setOp(true);
            case "as" -> dispatchCommand(players.get(words[1]), words[2]);
            case "tab" -> print("[" + words[1] + "] tab: " + String.join(" ", complete(players.get(words[1]), words[2])));
            case "break" -> {
                Block block = blockAt(words[2]);
                if (block.getType() == Material.AIR) return;
                BlockBreakEvent event = new BlockBreakEvent(block, players.get(words[1]));
                pluginManager.callEvent(event);
                if (!event.isCancelled()) block.setType(Material.AIR);
            }
            case "click" -> {
                Block block = blockAt(words[2]);
                if (block.getType() == Material.AIR) return;
                pluginManager.callEvent(new PlayerInteractEvent(players.get(words[1]), Action.LEFT_CLICK_BLOCK, block));
            }
            case "block" -> print("[world] block " + line.substring(6) + ": " + blockAt(line.substring(6)).getType());
            case "wait" -> waitTicks(Math.round(Double.parseDouble(words[1]) * 20));
            case "stop" -> stop();
            default -> {
                if (placeholderApi && line.startsWith("papi parse ")) {
                    String[] parts = line.split(" ", 4);
                    print("[Console] " + PlaceholderAPI.setPlaceholders(getOfflinePlayer(parts[2]), parts[3]));
                } else {
                    dispatchCommand(console, line);
                }
            }
        }
    }

    /**
     * Runs that many ticks, 50 ms apart.
     */
    public void waitTicks(long ticks) throws InterruptedException {
        for (long i = 0; i < ticks; i++) {
            Thread.sleep(50);
            tick();
        }
    }

    public void stop() {
        plugin.setEnabled(false);
        running = false;
    }

    public static void print(String line) {
        out.println(line);
    }

    private synchronized void tick() {
        currentTick++;
        for (BukkitTask task : List.copyOf(tasks)) {
            if (!task.tick(currentTick)) tasks.remove(task);
        }
    }

    private List<String> complete(CommandSender sender, String line) {
        String[] parts = line.split(" ", -1);
        PluginCommand command = commands.get(parts[0].toLowerCase());
        if (command == null || command.getTabCompleter() == null) return List.of();
        return command.getTabCompleter().onTabComplete(sender, command, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }

    private Block blockAt(String coordinates) {
        String[] xyz = coordinates.trim().split(" +");
        return world.getBlockAt(Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2]));
    }

    /**
     * The id an offline-mode server gives a name.
     */
    private static UUID offlineId(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return players.values();
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public void broadcastMessage(String message) {
        print("[Broadcast] " + message);
    }

    @Override
    public Player getPlayer(UUID id) {
        return players.values().stream().filter(player -> player.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    @Override
    public OfflinePlayer getOfflinePlayer(UUID id) {
        Player player = getPlayer(id);
        return player != null ? player : new OfflinePlayer(null, id);
    }

    @Override
    public OfflinePlayer getOfflinePlayer(String name) {
        return players.containsKey(name) ? players.get(name) : new OfflinePlayer(name, offlineId(name));
    }

    /**
     * A command that no plug-in owns is printed, as a server's own command would run there.
     */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ");
        PluginCommand command = commands.get(parts[0].toLowerCase());
        if (command == null) {
            print("[Dispatch] " + commandLine);
            return false;
        }
        return command.getExecutor().onCommand(sender, command, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }

    @Override
    public CommandSender getConsoleSender() {
        return console;
    }

    @Override
    public BossBar createBossBar(String title, BarColor color, BarStyle style) {
        return new BossBar(title, color, style);
    }

    @Override
    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    @Override
    public String getVersion() {
        // Always gives this fixed text, unlike Bukkit, where the version comes from the running
        // server build.
        return "stand-in";
    }

    @Override
    public String getName() {
        // A fixed name, whereas Bukkit reports the name of the server implementation that is
        // running.
        return "StandInServer";
    }

    @Override
    public boolean getOnlineMode() {
        // Always false here, while Bukkit reports the online-mode setting of the server's own
        // configuration.
        return false;
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return runTaskTimer(plugin, task, 0, 0);
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return runTaskTimer(plugin, task, delay, 0);
    }

    /**
     * Safe from other threads, as bStats schedules from its own.
     */
    @Override
    public synchronized BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        // The plugin argument is ignored, and nothing checks that it is enabled, unlike Bukkit,
        // which refuses to schedule tasks for a plug-in that is not enabled.
        BukkitTask scheduled = new BukkitTask(++lastTaskId, task, currentTick + Math.max(1, delay), period);
        tasks.add(scheduled);
        return scheduled;
    }

    @Override
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return runTaskTimer(plugin, task, delay, period).getTaskId();
    }

    @Override
    public synchronized void cancelTask(int taskId) {
        tasks.stream().filter(task -> task.getTaskId() == taskId).forEach(BukkitTask::cancel);
    }
}
