// Stand-in for Minecraft 1.21.1's User: only what this mod calls.
package net.minecraft.client;

/** The account the client plays as. */
public class User {
    private final String name;

    public User(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
