// Stand-in for Minecraft's ResourceLocation: a namespaced id, "namespace:path".
package net.minecraft.resources;

public class ResourceLocation {
    private final String id;

    public ResourceLocation(String namespace, String path) {
        this(namespace + ":" + path);
    }

    public ResourceLocation(String id) {
        this.id = id;
    }

    @Override
    public String toString() { return id; }
}
