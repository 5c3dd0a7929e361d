// Stand-in for Minecraft's BlockPos: an immutable block position, and a mutable one.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.phys.Vec3;

public class BlockPos extends Vec3i {
  public static final BlockPos ZERO = new BlockPos(0, 0, 0);

  public BlockPos(int x, int y, int z) {
    super(x, y, z);
  }

  public static BlockPos containing(double x, double y, double z) {
    return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
  }

  public static BlockPos containing(Vec3 v) {
    return containing(v.x, v.y, v.z);
  }

  public long asLong() {
    return ((long) getX() & 0x3FFFFFFL) << 38 | ((long) getZ() & 0x3FFFFFFL) << 12 | ((long) getY() & 0xFFFL);
  }

  public static BlockPos of(long packed) {
    return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
  }

  public BlockPos offset(int dx, int dy, int dz) {
    return new BlockPos(getX() + dx, getY() + dy, getZ() + dz);
  }

  public BlockPos above(int n) {
    return offset(0, n, 0);
  }

  public BlockPos below() {
    return below(1);
  }

  public BlockPos below(int n) {
    return offset(0, -n, 0);
  }

  public BlockPos relative(Direction direction) {
    return relative(direction, 1);
  }

  public BlockPos relative(Direction direction, int n) {
    return offset(direction.getStepX() * n, direction.getStepY() * n, direction.getStepZ() * n);
  }

  public BlockPos rotate(Rotation rotation) {
    return switch (rotation) {
      case NONE -> this;
      case CLOCKWISE_90 -> new BlockPos(-getZ(), getY(), getX());
      case CLOCKWISE_180 -> new BlockPos(-getX(), getY(), -getZ());
      case COUNTERCLOCKWISE_90 -> new BlockPos(getZ(), getY(), -getX());
    };
  }

  public double distSqr(Vec3i other) {
    double dx = getX() - other.getX();
    double dy = getY() - other.getY();
    double dz = getZ() - other.getZ();
    return dx * dx + dy * dy + dz * dz;
  }

  public MutableBlockPos mutable() {
    return new MutableBlockPos(getX(), getY(), getZ());
  }

  public BlockPos immutable() {
    return this;
  }

  /**
   * Every position here is a separate immutable BlockPos in a list. Minecraft yields one reused
   * mutable position lazily, which callers must copy before storing.
   */
  public static Iterable<BlockPos> betweenClosed(BlockPos a, BlockPos b) {
    List<BlockPos> all = new ArrayList<>();
    for (int x = Math.min(a.getX(), b.getX()); x <= Math.max(a.getX(), b.getX()); x++) {
      for (int y = Math.min(a.getY(), b.getY()); y <= Math.max(a.getY(), b.getY()); y++) {
        for (int z = Math.min(a.getZ(), b.getZ()); z <= Math.max(a.getZ(), b.getZ()); z++) {
          all.add(new BlockPos(x, y, z));
        }
      }
    }
    return all;
  }

  public static class MutableBlockPos extends BlockPos {
    public MutableBlockPos(int x, int y, int z) {
      super(x, y, z);
    }

    public MutableBlockPos move(Direction direction) {
      return move(direction.getStepX(), direction.getStepY(), direction.getStepZ());
    }

    public MutableBlockPos move(int dx, int dy, int dz) {
      this.x += dx;
      this.y += dy;
      this.z += dz;
      return this;
    }

    @Override
    public BlockPos immutable() {
      return new BlockPos(x, y, z);
    }
  }
}
