package standin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import testsupport.TestHost;

/** The start: the host loads the mod (its registrations land in the game's registries) and a typed command answers. */
public class StartTest {
    private static final String MOD_ID = "techcraftbrasilmod";

    @BeforeAll
    static void boot() {
        TestHost.boot();
    }

    private static long modEntries(Registry<?> registry) {
        return registry.keySet().stream().filter(id -> id.getNamespace().equals(MOD_ID)).count();
    }

    @Test
    void registersTheModsContent() {
        assertEquals(7, modEntries(BuiltInRegistries.BLOCK), "blocks");
        assertEquals(12, modEntries(BuiltInRegistries.ITEM), "items");
        assertEquals(3, modEntries(BuiltInRegistries.BLOCK_ENTITY_TYPE), "block entity types");
        assertEquals(6, modEntries(BuiltInRegistries.MENU), "menus");
        assertEquals(8, modEntries(BuiltInRegistries.SOUND_EVENT), "sound events");
        assertEquals(1, modEntries(BuiltInRegistries.CREATIVE_MODE_TAB), "creative tabs");
    }

    @Test
    void aTypedCommandAnswersInTheClientChat() {
        List<String> answers = TestHost.command("/radio list");
        // Other test classes of this JVM may have left radios: remove them, then list again.
        for (String line : answers.subList(1, answers.size())) {
            TestHost.command("/radio remove " + line.split(" ", 2)[0]);
        }
        assertEquals(List.of("Nenhum rádio cadastrado."), TestHost.command("/radio list"));
    }
}
