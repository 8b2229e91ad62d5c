// Stand-in for Minecraft's EquipmentSlot: the hand and the four armour slots.
package net.minecraft.world.entity;

public enum EquipmentSlot { MAINHAND, FEET, LEGS, CHEST, HEAD }
