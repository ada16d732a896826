// Stand-in for Forge's RegisterEvent: posted on each mod's bus once mods are constructed, to fill the registries.
package net.minecraftforge.registries;

public class RegisterEvent {
}
