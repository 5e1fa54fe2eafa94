// Stand-in for NeoForge 21.1's IModBusEvent: only what this mod calls.
package net.neoforged.fml.event;

/** Marks events that are posted on a mod's own bus rather than on NeoForge.EVENT_BUS. */
public interface IModBusEvent {
}
