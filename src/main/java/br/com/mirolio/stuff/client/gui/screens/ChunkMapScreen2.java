/*
 * Declares an empty client-only class with no fields or methods.
 */
package br.com.mirolio.stuff.client.gui.screens;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ChunkMapScreen2 {
}
