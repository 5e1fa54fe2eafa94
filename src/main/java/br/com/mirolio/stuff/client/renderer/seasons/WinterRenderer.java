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
 * Draws a full-screen snowfall overlay in GUI pixels. Sizes and distances scale against an 854x480
 * reference, and flakes are pooled and recycled rather than recreated.
 */
public class WinterRenderer implements SeasonRenderer {
    // Texturas de neve
    private static final ResourceLocation[] SNOW_TEXTURES = {
        ResourceLocation.tryParse("techcraftbrasilmod:textures/seasons/inverno/n1.png"),
        ResourceLocation.tryParse("techcraftbrasilmod:textures/seasons/inverno/n2.png"),
        ResourceLocation.tryParse("techcraftbrasilmod:textures/seasons/inverno/n3.png"),
        ResourceLocation.tryParse("techcraftbrasilmod:textures/seasons/inverno/n4.png")
    };
    
    // Resolução padrão de referência para escalonamento
    private static final float BASE_WIDTH = 854.0f;
    /**
     * The scale factor is the mean of the width and height ratios: 1708x960 gives 2.0, and
     * 1920x1080 gives about 2.25.
     */
    private static final float BASE_HEIGHT = 480.0f;
    
    private final List<Snowflake> snowflakes = new ArrayList<>();
    private final Random random = new Random();
    private long lastUpdateTime;
    private float windStrength = 1.5f; // Valor positivo para vento inicial para a direita
    private float windChangeSpeed = 0.001f;
    private float windDirection = 1.0f; // 1.0 para direita, -1.0 para esquerda
    private float windCounter = 0.0f;
    private float baseWindX = 0.0f;

    private static class Snowflake {
        float x;
        float y;
        float size;
        float speed;
        float rotation;
        float rotationSpeed;
        float depth;
        float opacity;
        float swayAmount;
        float swayPhase;
        float windInfluence; // Quanto o floco é afetado pelo vento
        float scaleFactor; // Fator de escala para a resolução atual
        ResourceLocation texture;

        public Snowflake(float screenWidth, float screenHeight, Random random) {
            // Calcula o fator de escala baseado na resolução atual
            this.scaleFactor = calculateScaleFactor(screenWidth, screenHeight);
            
            // Usa o fator de escala para ajustar tamanhos proporcionalmente
            this.size = (10.0f + random.nextFloat() * 10.0f) * scaleFactor;
            // Spawns up to 100*scale beyond either side so flakes can drift in from off screen.
            this.x = random.nextFloat() * (screenWidth + 200.0f * scaleFactor) - 100.0f * scaleFactor;
            // Starts above the top edge, staggered by up to 200*scale, so flakes enter gradually.
            this.y = -size - random.nextFloat() * 200.0f * scaleFactor;
            // The two scale factors cancel, leaving size/10 times 0.4–1.2, so bigger flakes fall
            // faster. A 15-pixel flake gets 0.6–1.8.
            this.speed = (0.4f + random.nextFloat() * 0.8f) * (size / (10.0f * scaleFactor)) * scaleFactor;
            this.rotation = random.nextFloat() * 360.0f;
            this.rotationSpeed = (-0.75f + random.nextFloat() * 1.5f) * 0.3f * scaleFactor;
            this.depth = 0.5f + random.nextFloat() * 0.5f;
            this.opacity = 0.6f + random.nextFloat() * 0.4f;
            this.swayAmount = (2.0f + random.nextFloat() * 8.0f) * scaleFactor;
            this.swayPhase = random.nextFloat() * (float)Math.PI * 2;
            this.windInfluence = 0.2f + random.nextFloat() * 0.8f; // Cada floco responde diferente ao vento
            this.texture = SNOW_TEXTURES[random.nextInt(SNOW_TEXTURES.length)];
        }
    }
    
    // ----------------------------------------------------------------------------------------------
    // Cria o renderizador de neve e inicializa o tempo.
    public WinterRenderer() {
        this.lastUpdateTime = System.currentTimeMillis();
        // Inicialmente define a direção do vento
        this.baseWindX = windStrength;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int screenWidth, int screenHeight) {
        long currentTime = System.currentTimeMillis();
        // Elapsed time in seconds since the last frame, or since construction on the first call. A
        // long pause gives one large jump.
        float deltaTime = (currentTime - lastUpdateTime) / 1000.0f;
        lastUpdateTime = currentTime;
        
        // Atualiza o vento e os flocos
        updateSnow(screenWidth, screenHeight, deltaTime);
        
        // Desenha a neve
        drawSnow(guiGraphics, screenWidth, screenHeight);
    }

    private void updateSnow(int screenWidth, int screenHeight, float deltaTime) {
        // Atualiza o vento
        windCounter += windChangeSpeed * deltaTime * 60.0f;
        
        // Atualiza a força do vento de forma mais suave
        float windVariation = Mth.sin(windCounter * 0.5f) * 0.3f;
        // Rebuilt every frame from windStrength and windDirection, so any other assignment lasts
        // one frame. The sine keeps it within ±0.3 of that.
        baseWindX = windStrength * windDirection + windVariation;
        
        // Possibilidade de rajada ocasional
        if (random.nextFloat() < 0.002f) {
            // A gust shifts the wind by up to ±1 for this frame only. At 0.2% per frame, gusts are
            // more frequent at higher frame rates.
            baseWindX += (random.nextFloat() * 2.0f - 1.0f);
        }
        
        // Ajusta a quantidade de flocos com base no tamanho da tela
        int targetSnowflakeCount = (int)(200 * calculateDensityFactor(screenWidth, screenHeight));
        
        // Adiciona novos flocos
        while(snowflakes.size() < targetSnowflakeCount) {
            snowflakes.add(new Snowflake(screenWidth, screenHeight, random));
        }
        // A smaller screen drops the flakes beyond its count
        while (snowflakes.size() > targetSnowflakeCount) {
            snowflakes.remove(snowflakes.size() - 1);
        }

        // Each flake is advanced inside the predicate. updateSnowflake already recycles flakes
        // past its tighter bounds (size, 50*scale), so this check only sees flakes that are still
        // in range.
        snowflakes.removeIf(snowflake -> {
            updateSnowflake(snowflake, screenWidth, screenHeight, deltaTime);
            
            // Verifica se está fora da tela
            return snowflake.y > screenHeight + snowflake.size * 2 ||
                   (baseWindX > 0 && snowflake.x > screenWidth + 100.0f * snowflake.scaleFactor) ||
                   (baseWindX <= 0 && snowflake.x < -100.0f * snowflake.scaleFactor);
        });
    }

    /**
     * Per-second speeds. A flake with speed 1 and depth 1 falls 40 px/s.
     */
    private void updateSnowflake(Snowflake snowflake, int screenWidth, int screenHeight, float deltaTime) {
        // Normaliza velocidade com base no deltaTime
        float verticalMovement = snowflake.speed * 40.0f * deltaTime * snowflake.depth;
        snowflake.y += verticalMovement;
        
        // Movimento lateral suave
        snowflake.swayPhase += 0.02f * snowflake.depth * deltaTime * 60.0f;
        // Scaled by deltaTime like the rest, at most 0.1*swayAmount px per 60th of a second (1 px
        // for swayAmount 10).
        float swayMovement = Mth.sin(snowflake.swayPhase) * snowflake.swayAmount * 0.1f * deltaTime * 60.0f;
        
        // Aplica movimento do vento (positivo vai para direita, negativo para esquerda)
        float windMovement = baseWindX * snowflake.windInfluence * snowflake.depth * 
                             deltaTime * 30.0f * snowflake.scaleFactor;
        
        snowflake.x += windMovement + swayMovement;
        
        // Rotação
        snowflake.rotation += snowflake.rotationSpeed * 40.0f * deltaTime;
        
        // Verifica se está fora da tela
        if (snowflake.y > screenHeight + snowflake.size || 
            (baseWindX > 0 && snowflake.x > screenWidth + 50.0f * snowflake.scaleFactor) ||
            (baseWindX <= 0 && snowflake.x < -50.0f * snowflake.scaleFactor)) {
            // Reposiciona no topo e na borda dependendo da direção do vento
            resetSnowflake(snowflake, screenWidth, screenHeight);
        }
    }

    /**
     * Recycles a flake just off the upwind edge above the screen, and picks up the current scale
     * in case the resolution changed. Rotation, depth and texture are kept.
     */
    private void resetSnowflake(Snowflake snowflake, int screenWidth, int screenHeight) {
        // Recalcula o fator de escala (caso a resolução tenha mudado)
        float currentScaleFactor = calculateScaleFactor(screenWidth, screenHeight);
        snowflake.scaleFactor = currentScaleFactor;
        
        // Reposiciona dependendo da direção do vento
        if (baseWindX > 0) {
            // Se o vento vai para direita, reposiciona à esquerda da tela
            snowflake.x = -snowflake.size - random.nextFloat() * 100.0f * currentScaleFactor;
        } else {
            // Se o vento vai para esquerda, reposiciona à direita da tela
            snowflake.x = screenWidth + snowflake.size + random.nextFloat() * 100.0f * currentScaleFactor;
        }
        
        snowflake.y = -snowflake.size - random.nextFloat() * 200.0f * currentScaleFactor;
        
        // Renovação parcial das propriedades
        if (random.nextFloat() > 0.5f) {
            // Renewed flakes are 5–10*scale, smaller than the initial 10–20*scale, so the mix
            // shrinks over time.
            snowflake.size = (5.0f + random.nextFloat() * 5.0f) * currentScaleFactor;
            snowflake.speed = (0.4f + random.nextFloat() * 0.8f) * (snowflake.size / (10.0f * currentScaleFactor)) * currentScaleFactor;
            snowflake.opacity = 0.6f + random.nextFloat() * 0.4f;
            snowflake.windInfluence = 0.2f + random.nextFloat() * 0.8f;
            snowflake.swayAmount = (2.0f + random.nextFloat() * 8.0f) * currentScaleFactor;
        }
    }

    // ----------------------------------------------------------------------------------------------

    // Desenha os flocos com rotação, profundidade e transparência
    private void drawSnow(GuiGraphics guiGraphics, int screenWidth, int screenHeight) {
        // Blending must be on for the per-flake alpha from setColor to take effect.
        PoseStack poseStack = guiGraphics.pose();
        
        // Configura o estado de renderização para transparência
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        
        for (Snowflake snowflake : snowflakes) {
            poseStack.pushPose();
            
            // Translate, rotate, then scale, so each flake spins and shrinks about its own centre;
            // the blit below is centred on the origin.
            poseStack.translate(snowflake.x, snowflake.y, 0);
            
            // Aplica rotação
            poseStack.mulPose(new Quaternionf().rotateZ((float) Math.toRadians(snowflake.rotation)));
            
            // Aplica escala
            poseStack.scale(snowflake.depth, snowflake.depth, 1);
            
            // Truncated to whole pixels. Passing size as both region and texture size stretches
            // the full texture onto the flake.
            int size = (int) snowflake.size;
            
            // Define a cor com transparência
            guiGraphics.setColor(1.0f, 1.0f, 1.0f, snowflake.opacity);
            
            guiGraphics.blit(
                snowflake.texture, 
                -size/2, 
                -size/2, 
                0, 0, 
                size, 
                size, 
                size, 
                size
            );
            
            poseStack.popPose();
        }
        
        RenderSystem.disableBlend();
        // Resets the tint so later GUI draws are not drawn translucent.
        guiGraphics.setColor(1.0f, 1.0f, 1.0f, 1.0f);
    }
    
    // ----------------------------------------------------------------------------------------------
    
    // Calcula o fator de escala baseado na resolução atual em comparação com a resolução base
    private static float calculateScaleFactor(float screenWidth, float screenHeight) {
        float scaleX = screenWidth / BASE_WIDTH;
        float scaleY = screenHeight / BASE_HEIGHT;
        
        // Usa a média dos fatores de escala para manter proporção equilibrada
        return (scaleX + scaleY) / 2.0f;
    }
    
    // Calcula um fator de densidade baseado na área da tela
    private float calculateDensityFactor(float screenWidth, float screenHeight) {
        float area = screenWidth * screenHeight;
        float baseArea = BASE_WIDTH * BASE_HEIGHT;
        
        return area / baseArea;
    }

    /**
     * Limited to ±3. Takes effect on the next update through baseWindX.
     */
    public void setWindStrength(float strength) {
        // Certifica que o vento não fique muito forte
        windStrength = Mth.clamp(strength, -3.0f, 3.0f);
    }
    
    // Configura o vento para soprar em uma direção específica
    public void setWindDirection(float direction) {
        // Define a direção do vento (positivo para direita, negativo para esquerda)
        this.windDirection = direction;
        // Rebuilt on the next update from windStrength and this direction.
        this.baseWindX = this.windStrength * direction;
    }
}
