// Stand-in for Minecraft's BaseEntityBlock: a block with a block entity and a codec.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

public abstract class BaseEntityBlock extends Block implements EntityBlock {
  protected BaseEntityBlock(Properties properties) {
    super(properties);
  }

  protected abstract MapCodec<? extends BaseEntityBlock> codec();

  protected RenderShape getRenderShape(BlockState state) {
    return RenderShape.INVISIBLE;
  }

  @Override
  protected @Nullable MenuProvider getMenuProvider(BlockState state, Level level, BlockPos pos) {
    return level.getBlockEntity(pos) instanceof MenuProvider provider ? provider : null;
  }
}
