// Stand-in for Minecraft's CompoundTag: named int and compound entries, written to bytes for the network.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import com.mojang.serialization.Codec;

public class CompoundTag {
    public static final Codec<CompoundTag> CODEC = new Codec<>() {
        @Override public CompoundTag encode(CompoundTag value) { return value; }
        @Override public CompoundTag decode(CompoundTag tag) { return tag; }
    };

    private final Map<String, Object> entries = new LinkedHashMap<>();

    public void putInt(String key, int value) {
        entries.put(key, value);
    }

    public void put(String key, CompoundTag value) {
        entries.put(key, value);
    }

    public Optional<CompoundTag> getCompound(String key) {
        return entries.get(key) instanceof CompoundTag tag ? Optional.of(tag) : Optional.empty();
    }

    public int getIntOr(String key, int defaultValue) {
        return entries.get(key) instanceof Integer value ? value : defaultValue;
    }

    /**
     * Writes its own layout (a count, then for each entry a name, a compound flag and the value),
     * not Minecraft's NBT binary format.
     */
    public void write(DataOutput out) throws IOException {
        out.writeInt(entries.size());
        for (Map.Entry<String, Object> entry : entries.entrySet()) {
            out.writeUTF(entry.getKey());
            out.writeBoolean(entry.getValue() instanceof CompoundTag);
            if (entry.getValue() instanceof CompoundTag tag) tag.write(out);
            else out.writeInt((Integer) entry.getValue());
        }
    }

    public static CompoundTag read(DataInput in) throws IOException {
        CompoundTag tag = new CompoundTag();
        for (int i = in.readInt(); i > 0; i--) {
            String key = in.readUTF();
            tag.entries.put(key, in.readBoolean() ? read(in) : (Object) in.readInt());
        }
        return tag;
    }

    @Override
    public String toString() {
        return entries.toString();
    }
}
