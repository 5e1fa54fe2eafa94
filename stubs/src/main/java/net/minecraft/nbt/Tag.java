// Stand-in for Minecraft 1.21.1's Tag: only what this mod and the stand-ins call.
package net.minecraft.nbt;

/** A value in an NBT tree; its type id tells the kind. */
public interface Tag {
    byte TAG_INT = 3;
    byte TAG_STRING = 8;
    byte TAG_COMPOUND = 10;
    byte TAG_INT_ARRAY = 11;

    byte getId();

    /** The SNBT text of the value. */
    String getAsString();
}
