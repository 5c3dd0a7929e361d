// Stand-in for Minecraft's BlockBehaviour: a block's properties and use hooks.
package net.minecraft.world.level.block.state;

import com.google.gson.JsonObject;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.phys.BlockHitResult;

import org.jspecify.annotations.Nullable;

public abstract class BlockBehaviour {
  protected final Properties properties;

  protected BlockBehaviour(Properties properties) {
    this.properties = properties;
  }

  public static <B extends Block> MapCodec<B> simpleCodec(Function<Properties, B> factory) {
    return new MapCodec<>() {
      @Override
      public DataResult<B> decode(JsonObject json) {
        return DataResult.success(factory.apply(Properties.of()));
      }

      @Override
      public DataResult<JsonObject> encode(B value, JsonObject prefix) {
        return DataResult.success(prefix);
      }
    };
  }

  protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
    return InteractionResult.PASS;
  }

  protected @Nullable MenuProvider getMenuProvider(BlockState state, Level level, BlockPos pos) {
    return null;
  }

  public static class Properties {
    public @Nullable ResourceKey<Block> id;
    public boolean air;
    public boolean hasCollision = true;
    public boolean replaceable;
    public boolean liquid;

    public static Properties of() {
      return new Properties();
    }

    public Properties setId(ResourceKey<Block> id) {
      this.id = id;
      return this;
    }

    public Properties air() {
      this.air = true;
      this.hasCollision = false;
      this.replaceable = true;
      return this;
    }

    public Properties noCollision() {
      this.hasCollision = false;
      return this;
    }

    public Properties replaceable() {
      this.replaceable = true;
      return this;
    }

    public Properties liquid() {
      this.liquid = true;
      return this;
    }

    /**
     * Ignored here, where Minecraft stores the destroy time and explosion resistance.
     */
    public Properties strength(float strength) {
      return this;
    }

    /**
     * Ignored here, where Minecraft makes drops need the right tool.
     */
    public Properties requiresCorrectToolForDrops() {
      return this;
    }

    /**
     * The sound type is dropped here, where Minecraft stores it.
     */
    public Properties sound(SoundType soundType) {
      return this;
    }
  }
}
