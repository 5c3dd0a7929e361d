/*
 * Drives the mod outside a running game: loads both entry classes into a loader, then prints
 * everything the mod contributed. Registries are scanned twice, once for entry ids and once for
 * tag names, each time keeping only the mod's namespace. Recipes and advancements come from the
 * loader's server, and biome modifiers and refused files come from maps the loader exposes. The
 * loader must be built first, since every later step reads what it produced.
 */
package com.zalnofen.revival.example;

import com.zalnofen.revival.ZalnoFenRevival;
import com.zalnofen.revival.client.ZalnoFenRevivalClient;

import java.util.stream.Collectors;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.neoforged.fml.ModLoader;

/**
 * The host's part, as a game would do it: builds the mod bus, constructs both entries, runs the
 * loader and prints what the mod registered and what its data pack loaded.
 */
public final class Example {
    private Example() {}

    public static void main(String[] args) {
        ModLoader loader = ModLoader.load(ZalnoFenRevival.class, ZalnoFenRevivalClient.class);

        System.out.println("Registered by " + ZalnoFenRevival.MODID + ":");
        for (Registry<?> registry : BuiltInRegistries.all().values()) {
            String ids = registry.keySet().stream()
                    .filter(id -> id.getNamespace().equals(ZalnoFenRevival.MODID))
                    .map(id -> id.getPath())
                    .collect(Collectors.joining(", "));
            // A registry without any of the mod's ids yields an empty joined string and prints no
            // line; one holding troll and dwarf prints "troll, dwarf" after the registry's id.
            if (!ids.isEmpty()) {
                System.out.println("  " + registry.key().identifier() + ": " + ids);
            }
        }
        System.out.println("Recipes:");
        for (RecipeHolder<?> holder : loader.server().getRecipeManager().getRecipes()) {
            System.out.println("  " + holder.id().identifier() + " (" + holder.value().getType() + ")");
        }
        System.out.println("Advancements: " + loader.server().getAdvancements().getAllAdvancements().stream()
                .map(a -> a.id().toString()).collect(Collectors.joining(", ")));
        for (Registry<?> registry : BuiltInRegistries.all().values()) {
            registry.tagNames().stream().filter(tag -> tag.getNamespace().equals(ZalnoFenRevival.MODID)).forEach(tag ->
                    System.out.println("Tag " + registry.key().identifier().getPath() + " #" + tag));
        }
        System.out.println("Biome modifiers: " + loader.biomeModifiers.keySet());
        loader.refused.forEach((file, reason) -> System.out.println("Refused " + file + ": " + reason));
    }
}
