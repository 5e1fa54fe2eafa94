// Stand-in for NeoForge 21.1's ModContainer: only what this mod calls.
package net.neoforged.fml;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.slf4j.Logger;

/** One loaded mod: its id, its own event bus and the configs it registered. */
public class ModContainer {
    private static final Logger LOGGER = LogUtils.getLogger();

    private final String modId;
    private final IEventBus eventBus;
    private final Map<ModConfig.Type, ModConfigSpec> configs = new EnumMap<>(ModConfig.Type.class);

    public ModContainer(String modId, IEventBus eventBus) {
        this.modId = modId;
        this.eventBus = eventBus;
    }

    /** No file is read here: the values keep their defaults, which are logged. */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        if (configs.containsKey(type)) {
            throw new IllegalStateException("Mod " + modId + " already has a " + type.extension() + " config");
        }
        configs.put(type, spec);
        List<String> entries = new ArrayList<>();
        for (ModConfigSpec.ConfigValue<?> value : spec.getValues()) {
            entries.add(value.getPath() + "=" + value.get());
        }
        LOGGER.info("Config {}-{}: {}", modId, type.extension(), String.join(" ", entries));
    }
}
