// Stand-in for Minecraft 1.21.1's Player: only what this mod calls.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A player on one side (ServerPlayer on the server, LocalPlayer on the client): profile, inventory,
 * and the menu it has open (`containerMenu`, its own inventoryMenu when none is). A new player
 * stands at the spawn point, on the flat ground at (0.5, 64, 0.5).
 */
public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;

    protected Player(Level level, GameProfile gameProfile) {
        super(level, gameProfile.getId());
        this.gameProfile = gameProfile;
        this.inventoryMenu = new InventoryMenu(this);
        this.containerMenu = inventoryMenu;
        setPos(0.5, Level.GROUND_Y + 1, 0.5);
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    @Override
    public Component getName() {
        return Component.literal(gameProfile.getName());
    }

    @Override
    public String getScoreboardName() {
        return gameProfile.getName();
    }

    public Inventory getInventory() {
        return inventory;
    }

    @Override
    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.getItem(Inventory.SLOT_OFFHAND);
    }

    @Override
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        inventory.setItem(hand == InteractionHand.MAIN_HAND ? inventory.selected : Inventory.SLOT_OFFHAND, stack);
    }

    @Override
    public SoundSource getSoundSource() {
        return SoundSource.PLAYERS;
    }

    @Override
    public float getEyeHeight() {
        return 1.62F;
    }

    /** 0 for a normal player, up to 4 for an operator. */
    public int getPermissionLevel() {
        return 0;
    }

    /** Back to the player's own menu; the menu that was open is told it closed. */
    public void closeContainer() {
        AbstractContainerMenu closing = containerMenu;
        containerMenu = inventoryMenu;
        if (closing != inventoryMenu) {
            closing.removed(this);
        }
    }

    /**
     * Stand-in helper for right-clicking with the main hand item (no hunger is modelled, so food can
     * always be eaten): starts using it when it has a use duration; tick() then carries the use on.
     */
    public InteractionResult standInUseItem() {
        ItemStack stack = getMainHandItem();
        if (stack.isEmpty() || stack.getUseDuration(this) <= 0) {
            return InteractionResult.PASS;
        }
        startUsingItem(InteractionHand.MAIN_HAND);
        return InteractionResult.CONSUME;
    }
}
