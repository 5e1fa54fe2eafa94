// Stand-in for Minecraft 1.21.1's Item: only what this mod calls.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/** A kind of item; one instance per registry id, shared by every stack of it. */
public class Item {
    private final int maxStackSize;
    private final Rarity rarity;
    @Nullable
    private final FoodProperties foodProperties;
    @Nullable
    private String descriptionId;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.rarity = properties.rarity;
        this.foodProperties = properties.foodProperties;
    }

    public int getDefaultMaxStackSize() {
        return maxStackSize;
    }

    public Rarity getRarity() {
        return rarity;
    }

    /** The registry id, or null before the item is registered. */
    @Nullable
    private ResourceLocation id() {
        return BuiltInRegistries.ITEM.getKey(this);
    }

    /** "item.namespace.path", the translation key of the item's name. */
    public String getDescriptionId() {
        if (descriptionId == null) {
            descriptionId = makeDescriptionId("item");
        }
        return descriptionId;
    }

    protected String makeDescriptionId(String kind) {
        ResourceLocation id = id();
        return id == null ? kind + ".unregistered" : kind + "." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    public Component getName(ItemStack stack) {
        return Component.translatable(getDescriptionId());
    }

    /** Food is eaten; other items have no use animation. */
    public UseAnim getUseAnimation(ItemStack stack) {
        return foodProperties != null ? UseAnim.EAT : UseAnim.NONE;
    }

    /** Ticks an item takes to use; 0 means it cannot be held in use. */
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return foodProperties != null ? foodProperties.eatDurationTicks() : 0;
    }

    /** Called every tick while the item is in use, with the ticks left before the use ends. */
    public void onUseTick(Level level, LivingEntity livingEntity, ItemStack stack, int remainingUseDuration) {
    }

    /**
     * Called when the use runs its full duration; returns the stack left in the hand. Food is eaten (its
     * effects applied, one item consumed) and turns into its `usingConvertsTo` item: in the hand when the
     * stack is used up, otherwise into the inventory.
     */
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        if (foodProperties == null) {
            return stack;
        }
        ItemStack rest = entity.eat(level, stack, foodProperties);
        if (foodProperties.usingConvertsTo().isEmpty()) {
            return rest;
        }
        ItemStack converted = foodProperties.usingConvertsTo().get().copy();
        if (rest.isEmpty()) {
            return converted;
        }
        if (entity instanceof Player player) {
            player.getInventory().add(converted);
        }
        return rest;
    }

    /** Lines added under the name in the item's tooltip. */
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
    }

    @Override
    public String toString() {
        ResourceLocation id = id();
        return id == null ? getClass().getSimpleName() : id.toString();
    }

    /** The settings an item is built with. */
    public static class Properties {
        private int maxStackSize = 64;
        private Rarity rarity = Rarity.COMMON;
        @Nullable
        private FoodProperties foodProperties;

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        public Properties rarity(Rarity rarity) {
            this.rarity = rarity;
            return this;
        }

        public Properties food(FoodProperties foodProperties) {
            this.foodProperties = foodProperties;
            return this;
        }
    }

    /** What a tooltip is built in: the registries to read (none here). */
    public interface TooltipContext {
        TooltipContext EMPTY = () -> null;

        @Nullable
        HolderLookup.Provider registries();
    }
}
