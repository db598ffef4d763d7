// Stand-in for the game's serialization library: whether a decode succeeded.
package com.mojang.serialization;

public record DataResult<R>(boolean isSuccess) {
}
