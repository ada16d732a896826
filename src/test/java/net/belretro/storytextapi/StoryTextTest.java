/*
 * Drives the mod end to end: launch starts a server with the single player "Dev" through
 * Main.start, and the tests type commands through Main.command or call StoryTextManager.
 * Main.frame then runs the client's queued work and draws one HUD frame, whose recorded lines are
 * checked. The server, player and client are static and shared by every test, so clearHud wipes
 * the text data and played sounds before each one. Time passing is faked by moving receiveTime
 * back with receivedAgo rather than by sleeping.
 */
package net.belretro.storytextapi;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import io.netty.buffer.Unpooled;
import net.belretro.storytextapi.api.StoryTextManager;
import net.belretro.storytextapi.client.ClientHandler;
import net.belretro.storytextapi.network.NetworkHandler;
import net.belretro.storytextapi.network.StoryTextPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Loads the mod through the stand-in launch, runs its commands and renders the HUD frame by frame. */
class StoryTextTest {

    /**
     * Set once in launch and kept for all tests. Main.start gives the server and client players
     * the same offline UUID, so both sides key their data alike.
     */
    private static MinecraftServer server;
    private static ServerPlayer player;
    private static LocalPlayer client;

    @BeforeAll
    static void launch() throws Exception {
        server = Main.start("Dev");
        player = server.m_6846_().m_11255_("Dev");
        client = Minecraft.m_91087_().f_91074_;
    }

    @BeforeEach
    void clearHud() {
        // Text data is keyed by the player's UUID. Clearing it and the recorded sounds keeps one
        // test's dialogue or pips from reaching the next.
        ClientHandler.handleClear(client.m_20148_());
        client.soundsPlayed.clear();
    }

    /** Renders one frame and returns the strings it draws. */
    private static List<String> texts() {
        // A drawn string is recorded as text "…" at x,y color …. Index 6 skips the word text, its
        // space and the opening quote, and lastIndexOf finds the closing quote even when the text
        // itself holds one. For example, text "Hi" at 48,218 gives Hi.
        return Main.frame().stream().filter(line -> line.startsWith("text "))
                .map(line -> line.substring(6, line.lastIndexOf("\" at"))).toList();
    }

    /**
     * Null once the text has been cleared or has expired, as the expiry tests assert.
     */
    private static ClientHandler.ClientTextData data() {
        return ClientHandler.getData(client.m_20148_());
    }

    /** Stands for time passing: the text on the HUD was received this long ago. */
    private static void receivedAgo(long millis) {
        // The overlay's next frame sees this many milliseconds as gone, with no sleeping.
        data().receiveTime = System.currentTimeMillis() - millis;
    }

    @Test
    void modLoads() {
        for (String command : List.of("st_npc", "st_player", "st_system", "st_clear")) {
            assertNotNull(server.dispatcher.findNode(List.of(command)), command);
        }
        assertEquals("storytextapi:pip", StoryTextAPI.PIP_SOUND.get().toString());
        assertDoesNotThrow(() -> NetworkHandler.CHANNEL.sendTo(new StoryTextPacket(player.m_20148_(), "", "", 0L, true, false),
                player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT));
    }

    @Test
    void npcCommandTypesTheLineOutWithAPipForEachCharacter() {
        // Main.command strips the leading slash, and the quotes let the NPC name hold a space. A
        // result of 1 is the command's success.
        assertEquals(1, Main.command(server, "/st_npc Dev \"Old Guide\" Hello there"));
        String line = "\u00A76[Old Guide]\u00A7f Hello there";
        List<String> shown = new ArrayList<>();
        for (int frame = 0; frame < 3 * line.length(); frame++) shown.add(String.join(" ", texts()));
        // The text grows from its start, so the first frames show the section sign alone, before
        // its colour letter arrives.
        assertEquals(List.of("\u00A7", "\u00A7", "\u00A76"), shown.subList(0, 3));
        assertEquals(line, shown.get(shown.size() - 1));
        assertEquals(line.length() - 1, client.soundsPlayed.size());
        assertTrue(client.soundsPlayed.stream().allMatch("storytextapi:pip"::equals));
    }

    @Test
    void playerCommandMarksTheLineAsThePlayers() {
        assertEquals(1, Main.command(server, "st_player Dev I will help"));
        // Runs the client's queued work, so the packet is handled before data() is read.
        Main.frame();
        assertEquals("\u00A7a[Dev]\u00A7f I will help", data().targetText);
        assertTrue(data().isPlayer);
    }

    @Test
    void systemCommandShowsAtOnceWithoutPipAndGoesAfterFiveSeconds() {
        assertEquals(1, Main.command(server, "st_system Dev Game saved"));
        for (int frame = 0; frame < 6; frame++) assertEquals(List.of("\u00A77[!] \u00A7oGame saved"), texts());
        assertEquals(List.of(), client.soundsPlayed);
        // Five seconds after receipt, nothing is drawn and the data is removed.
        receivedAgo(5000);
        assertEquals(List.of(), Main.frame());
        assertNull(data());
    }

    @Test
    void clearCommandEmptiesTheHud() {
        Main.command(server, "st_npc Dev Guide Hi");
        assertTrue(Main.frame().get(0).contains(" size 427x240 "));
        assertEquals(1, Main.command(server, "st_clear Dev"));
        assertEquals(List.of(), Main.frame());
    }

    @Test
    void storyTextManagerReachesTheClientAsTheCommandsDo() {
        StoryTextManager.addNpcDialogue(player, "Guide", "Hello adventurer!");
        Main.frame();
        assertEquals("\u00A76[Guide]\u00A7f Hello adventurer!", data().targetText);
        StoryTextManager.addPlayerDialogue(player, "I thought I'd help.");
        Main.frame();
        assertEquals("\u00A7a[Dev]\u00A7f I thought I'd help.", data().targetText);
        assertTrue(data().isPlayer);
        StoryTextManager.addSystemMessage(player, "[Quest] New objective received");
        assertEquals(List.of("\u00A77[!] \u00A7o[Quest] New objective received"), texts());
        StoryTextManager.clearLocalText(player);
        assertEquals(List.of(), Main.frame());

        // The client's own player is not a ServerPlayer, so nothing reaches the HUD.
        StoryTextManager.addSystemMessage(client, "Only a ServerPlayer is sent to");
        assertEquals(List.of(), Main.frame());
    }

    @Test
    void commandsFindThePlayerByUuidAndRefuseAnUnknownOne() {
        assertEquals(1, Main.command(server, "st_system " + player.m_20148_() + " By id"));
        assertEquals(List.of("\u00A77[!] \u00A7oBy id"), texts());
        ClientHandler.handleClear(player.m_20148_());

        PrintStream console = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        // Main.command and the command source both print to System.out, so the output is captured
        // to count the refusals.
        System.setOut(new PrintStream(seen, true));
        try {
            for (String command : List.of("st_npc Nobody Guide Hi", "st_player Nobody Hi", "st_system Nobody Hi", "st_clear Nobody")) {
                assertEquals(0, Main.command(server, command), command);
            }
        } finally {
            System.setOut(console);
        }
        // A limit of -1 keeps a trailing empty piece, so the piece count minus one is how often
        // the message appears: once per command.
        assertEquals(4, seen.toString().split("Player not found", -1).length - 1);
        assertEquals(List.of(), Main.frame());
    }

    @Test
    void commandsAreForOperatorsOnly() {
        CommandSourceStack plainPlayer = new CommandSourceStack(server, 0);
        for (String command : List.of("st_npc Dev Guide Hi", "st_player Dev Hi", "st_system Dev Hi", "st_clear Dev")) {
            // The dispatcher is called directly because Main.command would catch the exception and
            // return 0. At level 0 no command node can be used, so execute throws.
            assertThrows(CommandSyntaxException.class, () -> server.dispatcher.execute(command, plainPlayer), command);
        }
        assertEquals(List.of(), Main.frame());
    }

    @Test
    void packetKeepsEveryFieldAndSendsNullTextAsEmpty() {
        UUID id = UUID.randomUUID();
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        // The null system text must come back as "", with every other field unchanged.
        StoryTextPacket.encode(new StoryTextPacket(id, "Hi", null, 42L, false, true), buffer);
        StoryTextPacket packet = StoryTextPacket.decode(buffer);
        assertEquals(List.of(id, "Hi", "", 42L, false, true), List.of(packet.getPlayerId(), packet.getText(),
                packet.getSystemText(), packet.getTimestamp(), packet.isClear(), packet.isPlayer()));
    }

    @Test
    void overlayWrapsLinesWidensTheBoxAndDrawsTwelveLinesAtMost() {
        assertEquals(1, Main.command(server, "st_system Dev " + "word ".repeat(200)));
        List<String> drawn = Main.frame();
        // The longest line is the first, 67 characters with its formatting codes: 427 + (67 - 30) * 18 wide
        assertEquals("blit storytextapi:textures/screens/text_bg.png at -306,55 size 1093x240 alpha 1.00", drawn.get(0));
        // The background blit plus twelve text lines; the rest of the 1000-character text is not
        // drawn.
        assertEquals(1 + 12, drawn.size());
        assertTrue(drawn.get(2).startsWith("text \"" + "word ".repeat(12) + "word\" at 48,218 "), drawn.get(2));
    }

    @Test
    void dialogueFadesInItsLastSecondAndClearsAfterFiveSecondsFiftyMsACharacterAndFourSeconds() {
        Main.command(server, "st_npc Dev Guide Hi");
        // "§6[Guide]§f Hi" is 14 characters, and three frames for each character let the typing
        // finish.
        for (int frame = 0; frame < 3 * 14; frame++) Main.frame();
        // The test expects a lifetime of 5000 + 14 × 50 + 4000 = 9700 ms, fading over the last
        // second from 8700 ms, so at 8000 ms the box is fully opaque.
        receivedAgo(8000);
        assertTrue(Main.frame().get(0).endsWith("alpha 1.00"));
        receivedAgo(9200);
        // 9200 ms is 500 ms into the fade, so alpha is about half; 0.49 allows for a millisecond
        // passing before the frame.
        assertTrue(Main.frame().get(0).matches(".* alpha 0\\.(49|50)"));
        receivedAgo(9700);
        assertEquals(List.of(), Main.frame());
        assertNull(data());
    }
}
