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
 * Same update-then-draw cycle as SpringRenderer, but drops fall straight without sway, and speeds
 * are already in pixels per second.
 */
public class SummerRenderer implements SeasonRenderer {
    private final ResourceLocation[] RAIN_TEXTURES = new ResourceLocation[]{
            ResourceLocation.tryParse("techcraftbrasilmod:textures/seasons/verao/c1.png"),
            ResourceLocation.tryParse("techcraftbrasilmod:textures/seasons/verao/c2.png"),
            ResourceLocation.tryParse("techcraftbrasilmod:textures/seasons/verao/c3.png"),
            ResourceLocation.tryParse("techcraftbrasilmod:textures/seasons/verao/c4.png"),
            ResourceLocation.tryParse("techcraftbrasilmod:textures/seasons/verao/c5.png"),
            ResourceLocation.tryParse("techcraftbrasilmod:textures/seasons/verao/c6.png"),
            ResourceLocation.tryParse("techcraftbrasilmod:textures/seasons/verao/c7.png")
    };

    // Referência de resolução base (Minecraft HD comum)
    private final float BASE_WIDTH = 854.0f;
    private final float BASE_HEIGHT = 480.0f;

    private final List<RainDrop> raindrops = new ArrayList<>();
    private final Random random = new Random();
    private long lastUpdateTime;

    // Parâmetros para a chuva
    private float windStrength = 0.1f; // Vento mais fraco para chuva

    // Classe interna para gotas de chuva
    private class RainDrop {
        float x, y;
        float width, height;
        float speed;
        float rotation;
        float depth;
        float opacity;
        ResourceLocation texture;
        float scaleFactor; // Fator de escala para adaptar a resoluções

        public RainDrop(float screenWidth, float screenHeight, Random random) {
            // Calcula o fator de escala com base na resolução atual
            this.scaleFactor = calculateScaleFactor(screenWidth, screenHeight);

            // Gotas de chuva são geralmente menores que folhas
            this.width = (2 + random.nextFloat() * 3) * this.scaleFactor;
            this.height = (15 + random.nextFloat() * 25) * this.scaleFactor;

            // Posição horizontal - ajustada para a largura da tela
            this.x = random.nextFloat() * (screenWidth + 200 * this.scaleFactor) - 100 * this.scaleFactor;

            // Começa acima da tela, com variação maior para permitir que as gotas entrem em sequência
            // Varia o começo de posição para cada gota para criar uma chuva mais natural
            this.y = -this.height - random.nextFloat() * 500 * this.scaleFactor;

            // Velocidade vertical - gotas de chuva são rápidas e podem ser mais velozes que folhas
            // Proporção para compensar a altura das gotas
            float sizeRatio = this.height / (40 * this.scaleFactor);
            // Velocidade mais rápida que as folhas
            this.speed = (500 + random.nextFloat() * 300) * sizeRatio * this.scaleFactor;

            // As gotas caem na vertical, sem rotação
            this.rotation = 0;

            // Profundidade visual - maior dispersão para mais naturalidade
            this.depth = 0.7f + random.nextFloat() * 0.3f;
            this.opacity = 0.7f + random.nextFloat() * 0.3f;

            // Seleciona textura aleatória
            this.texture = RAIN_TEXTURES[random.nextInt(RAIN_TEXTURES.length)];
        }

        // Método auxiliar para converter coordenadas base em coordenadas proporcionais
        public float getProportionalX(float baseX, float screenWidth) {
            return baseX * (screenWidth / BASE_WIDTH);
        }

        public float getProportionalY(float baseY, float screenHeight) {
            return baseY * (screenHeight / BASE_HEIGHT);
        }
    }

    public SummerRenderer() {
        this.lastUpdateTime = System.currentTimeMillis();
    }

    @Override
    public void render(GuiGraphics guiGraphics, int width, int height) {
        long currentTime = System.currentTimeMillis();
        // Seconds since the previous frame; the drop speed is multiplied by it directly, with no
        // 60 factor.
        float deltaTime = (currentTime - lastUpdateTime) / 1000.0f;
        lastUpdateTime = currentTime;

        // Atualiza e renderiza a chuva
        this.updateRain(width, height, deltaTime);
        this.drawRain(guiGraphics, width, height);
    }

    private void updateRain(int width, int height, float deltaTime) {
        // Mantém a quantidade de gotas de chuva baseada na resolução
        // Mais gotas para preencher melhor a tela
        int targetRaindropCount = (int)(200 * calculateDensityFactor(width, height));

        // Adiciona gotas conforme necessário
        while (this.raindrops.size() < targetRaindropCount) {
            this.raindrops.add(new RainDrop(width, height, random));
        }

        // Atualiza todas as gotas de chuva
        this.raindrops.removeIf(raindrop -> {
            this.updateRainDrop(raindrop, width, height, deltaTime);

            // Substitui a gota se sair da tela - com margem adaptativa à resolução
            return raindrop.y > height + raindrop.height ||
                    raindrop.x > width + 100 * raindrop.scaleFactor ||
                    raindrop.x < -100 * raindrop.scaleFactor;
        });
    }

    private void updateRainDrop(RainDrop raindrop, int width, int height, float deltaTime) {
        // Queda vertical constante (mais rápida para chuva)
        raindrop.y += raindrop.speed * deltaTime * raindrop.depth;

        // Pequeno efeito de inclinação baseado no vento
        float windEffect = windStrength * 50 * deltaTime * raindrop.depth * raindrop.scaleFactor;
        raindrop.x += windEffect;

        // Reseta gota fora da tela
        if (raindrop.y > height + raindrop.height) {
            this.resetRainDrop(raindrop, width, height);
        }
    }

    private void resetRainDrop(RainDrop raindrop, int width, int height) {
        // Recalcula a escala baseada na resolução atual
        float currentScaleFactor = calculateScaleFactor(width, height);
        raindrop.scaleFactor = currentScaleFactor;

        // Reposiciona a gota com alguma dispersão para chuva mais natural
        raindrop.x = random.nextFloat() * (width + 200 * currentScaleFactor) - 100 * currentScaleFactor;
        // Começa acima da visão, com variação para criar sensação de múltiplas gotas caindo
        raindrop.y = -raindrop.height - random.nextFloat() * 100 * currentScaleFactor;

        // Ocasionalmente recria com características diferentes
        if (random.nextFloat() > 0.8f) {
            raindrop.height = (15 + random.nextFloat() * 25) * currentScaleFactor;
            raindrop.width = (2 + random.nextFloat() * 3) * currentScaleFactor;
            float sizeRatio = raindrop.height / (40 * currentScaleFactor);
            raindrop.speed = (500 + random.nextFloat() * 300) * sizeRatio * currentScaleFactor;
            raindrop.opacity = 0.7f + random.nextFloat() * 0.3f;
        }
    }

    private void drawRain(GuiGraphics guiGraphics, int width, int height) {
        // Configuração para desenhar a chuva
        PoseStack poseStack = guiGraphics.pose();

        // Modo de mistura para transparência
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // Renderiza as gotas de chuva com a opacidade de cada uma
        for (RainDrop raindrop : this.raindrops) {
            poseStack.pushPose();

            // Translação para a posição da gota
            poseStack.translate(raindrop.x, raindrop.y, 0);

            // Aplica a rotação da gota
            poseStack.mulPose(new Quaternionf().rotateZ((float) Math.toRadians(raindrop.rotation)));

            // Escala base para profundidade
            poseStack.scale(raindrop.depth, raindrop.depth, 1);

            // Dimensões da textura ajustadas pelo fator de escala
            int texWidth = (int)(raindrop.width);
            int texHeight = (int)(raindrop.height);

            // Desenha a textura com sua cor original
            guiGraphics.setColor(1.0F, 1.0F, 1.0F, raindrop.opacity);
            guiGraphics.blit(
                    raindrop.texture,           // Textura específica desta gota
                    -texWidth / 2,              // X (centralizado)
                    -texHeight / 2,             // Y (centralizado)
                    0.0F, 0.0F,                 // U, V (início da textura)
                    texWidth, texHeight,         // Largura e altura (mapeamento completo)
                    texWidth, texHeight         // Largura e altura da textura
            );

            poseStack.popPose();
        }

        // Desativa a mistura e reseta a cor
        RenderSystem.disableBlend();
        // Restores full opacity so later GUI drawing is not tinted by the last drop's alpha.
        guiGraphics.setColor(1.0F, 1.0F, 1.0F, 1.0F);
    }

    /**
     * Calcula um fator de escala com base na resolução atual em relação à resolução base
     */
    private float calculateScaleFactor(float width, float height) {
        // Usa a média simples entre a proporção de largura e altura para lidar com diferentes proporções
        float widthRatio = width / BASE_WIDTH;
        float heightRatio = height / BASE_HEIGHT;
        return (widthRatio + heightRatio) / 2.0f;
    }

    /**
     * Calcula um fator de densidade com base na área da tela
     */
    private float calculateDensityFactor(float width, float height) {
        float baseArea = BASE_WIDTH * BASE_HEIGHT;
        float currentArea = width * height;
        return currentArea / baseArea;
    }

    // Método para ajustar a força do vento
    public void setWindStrength(float strength) {
        // Capped at ±0.5; negative values push drops to the left.
        this.windStrength = Mth.clamp(strength, -0.5f, 0.5f); // Vento mais fraco para gotas
    }
}
