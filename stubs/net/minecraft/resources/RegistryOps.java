// Stand-in for the game's RegistryOps: the format that recipes are decoded from.
package net.minecraft.resources;

import com.mojang.serialization.DynamicOps;

public final class RegistryOps<T> implements DynamicOps<T> {
}
