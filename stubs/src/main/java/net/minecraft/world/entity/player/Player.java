// Stand-in for Minecraft's Player: name, a 36-slot inventory, ammunition lookup and save data.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.players.NameAndId;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class Player extends LivingEntity {
    public final ItemStack[] inventory = new ItemStack[36];
    private final String name;

    protected Player(Level level, String name) {
        super(level, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        this.name = name;
        Arrays.fill(inventory, ItemStack.EMPTY);
    }

    public Component getName() {
        return Component.literal(name);
    }

    public NameAndId nameAndId() {
        return new NameAndId(getUUID(), name);
    }

    /** Puts the stack into the first empty slot; false when the inventory is full. */
    public boolean addItem(ItemStack stack) {
        for (int i = 0; i < inventory.length; i++) {
            if (inventory[i].isEmpty()) {
                inventory[i] = stack;
                return true;
            }
        }
        return false;
    }

    public ItemEntity drop(ItemStack stack, boolean throwRandomly) {
        ItemEntity entity = new ItemEntity(level(), getX(), getY(), getZ(), stack);
        level().addFreshEntity(entity);
        return entity;
    }

    /** The first arrows in the inventory that the weapon can shoot, or EMPTY. */
    public ItemStack getProjectile(ItemStack weapon) {
        return Arrays.stream(inventory)
                .filter(s -> s.getItem() == Items.ARROW || s.getItem() == Items.SPECTRAL_ARROW || s.getItem() == Items.TIPPED_ARROW)
                .findFirst().orElse(ItemStack.EMPTY);
    }

    /** The game's own save data is kept elsewhere in this stand-in; mods add theirs here. */
    public void addAdditionalSaveData(ValueOutput output) {
    }

    public void readAdditionalSaveData(ValueInput input) {
    }
}
