package net.belretro.storytextapi;

import net.belretro.storytextapi.network.NetworkHandler;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Starts the mod: registers the pip sound and the story text network channel.
 *
 * <p>The commands and {@link net.belretro.storytextapi.client.TextOverlay} are found by Forge
 * through their {@link Mod.EventBusSubscriber} annotations.
 */
@Mod("storytextapi")
public class StoryTextAPI {

    private static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "storytextapi");

    /** Played for each character the dialogue box types out. */
    public static final RegistryObject<SoundEvent> PIP_SOUND = SOUND_EVENTS.register("pip",
            () -> SoundEvent.m_262824_(new ResourceLocation("storytextapi", "pip")));

    public StoryTextAPI() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        SOUND_EVENTS.register(modEventBus);
        NetworkHandler.register();
    }
}
