/*
 * Registers a /fonts command that lists each chat font option from ChatFontManager to the calling
 * player, each with a green sample line drawn in that font. The file also holds a handler that
 * puts the item from the player's main hand onto an AuctionDisplayBlockEntity the player is
 * looking at. It finds that block with a 200-block ray cast in getLookingAtBlock.
 */
package br.com.mirolio.stuff.common.commands;

import br.com.mirolio.stuff.common.blocks.tiles.AuctionDisplayBlockEntity;
import br.com.mirolio.stuff.common.chat.ChatFontManager;
import br.com.mirolio.stuff.common.chat.ChatFontOption;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class MenuCommand {
    /**
     * The fonts command has no requires check. getPlayerOrException throws a
     * CommandSyntaxException for non-player sources, and Brigadier reports that as a command
     * error.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.literal("fonts")
                        .executes(context -> {
                            ServerPlayer player = context.getSource().getPlayerOrException();
                            player.sendSystemMessage(Component.literal("Available Fonts:"));
                            for (ChatFontOption option : ChatFontManager.getFonts()) {
                                // The name is the part of the font path after the last slash, so
                                // "chat/bold" gives "bold". A path with no slash gives lastIndexOf
                                // -1, so substring(0) keeps it whole.
                                String fontName = option.font().getPath().substring(option.font().getPath().lastIndexOf('/') + 1);
                                // Each line shows the option ID, the same ID after "@f:", and a
                                // sample sentence drawn in that font in green. "@f:" and the ID are
                                // separate components, so the client's TextFormatter does not read
                                // them as a font code.
                                player.sendSystemMessage(Component.empty()
                                        .append(Component.literal("ID: " + option.id() + " - @f:"))
                                        .append(Component.literal(option.id() + " "))
                                        .append(Component.literal("Este é um exemplo de texto usando a fonte")
                                                .withStyle(style -> style
                                                        .withFont(option.font())
                                                        .withColor(ChatFormatting.GREEN)
                                                )
                                        )
                                );
                            }
                            return 1;
                        })
        );
    }

    /**
     * Returns 1 on every path, including the three failure replies, so the result does not tell
     * success from failure.
     */
    private static int execute(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        Player player = source.getPlayerOrException();
        ItemStack itemInHand = player.getMainHandItem();
        BlockHitResult block = getLookingAtBlock(player, 200);
        // clip always returns a BlockHitResult, even when the ray hits nothing, so this lookup
        // runs either way. A null block entity leads to the last failure reply.
        BlockEntity blockEntity = player.getCommandSenderWorld().getBlockEntity(block.getBlockPos());
        if(blockEntity != null) {
            if(blockEntity instanceof AuctionDisplayBlockEntity auctionDisplayBlockEntity) {
                if(itemInHand.isEmpty()) {
                    source.sendFailure(Component.literal("You need to hold an item in your hand"));
                } else {
                    auctionDisplayBlockEntity.setDisplayItem(itemInHand);
                    source.sendSuccess(() ->  Component.literal("HAND:  " + itemInHand.getDisplayName().getString()), true);
                }
            } else {
                source.sendFailure(Component.literal("This block is not an Auction Display"));
            }
        } else {
            source.sendFailure(Component.literal("No BlockEntity found"));
        }
        return 1;
    }

    private static BlockHitResult getLookingAtBlock(Player player, double range) {
        Vec3 start = player.getEyePosition(1.0f);
        Vec3 look = player.getViewVector(1.0f);
        // The end point lies range blocks along the unit view vector; looking along +X from x = 10
        // with range 200, it ends at x = 210.
        Vec3 end = start.add(look.x * range, look.y * range, look.z * range);

        // OUTLINE tests the ray against block outline shapes, and Fluid.NONE lets it pass through
        // water and lava.
        return player.level().clip(new ClipContext(start, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
    }
}
