// Stand-in for NeoForge's registries: the ingredient types that NeoForge registers.
package net.neoforged.neoforge.registries;

import java.util.Set;

import net.minecraft.core.Registry;

public final class NeoForgeRegistries {
    public static final Registry<?> INGREDIENT_TYPES = key -> key.namespace().equals("neoforge")
            && Set.of("compound", "components", "difference", "intersection", "block_tag").contains(key.path());

    private NeoForgeRegistries() {
    }
}
