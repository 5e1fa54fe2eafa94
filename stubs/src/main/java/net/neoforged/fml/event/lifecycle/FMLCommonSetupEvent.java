// Stand-in for NeoForge 21.1's FMLCommonSetupEvent: only what this mod calls.
package net.neoforged.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
