// Stand-in for Minecraft's Structure: finds where it starts in a chunk and builds its pieces there.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public abstract class Structure {
  public static final Codec<Structure> DIRECT_CODEC = BuiltInRegistries.registry(Registries.STRUCTURE_TYPE).byNameCodec()
      .dispatch(Structure::type, StructureType::codec);

  protected final StructureSettings settings;

  protected Structure(StructureSettings settings) {
    this.settings = settings;
  }

  protected static <S extends Structure> RecordCodecBuilder<S, StructureSettings> settingsCodec(RecordCodecBuilder.Instance<S> instance) {
    return StructureSettings.CODEC.fieldOf("biomes").forGetter(s -> s.settings);
  }

  protected abstract Optional<GenerationStub> findGenerationPoint(GenerationContext context);

  public abstract StructureType<?> type();

  /**
   * No biome check on the start position here; Minecraft drops a start whose biome the settings
   * don't allow.
   */
  public Optional<List<PoolElementStructurePiece>> generate(GenerationContext context) {
    return findGenerationPoint(context).map(stub -> {
      List<PoolElementStructurePiece> pieces = new ArrayList<>();
      stub.generator().accept(pieces::add);
      return pieces;
    });
  }

  /**
   * Here the settings are just a biomes string; Minecraft reads biomes as a biome set, plus
   * spawn_overrides, step and terrain_adaptation.
   */
  public record StructureSettings(String biomes) {
    public static final Codec<StructureSettings> CODEC = Codec.STRING.xmap(StructureSettings::new, StructureSettings::biomes);
  }

  public record GenerationContext(ChunkGenerator chunkGenerator, RandomState randomState, StructureTemplateManager structureTemplateManager,
                  RandomSource random, ChunkPos chunkPos, LevelHeightAccessor heightAccessor) {
  }

  public record GenerationStub(BlockPos position, Consumer<PiecesBuilder> generator) {
  }

  @FunctionalInterface
  public interface PiecesBuilder {
    void addPiece(PoolElementStructurePiece piece);
  }
}
