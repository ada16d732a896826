// Stand-in for the game's launch (Minecraft's client with its integrated server, and Forge's mod loading): loads the mod,
// runs typed commands as the one player and prints what the HUD draws. It is not the game.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.mojang.blaze3d.platform.Window;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public class Main {
    private static final Window WINDOW = new Window(480, 270);

    public static void main(String[] args) throws Exception {
        MinecraftServer server = start(args.length > 0 ? args[0] : "Dev");
        Minecraft minecraft = Minecraft.m_91087_();
        AtomicBoolean inputEnded = new AtomicBoolean();
        Thread input = new Thread(() -> {
            new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)).lines()
                    .forEach(line -> minecraft.execute(() -> command(server, line)));
            minecraft.execute(() -> inputEnded.set(true));
        });
        input.setDaemon(true);
        input.start();
        List<String> previous = List.of();
        long startTime = System.currentTimeMillis();
        for (int frame = 0; ; frame++) {
            List<String> drawn = frame();
            if (!drawn.equals(previous)) {
                System.out.printf("frame %d at %.2f s:%s%n", frame, (System.currentTimeMillis() - startTime) / 1000.0,
                        drawn.isEmpty() ? " nothing drawn" : "");
                drawn.forEach(line -> System.out.println("  " + line));
                previous = drawn;
            }
            if (inputEnded.get() && drawn.isEmpty()) return;
            Thread.sleep(1000 / 60);
        }
    }

    /**
     * Loads the mod as Forge does, then starts the integrated server with one player online and the
     * client playing as that player.
     */
    public static MinecraftServer start(String playerName) throws Exception {
        ClassLoader loader = Main.class.getClassLoader();
        Path root = Path.of(loader.getResource("META-INF/mods.toml").toURI()).getParent().getParent();
        String modsToml = Files.readString(root.resolve("META-INF/mods.toml"));
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace('/', '.');
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
            }
        }
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod == null) continue;
            if (!Pattern.compile("modId\\s*=\\s*\"" + Pattern.quote(mod.value()) + "\"").matcher(modsToml).find()) {
                throw new IllegalStateException("Mod " + mod.value() + " is not in META-INF/mods.toml");
            }
            type.getConstructor().newInstance();
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modEventBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        // A single RegisterEvent is posted here, whereas Forge posts one for each registry.
        modEventBus.post(new RegisterEvent());

        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + playerName).getBytes(StandardCharsets.UTF_8));
        MinecraftServer server = new MinecraftServer();
        server.m_6846_().players.add(new ServerPlayer(uuid, playerName));
        Minecraft.m_91087_().f_91074_ = new LocalPlayer(uuid, playerName);
        System.out.println(playerName + " joined the game, UUID " + uuid);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.dispatcher));
        return server;
    }

    /**
     * Runs a typed command line as the player, who owns this single-player world with cheats on and so is
     * an operator (level 4); what the player would be told is printed.
     */
    public static int command(MinecraftServer server, String line) {
        try {
            return server.dispatcher.execute(line.startsWith("/") ? line.substring(1) : line, new CommandSourceStack(server, 4));
        } catch (CommandSyntaxException e) {
            System.out.println(e.getMessage());
            return 0;
        }
    }

    /** Runs the client's queued work, then draws the HUD once; returns what was drawn. */
    public static List<String> frame() {
        Minecraft.m_91087_().runAllTasks();
        GuiGraphics graphics = new GuiGraphics();
        // Only RenderGuiEvent.Pre is posted, so only the mod's drawing appears; the game also
        // posts Post and draws its own HUD.
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Pre(WINDOW, graphics));
        return graphics.drawn;
    }
}
