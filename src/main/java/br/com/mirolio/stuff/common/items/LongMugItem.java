/*
 * Defines a drink that stacks to one, gives no nutrition or saturation, and when finished grants a
 * Tough As Nails internal warmth effect and leaves TCBItems.RAW_MUG in its place. While it is
 * being drunk, the server plays a sip sound and sends one dripping-water particle every fourth
 * tick of use. The effect and the tooltip both get their effect instance from getEffect, so the
 * duration shown matches the one granted.
 */
package br.com.mirolio.stuff.common.items;

import br.com.mirolio.stuff.common.registries.TCBItems;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffectUtil;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

import toughasnails.api.potion.TANEffects;

public class LongMugItem extends Item {
    public LongMugItem() {
        // The effect is passed as a method reference, so each drink builds a fresh instance, and a
        // chance of 1.0 means it is always applied.
        super(new Item.Properties()
                .stacksTo(1)
                .food(new FoodProperties.Builder()
                .nutrition(0)
                .saturationModifier(0.0f)
                .usingConvertsTo(TCBItems.RAW_MUG.get())
                .effect(LongMugItem::getEffect, 1.0f)
                .build()));
    }
    
    // Animação que será usada para ser bebido!
    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.DRINK;
    }
    
    // Duração do uso do item, em ticks
    @Override
    public int getUseDuration(ItemStack itemStack, LivingEntity entity) {
        // At 20 ticks per second this is 1.6 seconds, which gives about eight sips at one every
        // four ticks.
        return 32;
    }
    
    // Durante o uso, executa algumas ações como tocar um som, e criar algumas particulas
    @Override
    public void onUseTick(Level level, LivingEntity livingEntity, ItemStack stack, int remainingUseDuration) {
        // Everything below runs only on the server, and that is what makes the ServerLevel cast
        // hold.
        if (!level.isClientSide()) {
            // This counts ticks from 1: with a duration of 32, remaining 32 gives 1 and remaining
            // 29 gives 4, the first tick that plays a sound.
            int ticksUsed = stack.getUseDuration(livingEntity) - remainingUseDuration + 1;
            
            if (ticksUsed % 4 == 0) {
                // Subtracting two random floats in [0, 1) and scaling by 0.2 keeps the pitch
                // between 0.8 and 1.2, centred on 1.0.
                livingEntity.playSound(SoundEvents.GENERIC_DRINK, 1.0f, 1.0f + (level.getRandom().nextFloat() - level.getRandom().nextFloat()) * 0.2f);
                // On the server the particle is sent to the clients that see it.
                ((ServerLevel) level).sendParticles(ParticleTypes.FALLING_DRIPSTONE_WATER, livingEntity.getX(), livingEntity.getY() + livingEntity.getEyeHeight() / 2, livingEntity.getZ(), 1, 0, 0, 0, 0);
            }
        }
    }
    
    // Adicionar algumas linhas de texto mostrando quanto tempo vai demorar os efeitos
    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);
        
        MobEffectInstance effect = getEffect();
        // With a factor of 1.0 and 20 ticks per second, 600 ticks is formatted as thirty seconds.
        Component duration = MobEffectUtil.formatDuration(effect, 1.0f, 20.0f);
        
        tooltip.add(Component.translatable("tooltip.techcraftbrasilmod.long_mug.line1").withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable("tooltip.techcraftbrasilmod.long_mug.line2").withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable("tooltip.techcraftbrasilmod.long_mug.line3").withStyle(ChatFormatting.GRAY));
        // Only the fourth line takes an argument, the formatted duration as text.
        tooltip.add(Component.translatable("tooltip.techcraftbrasilmod.long_mug.line4", duration.getString()).withStyle(ChatFormatting.GRAY));
    }
    
    /**
     * A new instance is made on each call, with default amplifier 0, lasting 600 ticks.
     */
    private static MobEffectInstance getEffect() {
        return new MobEffectInstance(TANEffects.INTERNAL_WARMTH, 600);
    }
}
