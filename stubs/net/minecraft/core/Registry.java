// Stand-in for the game's Registry: the ids registered for T.
package net.minecraft.core;

import net.minecraft.resources.Identifier;

public interface Registry<T> {
    boolean containsKey(Identifier key);
}
