// Stand-in for Minecraft 1.21.1's LivingEntity: only what this mod calls.
package net.minecraft.world.entity;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * An entity with hands, status effects and item use. An item in use is ticked by tick() on the
 * server until its duration runs out, then finished (eaten, drunk) and replaced in the hand by what
 * remains.
 */
public abstract class LivingEntity extends Entity {
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    @Nullable
    private InteractionHand usedHand;

    protected LivingEntity(Level level, UUID uuid) {
        super(level, uuid);
    }

    public abstract ItemStack getItemInHand(InteractionHand hand);

    public abstract void setItemInHand(InteractionHand hand, ItemStack stack);

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    // ---- effects

    /** Adds the effect, or strengthens/lengthens the one already there; true when something changed. */
    public boolean addEffect(MobEffectInstance effect) {
        System.out.println("[effect] " + getName().getString() + ": " + effect.getEffect().value() + " for " + effect.getDuration() + " ticks");
        MobEffectInstance current = activeEffects.get(effect.getEffect());
        if (current == null) {
            activeEffects.put(effect.getEffect(), effect);
            return true;
        }
        return current.update(effect);
    }

    @Nullable
    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect);
    }

    private void tickEffects() {
        Iterator<MobEffectInstance> it = activeEffects.values().iterator();
        while (it.hasNext()) {
            if (!it.next().tick()) {
                it.remove();
            }
        }
    }

    // ---- item use

    /** Starts using the item in the hand, when it has a use duration. */
    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (!stack.isEmpty() && !isUsingItem()) {
            this.useItem = stack;
            this.useItemRemaining = stack.getUseDuration(this);
            this.usedHand = hand;
        }
    }

    public boolean isUsingItem() {
        return usedHand != null;
    }

    private void stopUsingItem() {
        this.useItem = ItemStack.EMPTY;
        this.useItemRemaining = 0;
        this.usedHand = null;
    }

    /** One tick of use: the item's use tick with the ticks left, then finishing when none are left. */
    private void updateUsingItem() {
        if (!isUsingItem()) {
            return;
        }
        if (getItemInHand(usedHand) != useItem) {
            stopUsingItem();
            return;
        }
        useItem.onUseTick(level, this, useItemRemaining);
        if (--useItemRemaining <= 0) {
            completeUsingItem();
        }
    }

    private void completeUsingItem() {
        InteractionHand hand = usedHand;
        ItemStack result = useItem.finishUsingItem(level, this);
        stopUsingItem();
        setItemInHand(hand, result);
    }

    /** Eating: each possible effect applies with its probability, and one item is used up. */
    public ItemStack eat(Level level, ItemStack food, FoodProperties properties) {
        for (FoodProperties.PossibleEffect possible : properties.effects()) {
            if (level.getRandom().nextFloat() < possible.probability()) {
                addEffect(possible.effect());
            }
        }
        food.shrink(1);
        return food;
    }

    @Override
    public void tick() {
        super.tick();
        if (!level.isClientSide()) {
            tickEffects();
            updateUsingItem();
        }
    }
}
