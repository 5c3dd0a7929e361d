/*
 * Registers every mod entity type under the mod namespace. It also holds the two event handlers
 * that give the living types their attributes and spawn placement rules. Each holder is built
 * through register(), which turns a sized builder into a type keyed by its registry id. The two
 * MISC projectiles get neither attributes nor placements.
 */
package com.zalnofen.revival.registry;

import com.zalnofen.revival.entity.Dwarf;
import com.zalnofen.revival.entity.EvilFairy;
import com.zalnofen.revival.entity.Fairy;
import com.zalnofen.revival.entity.GuardDinosaur;
import com.zalnofen.revival.entity.MushroomCyclops;
import com.zalnofen.revival.entity.MysticDweller;
import com.zalnofen.revival.entity.Segway;
import com.zalnofen.revival.entity.ShadowEye;
import com.zalnofen.revival.entity.ShadowWanderer;
import com.zalnofen.revival.entity.Troll;
import com.zalnofen.revival.entity.Wizard;
import com.zalnofen.revival.entity.projectile.SpellBolt;
import com.zalnofen.revival.entity.projectile.SporeShot;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModEntities {

  /**
   * Must stay above the holders, since static fields initialize in order and each holder registers
   * through it.
   */
  public static final DeferredRegister<EntityType<?>> ENTITIES =
      DeferredRegister.create(Registries.ENTITY_TYPE, "zalnofen_revival");

  /**
   * sized takes hitbox width, then height, in blocks; MONSTER and CREATURE set the category and
   * spawn cap the type counts against.
   */
  public static final DeferredHolder<EntityType<?>, EntityType<Troll>> TROLL =
      register("troll", EntityType.Builder.of(Troll::new, MobCategory.MONSTER).sized(1.4F, 2.4F));
  public static final DeferredHolder<EntityType<?>, EntityType<Dwarf>> DWARF =
      register("dwarf", EntityType.Builder.of(Dwarf::new, MobCategory.CREATURE).sized(0.6F, 1.4F));
  public static final DeferredHolder<EntityType<?>, EntityType<Wizard>> WIZARD =
      register("wizard", EntityType.Builder.of(Wizard::new, MobCategory.CREATURE).sized(0.6F, 1.95F));
  public static final DeferredHolder<EntityType<?>, EntityType<GuardDinosaur>> GUARD_DINOSAUR =
      register("guard_dinosaur", EntityType.Builder.of(GuardDinosaur::new, MobCategory.MONSTER).sized(1.2F, 2.0F));
  public static final DeferredHolder<EntityType<?>, EntityType<Segway>> SEGWAY =
      register("segway", EntityType.Builder.of(Segway::new, MobCategory.MONSTER).sized(0.8F, 1.6F));
  public static final DeferredHolder<EntityType<?>, EntityType<ShadowEye>> SHADOW_EYE =
      register("shadow_eye", EntityType.Builder.of(ShadowEye::new, MobCategory.MONSTER).sized(0.9F, 0.9F));
  public static final DeferredHolder<EntityType<?>, EntityType<ShadowWanderer>> SHADOW_WANDERER =
      register("shadow_wanderer", EntityType.Builder.of(ShadowWanderer::new, MobCategory.MONSTER).sized(0.7F, 2.3F));
  public static final DeferredHolder<EntityType<?>, EntityType<MushroomCyclops>> MUSHROOM_CYCLOPS =
      register("mushroom_cyclops", EntityType.Builder.of(MushroomCyclops::new, MobCategory.MONSTER).sized(1.2F, 2.6F));
  public static final DeferredHolder<EntityType<?>, EntityType<Fairy>> FAIRY =
      register("fairy", EntityType.Builder.of(Fairy::new, MobCategory.CREATURE).sized(0.4F, 0.6F));
  public static final DeferredHolder<EntityType<?>, EntityType<EvilFairy>> EVIL_FAIRY =
      register("evil_fairy", EntityType.Builder.of(EvilFairy::new, MobCategory.MONSTER).sized(0.4F, 0.6F));
  public static final DeferredHolder<EntityType<?>, EntityType<SpellBolt>> SPELL_BOLT =
      register("spell_bolt", EntityType.Builder.<SpellBolt>of(SpellBolt::new, MobCategory.MISC).sized(0.3F, 0.3F));
  public static final DeferredHolder<EntityType<?>, EntityType<SporeShot>> SPORE_SHOT =
      register("spore_shot", EntityType.Builder.<SporeShot>of(SporeShot::new, MobCategory.MISC).sized(0.25F, 0.25F));

  private static <T extends Entity> DeferredHolder<EntityType<?>, EntityType<T>> register(
      String name, EntityType.Builder<T> builder) {
    // The id handed to the lambda becomes the type's resource key, so the key always matches the
    // registered name.
    return ENTITIES.register(name, id -> builder.build(ResourceKey.create(Registries.ENTITY_TYPE, id)));
  }

  /**
   * Every living type above needs an entry here; Dwarf and Wizard share MysticDweller's set, and
   * the projectiles are left out because they aren't living.
   */
  public static void registerAttributes(EntityAttributeCreationEvent event) {
    event.put(TROLL.get(), Troll.createAttributes().build());
    event.put(DWARF.get(), MysticDweller.createAttributes().build());
    event.put(WIZARD.get(), MysticDweller.createAttributes().build());
    event.put(GUARD_DINOSAUR.get(), GuardDinosaur.createAttributes().build());
    event.put(SEGWAY.get(), Segway.createAttributes().build());
    event.put(SHADOW_EYE.get(), ShadowEye.createAttributes().build());
    event.put(SHADOW_WANDERER.get(), ShadowWanderer.createAttributes().build());
    event.put(MUSHROOM_CYCLOPS.get(), MushroomCyclops.createAttributes().build());
    event.put(FAIRY.get(), Fairy.createAttributes().build());
    event.put(EVIL_FAIRY.get(), EvilFairy.createAttributes().build());
  }

  public static void registerSpawnPlacements(RegisterSpawnPlacementsEvent event) {
    // REPLACE overwrites any placement already registered for a type instead of combining checks
    // with it.
    RegisterSpawnPlacementsEvent.Operation replace = RegisterSpawnPlacementsEvent.Operation.REPLACE;
    // Ground mobs use ON_GROUND, and every spawn height here is measured on the heightmap that
    // ignores leaves.
    event.register(TROLL.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
        Troll::checkSpawnRules, replace);
    event.register(GUARD_DINOSAUR.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
        GuardDinosaur::checkSpawnRules, replace);
    // Shadow Eye and Evil Fairy use NO_RESTRICTIONS, so their spawn position isn't limited to
    // solid ground and their own rule decides.
    event.register(SHADOW_EYE.get(), SpawnPlacementTypes.NO_RESTRICTIONS, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
        ShadowEye::checkSpawnRules, replace);
    event.register(EVIL_FAIRY.get(), SpawnPlacementTypes.NO_RESTRICTIONS, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
        EvilFairy::checkSpawnRules, replace);
    // checkSpawnRules adds the night gate on top of the monster rules.
    event.register(SHADOW_WANDERER.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
        ShadowWanderer::checkSpawnRules, replace);
    // The Mushroom Cyclops uses the plain monster rules with no extra gate.
    event.register(MUSHROOM_CYCLOPS.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
        Monster::checkMonsterSpawnRules, replace);
  }

  private ModEntities() {}
}
