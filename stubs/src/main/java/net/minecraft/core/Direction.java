// Stand-in for Minecraft's Direction: the six block faces.
package net.minecraft.core;

import net.minecraft.util.RandomSource;

public enum Direction {
  DOWN(0, -1, 0, -1),
  UP(0, 1, 0, -1),
  NORTH(0, 0, -1, 2),
  SOUTH(0, 0, 1, 0),
  WEST(-1, 0, 0, 1),
  EAST(1, 0, 0, 3);

  private static final Direction[] BY_2D = {SOUTH, WEST, NORTH, EAST};

  private final int stepX;
  private final int stepY;
  private final int stepZ;
  private final int data2d;

  Direction(int stepX, int stepY, int stepZ, int data2d) {
    this.stepX = stepX;
    this.stepY = stepY;
    this.stepZ = stepZ;
    this.data2d = data2d;
  }

  public int getStepX() {
    return stepX;
  }

  public int getStepY() {
    return stepY;
  }

  public int getStepZ() {
    return stepZ;
  }

  public int get2DDataValue() {
    return data2d;
  }

  public static Direction from2DDataValue(int value) {
    // Negative values wrap with floorMod here, so -1 gives EAST; Minecraft takes the absolute
    // remainder, giving WEST for -1.
    return BY_2D[Math.floorMod(value, 4)];
  }

  public Direction getOpposite() {
    return switch (this) {
      case DOWN -> UP;
      case UP -> DOWN;
      case NORTH -> SOUTH;
      case SOUTH -> NORTH;
      case WEST -> EAST;
      case EAST -> WEST;
    };
  }

  public Direction getClockWise() {
    return switch (this) {
      case NORTH -> EAST;
      case EAST -> SOUTH;
      case SOUTH -> WEST;
      case WEST -> NORTH;
      default -> throw new IllegalStateException("No clockwise direction of " + this);
    };
  }

  public enum Plane {
    HORIZONTAL;

    public Direction getRandomDirection(RandomSource random) {
      return BY_2D[random.nextInt(4)];
    }
  }
}
