// Stand-in for NeoForge's mod loader: builds the mod bus, constructs the entries, posts the loading events and loads the data pack.
package net.neoforged.fml;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeMap;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.placement.PlacementModifierType;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.DataPack;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RecipesReceivedEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
  private static ModLoader loaded;

  private final IEventBus modBus = BusBuilder.builder().build();
  private final List<ModContainer> containers = new ArrayList<>();
  private final MinecraftServer server = new MinecraftServer();
  public final Map<Identifier, BiomeModifier> biomeModifiers = new LinkedHashMap<>();
  public final Map<String, String> refused = new LinkedHashMap<>();

  private ModLoader() {}

  public static synchronized ModLoader load(Class<?>... entries) {
    if (loaded == null) {
      loaded = new ModLoader();
      loaded.run(entries);
    }
    return loaded;
  }

  public MinecraftServer server() {
    return server;
  }

  private void run(Class<?>[] entries) {
    List.of(Items.AIR, Blocks.AIR, EntityType.PLAYER, DataComponents.ENTITY_DATA, PlacementModifierType.IN_SQUARE, Biomes.PLAINS).size();
    for (Class<?> entry : entries) {
      construct(entry);
    }
    for (ResourceKey<? extends Registry<?>> key : registryKeys()) {
      modBus.post(new RegisterEvent(key));
    }
    modBus.post(new EntityAttributeCreationEvent());
    modBus.post(new RegisterSpawnPlacementsEvent());
    modBus.post(new FMLCommonSetupEvent()).runQueuedWork();
    modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
    modBus.post(new EntityRenderersEvent.RegisterRenderers());
    modBus.post(new RegisterMenuScreensEvent());
    loadData();
    syncRecipes();
  }

  private void construct(Class<?> entry) {
    Mod mod = entry.getAnnotation(Mod.class);
    // Entries without CLIENT in their dist are rejected with an exception here; NeoForge skips a
    // mod class whose dist doesn't match the running side.
    if (mod == null || !Set.of(mod.dist()).contains(Dist.CLIENT)) {
      throw new IllegalArgumentException(entry + " is no client-side @Mod entry");
    }
    ModContainer container = containers.stream().filter(c -> c.getModId().equals(mod.value())).findFirst().orElse(null);
    if (container == null) {
      container = new ModContainer(mod.value());
      containers.add(container);
    }
    try {
      // Only an (IEventBus, ModContainer) constructor is accepted here; NeoForge also takes other
      // combinations of the bus, container and Dist, or none.
      entry.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Can't construct " + entry, e);
    }
  }

  @SuppressWarnings("unchecked")
  private static List<ResourceKey<? extends Registry<?>>> registryKeys() {
    List<ResourceKey<? extends Registry<?>>> keys = new ArrayList<>();
    BuiltInRegistries.all().values().forEach(registry -> keys.add((ResourceKey<? extends Registry<?>>) (Object) registry.key()));
    return keys;
  }

  private void loadData() {
    Map<String, JsonElement> data = DataPack.read("data");
    data.forEach(this::loadWorldgen);
    data.forEach(this::loadTag);
    data.forEach((path, json) -> {
      String[] parts = path.split("/", 3);
      if (parts.length < 3) {
        return;
      }
      Identifier id = Identifier.fromNamespaceAndPath(parts[0], parts[2].substring(0, parts[2].length() - ".json".length()));
      try {
        switch (parts[1]) {
          case "recipe" -> loadRecipe(id, json.getAsJsonObject());
          case "advancement" -> loadAdvancement(id, json.getAsJsonObject());
          case "neoforge" -> loadBiomeModifier(id, json.getAsJsonObject());
          default -> { }
        }
      } catch (IllegalStateException e) {
        refused.put(path, e.getMessage());
      }
    });
    Map<String, String> lang = new HashMap<>();
    DataPack.read("assets").forEach((path, json) -> {
      // Only English is loaded here; the Minecraft client also loads the selected language.
      if (path.endsWith("/lang/en_us.json")) {
        json.getAsJsonObject().entrySet().forEach(e -> lang.put(e.getKey(), e.getValue().getAsString()));
      }
    });
    Language.inject(new Language(lang));
  }

  private void loadWorldgen(String path, JsonElement json) {
    String[] parts = path.split("/", 4);
    // Only these four worldgen folders are read; Minecraft also loads others, such as
    // template_pool, processor_list and noise_settings.
    Codec<?> codec = parts.length < 4 || !parts[1].equals("worldgen") ? null : switch (parts[2]) {
      case "configured_feature" -> ConfiguredFeature.DIRECT_CODEC;
      case "placed_feature" -> PlacedFeature.DIRECT_CODEC;
      case "structure" -> Structure.DIRECT_CODEC;
      case "biome" -> Biome.DIRECT_CODEC;
      default -> null;
    };
    try {
      if (codec != null) {
        BuiltInRegistries.registry(ResourceKey.<Object>createRegistryKey(Identifier.withDefaultNamespace("worldgen/" + parts[2])))
            .register(Identifier.fromNamespaceAndPath(parts[0], parts[3].replace(".json", "")), codec.decode(json).getOrThrow());
      }
    } catch (IllegalStateException e) {
      refused.put(path, e.getMessage());
    }
  }

  private void loadTag(String path, JsonElement json) {
    String[] parts = path.split("/", 3);
    if (parts.length < 3 || !parts[1].equals("tags")) {
      return;
    }
    String rest = parts[2].substring(0, parts[2].length() - ".json".length());
    for (Registry<?> registry : BuiltInRegistries.all().values()) {
      String prefix = registry.key().identifier().getPath() + "/";
      if (rest.startsWith(prefix)) {
        bindTag(registry, Identifier.fromNamespaceAndPath(parts[0], rest.substring(prefix.length())), json);
        return;
      }
    }
  }

  private <T> void bindTag(Registry<T> registry, Identifier tag, JsonElement json) {
    List<Identifier> members = new ArrayList<>();
    // Each value is taken as a plain element id; Minecraft tag files may also name other tags with
    // # and hold objects with id and required.
    json.getAsJsonObject().getAsJsonArray("values").forEach(value -> members.add(Identifier.parse(value.getAsString())));
    registry.bindTag(TagKey.create(registry.key(), tag), members);
  }

  private void loadRecipe(Identifier id, JsonObject json) {
    RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.getValue(Identifier.parse(json.get("type").getAsString()));
    if (serializer == null) {
      throw new IllegalStateException("Unknown recipe type " + json.get("type"));
    }
    DataResult<? extends Recipe<?>> recipe = serializer.codec().decode(json);
    server.getRecipeManager().add(new RecipeHolder<>(ResourceKey.create(Registries.RECIPE, id), recipe.getOrThrow()));
  }

  private void loadAdvancement(Identifier id, JsonObject json) {
    // Only the criteria names are kept; Minecraft also reads parent, display, rewards and
    // requirements.
    server.getAdvancements().add(new AdvancementHolder(id, new Advancement(json.getAsJsonObject("criteria").keySet())));
  }

  private void loadBiomeModifier(Identifier id, JsonObject json) {
    Identifier type = Identifier.parse(json.get("type").getAsString());
    var codec = NeoForgeRegistries.BIOME_MODIFIER_SERIALIZERS.getValue(type);
    if (codec == null) {
      throw new IllegalStateException("Unknown biome modifier type " + type);
    }
    biomeModifiers.put(Identifier.fromNamespaceAndPath(id.getNamespace(), id.getPath().replace("biome_modifier/", "")),
        codec.decode(json).getOrThrow());
  }

  private void syncRecipes() {
    OnDatapackSyncEvent sync = NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent());
    List<RecipeHolder<?>> received = new ArrayList<>();
    for (RecipeHolder<?> holder : server.getRecipeManager().getRecipes()) {
      if (sync.getRecipeTypesToSync().contains(holder.value().getType())) {
        received.add(new RecipeHolder<>(holder.id(), sent(holder.value())));
      }
    }
    NeoForge.EVENT_BUS.post(new RecipesReceivedEvent(new RecipeMap(received)));
  }

  @SuppressWarnings("unchecked")
  private static <T extends Recipe<?>> T sent(T recipe) {
    RecipeSerializer<T> serializer = (RecipeSerializer<T>) recipe.getSerializer();
    RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
    serializer.streamCodec().encode(buf, recipe);
    return serializer.streamCodec().decode(buf);
  }
}
