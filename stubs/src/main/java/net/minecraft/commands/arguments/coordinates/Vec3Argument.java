// Stand-in for Minecraft 1.21.1's Vec3Argument: only what this mod calls (world coordinates, no '^').
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec3;

/**
 * Three coordinates "x y z", each absolute or '~'-relative to the source's position ("~", "~2", "~-1.5").
 * As in the game, an absolute x or z written without a decimal point means the block's centre (10 gives 10.5).
 */
public class Vec3Argument implements ArgumentType<Vec3Argument.Coordinates> {
    private static final String INCOMPLETE = "Incomplete (expected 3 coordinates)";

    /** The parsed coordinates; a relative one holds its offset. */
    public record Coordinates(double x, boolean relativeX, double y, boolean relativeY, double z, boolean relativeZ) {
        public Vec3 resolve(Vec3 origin) {
            return new Vec3(relativeX ? origin.x + x : x, relativeY ? origin.y + y : y, relativeZ ? origin.z + z : z);
        }
    }

    private Vec3Argument() {
    }

    public static Vec3Argument vec3() {
        return new Vec3Argument();
    }

    public static Vec3 getVec3(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, Coordinates.class).resolve(context.getSource().getPosition());
    }

    /**
     * With no listSuggestions override, Brigadier's default gives no completions, whereas the game
     * suggests coordinates from the source.
     */
    @Override
    public Coordinates parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        boolean relativeX = isRelative(reader);
        double x = readCoordinate(reader, relativeX, true);
        expectSeparator(reader, start);
        boolean relativeY = isRelative(reader);
        double y = readCoordinate(reader, relativeY, false);
        expectSeparator(reader, start);
        boolean relativeZ = isRelative(reader);
        double z = readCoordinate(reader, relativeZ, true);
        return new Coordinates(x, relativeX, y, relativeY, z, relativeZ);
    }

    private static void expectSeparator(StringReader reader, int start) throws CommandSyntaxException {
        if (!reader.canRead() || reader.peek() != ' ') {
            reader.setCursor(start);
            throw reader.error(INCOMPLETE);
        }
        reader.skip();
    }

    private static boolean isRelative(StringReader reader) throws CommandSyntaxException {
        if (!reader.canRead()) {
            throw reader.error("Expected double");
        }
        // Only '~' is recognised here, so a '^' goes on to readDouble and fails with Brigadier's
        // expected-double error, whereas the game reads it as a local coordinate.
        if (reader.peek() == '~') {
            reader.skip();
            return true;
        }
        return false;
    }

    private static double readCoordinate(StringReader reader, boolean relative, boolean centerBlock) throws CommandSyntaxException {
        if (relative && (!reader.canRead() || reader.peek() == ' ')) {
            return 0;
        }
        int start = reader.getCursor();
        double value = reader.readDouble();
        String text = reader.getString().substring(start, reader.getCursor());
        return !relative && centerBlock && !text.contains(".") ? value + 0.5 : value;
    }
}
