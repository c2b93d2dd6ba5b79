// Stand-in for Forge's IForgeRegistry: the id of each registered thing.
package net.minecraftforge.registries;

import java.util.HashMap;
import net.minecraft.resources.ResourceLocation;

public class IForgeRegistry<V> extends HashMap<V, ResourceLocation> {
    public ResourceLocation getKey(V value) { return get(value); }
}
