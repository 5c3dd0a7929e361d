// Stand-in for Minecraft's EntityType: makes entities of one kind, with their size and id.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

public class EntityType<T extends Entity> {
  public static final EntityType<Player> PLAYER = register("player",
      Builder.<Player>of((type, level) -> null, MobCategory.MISC).sized(0.6F, 1.8F));
  public static final EntityType<LightningBolt> LIGHTNING_BOLT = register("lightning_bolt",
      Builder.of(LightningBolt::new, MobCategory.MISC).sized(0.0F, 0.0F));
  /**
   * The item factory always returns null here, so create gives null for this type, unlike
   * Minecraft, where it builds an ItemEntity.
   */
  public static final EntityType<ItemEntity> ITEM = register("item",
      Builder.<ItemEntity>of((type, level) -> null, MobCategory.MISC).sized(0.25F, 0.25F));

  private final EntityFactory<T> factory;
  private final float width;
  private final float height;
  private final ResourceKey<EntityType<?>> key;

  private EntityType(EntityFactory<T> factory, float width, float height, ResourceKey<EntityType<?>> key) {
    this.factory = factory;
    this.width = width;
    this.height = height;
    this.key = key;
  }

  private static <T extends Entity> EntityType<T> register(String name, Builder<T> builder) {
    ResourceKey<EntityType<?>> key = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace(name));
    EntityType<T> type = builder.build(key);
    BuiltInRegistries.ENTITY_TYPE.register(key.identifier(), type);
    return type;
  }

  public @Nullable T create(Level level, EntitySpawnReason reason) {
    return factory.create(this, level);
  }

  public float getWidth() {
    return width;
  }

  public float getHeight() {
    return height;
  }

  public String getDescriptionId() {
    return key.identifier().toLanguageKey("entity");
  }

  public boolean is(TagKey<EntityType<?>> tag) {
    return BuiltInRegistries.ENTITY_TYPE.tagged(tag, key.identifier());
  }

  @Override
  public String toString() {
    return key.identifier().toString();
  }

  @FunctionalInterface
  public interface EntityFactory<T extends Entity> {
    @Nullable T create(EntityType<T> type, Level level);
  }

  public static class Builder<T extends Entity> {
    private final EntityFactory<T> factory;
      private float width = 0.6F;
    private float height = 1.8F;

    /**
     * The category is dropped in this stub; Minecraft's builder keeps it, and the built type
     * reports it.
     */
    private Builder(EntityFactory<T> factory, MobCategory category) {
      this.factory = factory;
    }

    public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
      return new Builder<>(factory, category);
    }

    public Builder<T> sized(float width, float height) {
      this.width = width;
      this.height = height;
      return this;
    }

    public EntityType<T> build(ResourceKey<EntityType<?>> key) {
      return new EntityType<>(factory, width, height, key);
    }
  }
}
