// Stand-in for Minecraft's main: the game (an integrated server and one client in one JVM), played by lines on standard input.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.fabricmc.loader.impl.MixinClassLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class Main {
    private static final BlockPos TARGET = new BlockPos(0, 64, 1);
    private static boolean initialised;
    private static int screenshots;

    public final MinecraftServer server;
    public final Minecraft client = new Minecraft();
    private final StringBuilder out = new StringBuilder();

    /** Usage: Main [player name] [world seed]; then one action a line on standard input. */
    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        // Takes the player name and seed as plain positional arguments, where Minecraft's main
        // reads named options such as --username and has no seed option.
        Main game = new Main(args.length > 0 ? args[0] : "Steve", args.length > 1 ? Long.parseLong(args[1]) : 0);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank() || line.startsWith("#")) continue;
            System.out.print("> " + line + "\n" + game.play(line));
        }
        game.stop();
    }

    /** Calls the mods' entrypoints once per JVM, starts a server and joins the client's player. */
    public Main(String name, long seed) throws ReflectiveOperationException {
        if (!initialised) {
            // Minecraft's bootstrap: loading Items and Blocks fills their registries.
            Objects.requireNonNull(Items.AIR);
            Objects.requireNonNull(Blocks.ANCIENT_DEBRIS);
            MixinClassLoader.invokeEntrypoints("main", "onInitialize");
            MixinClassLoader.invokeEntrypoints("client", "onInitializeClient");
            initialised = true;
        }
        server = new MinecraftServer(seed);
        join(name, client);
        tick();
    }

    public ServerPlayer player() {
        return (ServerPlayer) client.player;
    }

    /** Runs one action, one server tick and one client tick; returns what the player sees. */
    public String play(String line) {
        out.setLength(0);
        String[] words = line.trim().split(" +");
        String arg = words.length > 1 ? words[1] : "";
        ServerPlayer player = player();
        ServerLevel level = server.overworld();
        try {
            Runnable after = () -> { };
            switch (words[0]) {
                case "console" -> server.getCommands().performPrefixedCommand(source(null), line.substring(8));
                case "op" -> server.getPlayerList().op(arg);
                case "deop" -> server.getPlayerList().deop(arg);
                case "join" -> join(arg, null);
                case "leave" -> {
                    ServerPlayer other = server.getPlayerList().getPlayerByName(arg);
                    if (other == null) throw new IllegalArgumentException("No player named " + arg);
                    server.getPlayerList().remove(other);
                }
                case "rejoin" -> {
                    server.getPlayerList().remove(player);
                    join(player.getName().getString(), client);
                }
                case "hold" -> player.setItemSlot(EquipmentSlot.MAINHAND, stack(arg));
                case "give" -> player.addItem(new ItemStack(item(arg), words.length > 2 ? Integer.parseInt(words[2]) : 1));
                case "break" -> {
                    Block block = BuiltInRegistries.BLOCK.getValue(Identifier.withDefaultNamespace(arg));
                    if (block == null) throw new IllegalArgumentException("Unknown block: " + arg);
                    level.setBlock(TARGET, block.defaultBlockState());
                    boolean broken = player.gameMode.destroyBlock(TARGET);
                    level.setBlock(TARGET, null);
                    say(broken ? arg + " broke" : arg + " did not break");
                }
                case "attack" -> hit(new DamageSource(DamageTypes.PLAYER_ATTACK, player, player), arg);
                case "shoot" -> {
                    ItemStack held = player.getMainHandItem();
                    if (!(held.getItem() instanceof BowItem bow)) throw new IllegalArgumentException("Not holding a bow");
                    if (!bow.releaseUsing(held, level, player, 0)) say("the bow fired nothing");
                    else hit(projectileSource((Projectile) level.entities.remove(level.entities.size() - 1)), arg);
                }
                case "throw" -> {
                    if (player.getMainHandItem().getItem() != Items.TRIDENT) throw new IllegalArgumentException("Not holding a trident");
                    hit(projectileSource(new Projectile(level, player, DamageTypes.TRIDENT)), arg);
                }
                case "fish" -> {
                    List<ItemStack> caught = new ArrayList<>();
                    for (String spec : Arrays.copyOfRange(words, 1, words.length)) caught.add(stack(spec));
                    new FishingHook(player, level, caught).retrieve(new ItemStack(Items.FISHING_ROD));
                    List<String> ground = new ArrayList<>();
                    level.entities.removeIf(e -> e instanceof ItemEntity item && ground.add(item.getItem().toString()));
                    say("on the ground: " + String.join(", ", ground));
                }
                case "hurt" -> player.setHealth(player.getHealth() - Float.parseFloat(arg));
                case "heal" -> player.setHealth(player.getHealth() + Float.parseFloat(arg));
                case "wear" -> {
                    Item item = item(arg);
                    if (item.equipmentSlot == null) throw new IllegalArgumentException("Not armour: " + arg);
                    player.setItemSlot(item.equipmentSlot, new ItemStack(item));
                    after = () -> say(player.getItemBySlot(item.equipmentSlot).getItem() == item ? arg + " is worn"
                            : Arrays.stream(player.inventory).anyMatch(s -> s.getItem() == item) ? arg + " went into the inventory"
                            : level.entities.removeIf(e -> e instanceof ItemEntity i && i.getItem().getItem() == item)
                            ? arg + " was dropped on the ground" : arg + " is gone");
                }
                case "press" -> {
                    KeyMapping.click(Character.toUpperCase(arg.charAt(0)));
                    after = this::drawScreen;
                }
                case "close" -> client.setScreen(null);
                case "tooltip" -> stack(arg).getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL)
                        .forEach(c -> say(c.getString()));
                default -> {
                    if (!line.startsWith("/")) throw new IllegalArgumentException("Unknown action: " + words[0]);
                    server.getCommands().performPrefixedCommand(source(player), line);
                }
            }
            tick();
            after.run();
        } catch (IllegalArgumentException | IndexOutOfBoundsException | UncheckedIOException e) {
            say(e.getMessage());
        }
        return out.toString();
    }

    /** The client's player leaves and the server stops. */
    public void stop() {
        server.getPlayerList().remove(player());
        tick();
    }

    private void tick() {
        server.tick();
        client.tick();
    }

    private void join(String name, Minecraft client) {
        ServerPlayer player = new ServerPlayer(server.overworld(), name);
        if (client != null) client.player = player;
        server.getPlayerList().placeNewPlayer(player, client);
    }

    private CommandSourceStack source(ServerPlayer player) {
        return new CommandSourceStack(server, player, c -> say(c.getString()));
    }

    private static DamageSource projectileSource(Projectile projectile) {
        return new DamageSource(projectile.damageType, projectile, projectile.getOwner());
    }

    /** A fresh mob takes the hit. */
    private void hit(DamageSource source, String damage) {
        LivingEntity mob = new LivingEntity(server.overworld(), UUID.randomUUID());
        float before = mob.getHealth();
        say(mob.hurtServer(server.overworld(), source, Float.parseFloat(damage))
                ? "the mob took " + (before - mob.getHealth()) + " damage" : "the mob took no damage");
    }

    private void drawScreen() {
        if (client.screen == null) return;
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(Minecraft.WIDTH, Minecraft.HEIGHT);
        client.screen.extractRenderState(graphics, 0, 0, 0);
        File file = new File("target/screens/screen-" + ++screenshots + ".png");
        graphics.writePng(file);
        say("screen \"" + client.screen.getTitle().getString() + "\" drawn to " + file);
        graphics.texts.forEach(this::say);
    }

    private void say(String text) {
        out.append(text).append('\n');
    }

    private static Item item(String name) {
        Item item = BuiltInRegistries.ITEM.getValue(Identifier.withDefaultNamespace(name));
        if (item == null || item == Items.AIR) throw new IllegalArgumentException("Unknown item: " + name);
        return item;
    }

    /** An item name, for an enchanted book with its stored enchantments: enchanted_book:mending,soul_speed */
    private static ItemStack stack(String spec) {
        String[] parts = spec.split(":", 2);
        ItemStack stack = new ItemStack(item(parts[0]));
        if (parts.length > 1) {
            Map<Holder<Enchantment>, Integer> enchantments = new LinkedHashMap<>();
            for (String name : parts[1].split(",")) enchantments.put(new Holder<>(new ResourceKey<>(Identifier.withDefaultNamespace(name))), 1);
            stack.set(DataComponents.STORED_ENCHANTMENTS, new ItemEnchantments(enchantments));
        }
        return stack;
    }
}
