// Stand-in for TerraBlender's Region: a weighted region whose biomes are vanilla's with some replaced.
package terrablender.api;

import com.mojang.datafixers.util.Pair;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.Climate;

public abstract class Region {
  /**
   * Six sample points here, instead of the full vanilla overworld climate table that
   * TerraBlender's method walks.
   */
  private static final List<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> VANILLA_OVERWORLD = List.of(
      point(0.0F, 0.0F, Biomes.PLAINS),
      point(0.3F, 0.0F, Biomes.FOREST),
      point(0.4F, 0.0F, Biomes.DARK_FOREST),
      point(-0.2F, 0.0F, Biomes.WINDSWEPT_FOREST),
      point(0.9F, 0.0F, Biomes.DESERT),
      point(0.2F, 0.6F, Biomes.DRIPSTONE_CAVES));

  private final Identifier name;
  private final RegionType type;
  private final int weight;

  protected Region(Identifier name, RegionType type, int weight) {
    this.name = name;
    this.type = type;
    this.weight = weight;
  }

  private static Pair<Climate.ParameterPoint, ResourceKey<Biome>> point(float temperature, float depth, ResourceKey<Biome> biome) {
    Climate.Parameter any = Climate.Parameter.span(-1.0F, 1.0F);
    return Pair.of(Climate.parameters(Climate.Parameter.point(temperature), any, any, any,
        Climate.Parameter.point(depth), any, 0.0F), biome);
  }

  public Identifier getName() {
    return name;
  }

  public RegionType getType() {
    return type;
  }

  public int getWeight() {
    return weight;
  }

  public abstract void addBiomes(Registry<Biome> registry, Consumer<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> mapper);

  protected void addModifiedVanillaOverworldBiomes(Consumer<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> mapper,
                          Consumer<ModifiedVanillaOverworldBuilder> onModify) {
    ModifiedVanillaOverworldBuilder builder = new ModifiedVanillaOverworldBuilder();
    onModify.accept(builder);
    for (Pair<Climate.ParameterPoint, ResourceKey<Biome>> point : VANILLA_OVERWORLD) {
      mapper.accept(Pair.of(point.getFirst(), builder.replacements.getOrDefault(point.getSecond(), point.getSecond())));
    }
  }

  public static class ModifiedVanillaOverworldBuilder {
    private final Map<ResourceKey<Biome>, ResourceKey<Biome>> replacements = new HashMap<>();

    public void replaceBiome(ResourceKey<Biome> from, ResourceKey<Biome> to) {
      replacements.put(from, to);
    }
  }
}
