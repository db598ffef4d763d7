// Stand-in for the game's serialization library: the format that a codec reads, of type T.
package com.mojang.serialization;

public interface DynamicOps<T> {
}
