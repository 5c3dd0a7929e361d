// Stand-in for Minecraft's RenderType: how a texture is drawn; only its name and texture are kept.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public record RenderType(String name, Identifier texture) {}
