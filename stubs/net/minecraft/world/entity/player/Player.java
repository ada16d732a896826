// Stand-in for Minecraft's Player: its id, name and level, and the sounds played for it.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.Level;

/**
 * Records the sound's id and prints it, instead of playing it through the level as in Minecraft.
 */
public abstract class Player {
    private final Level level;
    private final UUID uuid;
    private final Component name;
    public final List<String> soundsPlayed = new ArrayList<>();

    protected Player(Level level, UUID uuid, String name) {
        this.level = level;
        this.uuid = uuid;
        this.name = Component.m_237113_(name);
    }

    public UUID m_20148_() { return uuid; }
    public Component m_7755_() { return name; }
    public Level m_9236_() { return level; }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        soundsPlayed.add(sound.toString());
        System.out.printf("sound %s volume %.1f pitch %.1f%n", sound, volume, pitch);
    }
}
