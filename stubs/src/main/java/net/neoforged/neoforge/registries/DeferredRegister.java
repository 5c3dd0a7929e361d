// Stand-in for NeoForge's DeferredRegister: entries registered when the mod bus posts RegisterEvent.
package net.neoforged.neoforge.registries;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
  private final ResourceKey<? extends Registry<T>> registryKey;
  private final String namespace;
  private final Map<DeferredHolder<T, ? extends T>, Function<Identifier, ? extends T>> entries = new LinkedHashMap<>();

  protected DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
    this.registryKey = registryKey;
    this.namespace = namespace;
    BuiltInRegistries.registry(registryKey);
  }

  public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String namespace) {
    return new DeferredRegister<>(key, namespace);
  }

  public static <T> DeferredRegister<T> create(Registry<T> registry, String namespace) {
    return new DeferredRegister<>(registry.key(), namespace);
  }

  public static Items createItems(String namespace) {
    return new Items(namespace);
  }

  public static Blocks createBlocks(String namespace) {
    return new Blocks(namespace);
  }

  public static DataComponents createDataComponents(ResourceKey<Registry<DataComponentType<?>>> key, String namespace) {
    return new DataComponents(key, namespace);
  }

  public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
    return register(name, id -> supplier.get());
  }

  public <I extends T> DeferredHolder<T, I> register(String name, Function<Identifier, ? extends I> factory) {
    DeferredHolder<T, I> holder = createHolder(ResourceKey.create(registryKey, Identifier.fromNamespaceAndPath(namespace, name)));
    // Duplicate names and calls after RegisterEvent are accepted here; NeoForge throws for both.
    entries.put(holder, factory);
    return holder;
  }

  protected <I extends T> DeferredHolder<T, I> createHolder(ResourceKey<T> key) {
    return DeferredHolder.create(key);
  }

  public void register(IEventBus bus) {
    // A second call adds a second listener here; NeoForge throws when one register is added to a
    // bus twice.
    bus.addListener(RegisterEvent.class, this::addEntries);
  }

  private void addEntries(RegisterEvent event) {
    entries.forEach((holder, factory) ->
        event.register(registryKey, holder.getId(), () -> factory.apply(holder.getId())));
  }

  public Collection<DeferredHolder<T, ? extends T>> getEntries() {
    // A copy here, while NeoForge returns a read-only live view that shows later registrations.
    return List.copyOf(entries.keySet());
  }

  public static class Items extends DeferredRegister<Item> {
    protected Items(String namespace) {
      super(Registries.ITEM, namespace);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected <I extends Item> DeferredItem<I> createHolder(ResourceKey<Item> key) {
      return new DeferredItem<>(key);
    }

    @Override
    public <I extends Item> DeferredItem<I> register(String name, Function<Identifier, ? extends I> factory) {
      return (DeferredItem<I>) super.<I>register(name, factory);
    }

    public <I extends Item> DeferredItem<I> registerItem(String name, Function<Item.Properties, ? extends I> factory,
                              UnaryOperator<Item.Properties> properties) {
      return register(name, id -> factory.apply(properties.apply(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id)))));
    }

    public <I extends Item> DeferredItem<I> registerItem(String name, Function<Item.Properties, ? extends I> factory) {
      return registerItem(name, factory, UnaryOperator.identity());
    }

    public DeferredItem<Item> registerSimpleItem(String name) {
      return registerItem(name, Item::new);
    }

    public DeferredItem<BlockItem> registerSimpleBlockItem(DeferredHolder<Block, ? extends Block> block) {
      return registerItem(block.getId().getPath(), p -> new BlockItem(block.get(), p.useBlockDescriptionPrefix()));
    }
  }

  public static class Blocks extends DeferredRegister<Block> {
    protected Blocks(String namespace) {
      super(Registries.BLOCK, namespace);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected <I extends Block> DeferredBlock<I> createHolder(ResourceKey<Block> key) {
      return new DeferredBlock<>(key);
    }

    @Override
    public <I extends Block> DeferredBlock<I> register(String name, Function<Identifier, ? extends I> factory) {
      return (DeferredBlock<I>) super.<I>register(name, factory);
    }

    public <B extends Block> DeferredBlock<B> registerBlock(String name, Function<BlockBehaviour.Properties, ? extends B> factory,
                               UnaryOperator<BlockBehaviour.Properties> properties) {
      return register(name, id -> factory.apply(properties.apply(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, id)))));
    }
  }

  public static class DataComponents extends DeferredRegister<DataComponentType<?>> {
    protected DataComponents(ResourceKey<Registry<DataComponentType<?>>> key, String namespace) {
      super(key, namespace);
    }

    public <D> DeferredHolder<DataComponentType<?>, DataComponentType<D>> registerComponentType(
        String name, UnaryOperator<DataComponentType.Builder<D>> builder) {
      return register(name, () -> builder.apply(DataComponentType.builder()).build());
    }
  }
}
