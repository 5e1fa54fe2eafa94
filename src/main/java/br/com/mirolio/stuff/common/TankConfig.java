/*
 * Builds the mod's common config spec in a static initializer. All tank settings sit in one
 * section, and each entry has a default value; numeric entries also have an allowed range. SPEC is
 * built only after the section is closed. The value fields remain in use afterwards, and their get
 * calls return the values loaded from the file.
 */
package br.com.mirolio.stuff.common;

import net.neoforged.neoforge.common.ModConfigSpec;

public class TankConfig {
    public static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.DoubleValue COST_PER_MB;
    public static final ModConfigSpec.BooleanValue REQUIRE_OWNER_ONLINE;

    public static final ModConfigSpec.IntValue BASIC_GENERATION_RATE;
    public static final ModConfigSpec.IntValue ADVANCED_GENERATION_RATE;
    public static final ModConfigSpec.IntValue ELITE_GENERATION_RATE;

    public static final ModConfigSpec.IntValue BASIC_CAPACITY;
    public static final ModConfigSpec.IntValue ADVANCED_CAPACITY;
    public static final ModConfigSpec.IntValue ELITE_CAPACITY;

    static {
        // Everything defined between here and pop is nested under this section name in the config
        // file.
        BUILDER.push("tanque_configuracoes");
        
        COST_PER_MB = BUILDER
                .comment("Custo por MB de fluido utilizado")
                .defineInRange("costPerMB", 0.01, 0.0, 100.0);

        REQUIRE_OWNER_ONLINE = BUILDER
                .comment("Requer que o dono esteja online para o tanque funcionar")
                .define("requireOwnerOnline", true);

        BASIC_CAPACITY = BUILDER
                .comment("Capacidade do tanque básico (mb)")
                .defineInRange("basicCapacity", 16000, 1000, 100000);
                
        ADVANCED_CAPACITY = BUILDER
                .comment("Capacidade do tanque avançado (mb)")
                .defineInRange("advancedCapacity", 32000, 1000, 100000);
                
        ELITE_CAPACITY = BUILDER
                .comment("Capacidade do tanque elite (mb)")
                .defineInRange("eliteCapacity", 64000, 1000, 100000);

        BASIC_GENERATION_RATE = BUILDER
                .comment("Taxa de geração do tanque básico (mb/tick)")
                .defineInRange("basicGenerationRate", 10, 1, 1000);
                
        ADVANCED_GENERATION_RATE = BUILDER
                .comment("Taxa de geração do tanque avançado (mb/tick)")
                .defineInRange("advancedGenerationRate", 50, 1, 1000);
                
        ELITE_GENERATION_RATE = BUILDER
                .comment("Taxa de geração do tanque elite (mb/tick)")
                .defineInRange("eliteGenerationRate", 100, 1, 1000);

        BUILDER.pop();
        SPEC = BUILDER.build();
    }
}
