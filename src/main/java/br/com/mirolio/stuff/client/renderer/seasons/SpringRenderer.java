package br.com.mirolio.stuff.client.renderer.seasons;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.joml.Quaternionf;

/**
 * Keeps leaf state between render calls; movement is scaled by real elapsed time, so it does not
 * depend on frame rate.
 */
public class SpringRenderer  implements SeasonRenderer {
    /**
     * Protected and non-final so a subclass can swap the set before any leaf exists; must not be
     * empty, because nextInt(0) throws.
     */
    protected ResourceLocation[] leafTextures = new ResourceLocation[]{
            ResourceLocation.tryParse("techcraftbrasilmod:textures/seasons/primavera/f1.png"),
            ResourceLocation.tryParse("techcraftbrasilmod:textures/seasons/primavera/f2.png"),
            ResourceLocation.tryParse("techcraftbrasilmod:textures/seasons/primavera/f3.png"),
            ResourceLocation.tryParse("techcraftbrasilmod:textures/seasons/primavera/f4.png"),
            ResourceLocation.tryParse("techcraftbrasilmod:textures/seasons/primavera/f5.png")
    };

    // Referência de resolução base (Minecraft HD comum)
    private final float BASE_WIDTH = 854.0f;
    private final float BASE_HEIGHT = 480.0f;

    private final List<Leaf> leafs = new ArrayList<>();
    private final Random random = new Random();
    private long lastUpdateTime;

    // Parâmetros ajustáveis para controlar a folha
    private float windStrength = 0.8f;
    private float windChangeSpeed = 0.002f;
    private float windDirection = 1.0f;
    private float windCounter = 0;

    private class Leaf {
        float x, y;
        float size;
        float speed;
        float swingPhase;
        float rotation;
        float rotationSpeed;
        float depth;
        float opacity;
        float lateralMovement;
        float swingAmplitude; // Amplitude do balanço lateral
        ResourceLocation texture;
        float scaleFactor; // Fator de escala para adaptar a resoluções

        /**
         * Inner, non-static class because it reads the outer leafTextures and
         * calculateScaleFactor.
         */
        public Leaf(float screenWidth, float screenHeight, Random random) {
            // Calcula o fator de escala com base na resolução atual
            this.scaleFactor = calculateScaleFactor(screenWidth, screenHeight);

            // Personalidades das folhas - algumas balançam mais, outras menos
            this.size = (5 + random.nextFloat() * 15) * this.scaleFactor;
            this.x = random.nextFloat() * screenWidth;

            // Começa acima da tela com margem maior para permitir movimentos laterais
            this.y = -this.size - random.nextFloat() * 100 * this.scaleFactor;

            // Velocidade vertical - folhas maiores caem mais rápido
            float sizeRatio = this.size / (20 * this.scaleFactor);
            // sizeRatio runs from 0.25 to 1 (size 5–20 over 20 at scale 1), so a 20 px leaf falls
            // four times faster than a 5 px one with the same random draw.
            this.speed = (0.5f + random.nextFloat() * 0.5f) * (sizeRatio) * this.scaleFactor;

            // Padrão de balanço - individual para cada folha
            this.swingPhase = random.nextFloat() * (float)Math.PI * 2;

            // Rotação inicial completamente aleatória
            this.rotation = random.nextFloat() * 360;

            // Velocidade de rotação - algumas folhas rodam mais que outras
            this.rotationSpeed = (random.nextFloat() * 2.0f - 1.0f) * 0.5f * this.scaleFactor;

            // Profundidade visual
            this.depth = 0.6f + random.nextFloat() * 0.4f;
            this.opacity = this.depth;

            // Cada folha balança diferente - algumas mais que outras
            this.swingAmplitude = (5 + random.nextFloat() * 25) * this.scaleFactor;

            // Movimento lateral próprio - algumas se movem mais de um lado que outro
            this.lateralMovement = (0.03f + random.nextFloat() * 0.05f) * this.scaleFactor;

            // Seleciona textura aleatória
            this.texture = leafTextures[random.nextInt(leafTextures.length)];
        }
    }

    public SpringRenderer(){
        this.lastUpdateTime = System.currentTimeMillis();
    }

    @Override
    public void render(GuiGraphics guiGraphics, int width, int height) {
        long currentTime = System.currentTimeMillis();
        // Seconds since the previous frame; rates multiplied by 60 below become per-second, e.g.
        // speed 0.5 at depth 1 falls 30 px per second.
        float deltaTime = (currentTime - lastUpdateTime) / 1000.0f;
        lastUpdateTime = currentTime;

        this.updateLeaf(width, height, deltaTime);
        this.drawLeafs(guiGraphics, width, height);
    }

    private void updateLeaf(int width, int height, float deltaTime) {
        // Atualiza vento de forma natural
        windCounter += windChangeSpeed * deltaTime * 60;
        // Wind swings between -windStrength and +windStrength; windCounter advances 0.12 per
        // second (0.002 * 60).
        windDirection = Mth.sin(windCounter) * windStrength;

        // Mantém a quantidade de folhas baseada na resolução
        int targetLeafCount = (int)(100 * calculateDensityFactor(width, height));

        // Adiciona folhas conforme necessário
        while (this.leafs.size() < targetLeafCount) {
            this.leafs.add(new Leaf(width, height, random));
        }

        // Atualiza todas as folhas
        this.leafs.removeIf(leaf -> {
            this.updateLeaf(leaf, width, height, deltaTime);

            // Substitui a folha se sair da tela - com margem adaptativa à resolução
            return leaf.y > height + leaf.size ||
                    leaf.x > width + 50 * leaf.scaleFactor ||
                    leaf.x < -50 * leaf.scaleFactor;
        });
    }

    /**
     * Leaves that leave the screen are reset in place rather than dropped, so the list size stays
     * steady.
     */
    private void updateLeaf(Leaf leaf, int width, int height, float deltaTime) {
        // Queda vertical com velocidade constante
        leaf.y += leaf.speed * 60 * deltaTime * leaf.depth;

        // Efeito de balanço específico para esta folha (já considera a escala)
        leaf.swingPhase += 0.05f * leaf.depth * deltaTime * 60;
        float sway = leaf.swingAmplitude * Mth.sin(leaf.swingPhase);

        // Aplicar influência do vento com escala
        float windEffect = windDirection * 10 * leaf.depth * leaf.scaleFactor;

        // Sway and wind have no 60 factor, so they are plain pixels per second: amplitude 30
        // drifts at most 30 px/s.
        leaf.x += (sway + windEffect) * deltaTime;

        // Rotação - cada folha roda em sua própria direção
        leaf.rotation += leaf.rotationSpeed * 60 * deltaTime;

        // Ajuste proporcional para folhas que saem pelos lados
        float boundaryX1 = -50 * leaf.scaleFactor;
        float boundaryX2 = width + 50 * leaf.scaleFactor;

        // Reseta folha se sair da tela
        if (leaf.y > height || leaf.x > boundaryX2 || leaf.x < boundaryX1) {
            // Recalcula a escala baseada na resolução atual
            float currentScaleFactor = calculateScaleFactor(width, height);
            // Refreshing the scale lets recycled leaves follow a resolution change; size and speed
            // change only on the re-roll below.
            leaf.scaleFactor = currentScaleFactor;

            leaf.x = random.nextFloat() * width;
            leaf.y = -leaf.size; // Recomeça exatamente acima da vista

            // Às vezes muda as características da folha (nova personalidade)
            if (random.nextFloat() > 0.7f) {
                leaf.depth = 0.6f + random.nextFloat() * 0.4f;
                leaf.size = (5 + random.nextFloat() * 15) * currentScaleFactor;
                float sizeRatio = leaf.size / (20 * currentScaleFactor);
                leaf.speed = (0.5f + random.nextFloat() * 0.5f) * sizeRatio * currentScaleFactor;
                leaf.swingAmplitude = (5 + random.nextFloat() * 25) * currentScaleFactor;
                leaf.lateralMovement = (0.03f + random.nextFloat() * 0.05f) * currentScaleFactor;
                leaf.opacity = leaf.depth;
            }
        }
    }

    private void drawLeafs(GuiGraphics guiGraphics, int width, int height) {
        // Configuração para desenhar as folhas
        PoseStack poseStack = guiGraphics.pose();

        // Modo de mistura para transparência
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // Redefine e libera a cor para renderizar a imagem limpa
        guiGraphics.setColor(1.0F, 1.0F, 1.0F, 1.0F);

        // Renderiza as folhas com rotação
        for (Leaf leaf : this.leafs) {
            // Each push is matched by a pop, so one leaf's transform never carries into the next
            // leaf or later GUI drawing.
            poseStack.pushPose();

            // Translação para a posição da folha
            poseStack.translate(leaf.x, leaf.y, 0);

            // Aplica a rotação
            poseStack.mulPose(new Quaternionf().rotateZ((float) Math.toRadians(leaf.rotation)));

            // Escala base para profundidade
            poseStack.scale(leaf.depth, leaf.depth, 1);

            // Tamanho da textura em pixels, já escalado
            int texWidth = (int)(leaf.size);
            int texHeight = (int)(leaf.size);

            // Renderiza a textura da folha
            guiGraphics.setColor(1.0F, 1.0F, 1.0F, leaf.opacity);
            guiGraphics.blit(
                    leaf.texture,           // Textura específica desta folha
                    -texWidth / 2,          // X (centralizado)
                    -texHeight / 2,         // Y (centralizado)
                    0.0F, 0.0F,             // U, V (início da textura)
                    texWidth, texHeight,     // Largura e altura (mapeamento completo)
                    texWidth, texHeight     // Largura e altura da textura
            );

            poseStack.popPose();
        }

        // Desativa a mistura e reseta a cor
        RenderSystem.disableBlend();
        // Restores full opacity so later GUI drawing is not tinted by the last leaf's alpha.
        guiGraphics.setColor(1.0F, 1.0F, 1.0F, 1.0F);
    }

    /**
     * Calcula um fator de escala com base na resolução atual em relação à resolução base
     * Isso garante que elementos tenham tamanhos proporcionais em diferentes resoluções
     */
    private float calculateScaleFactor(float width, float height) {
        // Usa a média simples entre a proporção de largura e altura para lidar com diferentes proporções
        float widthRatio = width / BASE_WIDTH;
        float heightRatio = height / BASE_HEIGHT;
        // Average of the two ratios: 1708x480 gives (2 + 1) / 2 = 1.5.
        return (widthRatio + heightRatio) / 2.0f;
    }

    /**
     * Calcula um fator de densidade com base na área da tela
     * Telas maiores precisam de mais elementos para manter a aparência visual
     */
    private float calculateDensityFactor(float width, float height) {
        float baseArea = BASE_WIDTH * BASE_HEIGHT;
        float currentArea = width * height;
        return currentArea / baseArea; // Aumenta conforme a área da tela aumenta
    }

    // Método para ajustar a força do vento externamente
    public void setWindStrength(float strength) {
        // A negative strength mirrors the wind swing; its magnitude is capped at 1.
        this.windStrength = Mth.clamp(strength, -1.0f, 1.0f);
    }

}
