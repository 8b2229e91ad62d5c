// Stand-in for Minecraft's Item: a kind of item; armour knows the slot it is worn in.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public class Item {
    public final EquipmentSlot equipmentSlot;

    public Item() {
        this(null);
    }

    public Item(EquipmentSlot equipmentSlot) {
        this.equipmentSlot = equipmentSlot;
    }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() { };
    }
}
