// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/** Bytes written in order and read back in the same order; item tags travel beside them as copies. */
public class FriendlyByteBuf {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private final Deque<CompoundTag> tags = new ArrayDeque<>();
    private DataInputStream in;

    private DataInputStream in() {
        // Reading works on a snapshot of the bytes taken at the first read, so anything written
        // after that is never read back, unlike Minecraft's buffer.
        if (in == null) in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        return in;
    }

    private interface Read<T> { T get() throws IOException; }
    private interface Write { void run() throws IOException; }

    private <T> T read(Read<T> r) {
        try { return r.get(); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    private FriendlyByteBuf write(Write w) {
        try { w.run(); } catch (IOException e) { throw new UncheckedIOException(e); }
        return this;
    }

    public FriendlyByteBuf writeBoolean(boolean v) { return write(() -> out.writeBoolean(v)); }
    public FriendlyByteBuf writeInt(int v) { return write(() -> out.writeInt(v)); }
    public FriendlyByteBuf writeLong(long v) { return write(() -> out.writeLong(v)); }
    public FriendlyByteBuf writeFloat(float v) { return write(() -> out.writeFloat(v)); }
    public boolean readBoolean() { return read(() -> in().readBoolean()); }
    public int readInt() { return read(() -> in().readInt()); }
    public long readLong() { return read(() -> in().readLong()); }
    public float readFloat() { return read(() -> in().readFloat()); }

    /**
     * Uses a two-byte length prefix; Minecraft writes a VarInt length and caps strings at 32767
     * characters.
     */
    public FriendlyByteBuf m_130070_(String s) { return write(() -> out.writeUTF(s)); }
    public String m_130277_() { return read(() -> in().readUTF()); }

    public FriendlyByteBuf m_130085_(ResourceLocation id) { return m_130070_(id.toString()); }
    public ResourceLocation m_130281_() { return new ResourceLocation(m_130277_()); }

    public FriendlyByteBuf m_130068_(Enum<?> value) { return writeInt(value.ordinal()); }
    public <T extends Enum<T>> T m_130066_(Class<T> type) { return type.getEnumConstants()[readInt()]; }

    /**
     * The tag goes into a side queue of copies instead of the bytes; Minecraft writes the tag
     * inline and the count as one byte.
     */
    public FriendlyByteBuf m_130055_(ItemStack stack) {
        if (stack.m_41619_()) return writeBoolean(false);
        writeBoolean(true);
        m_130085_(ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
        writeInt(stack.m_41613_());
        writeBoolean(stack.m_41783_() != null);
        if (stack.m_41783_() != null) tags.add(stack.m_41783_().m_6426_());
        return this;
    }

    public ItemStack m_130267_() {
        if (!readBoolean()) return ItemStack.f_41583_;
        Item item = ForgeRegistries.ITEMS.getValue(m_130281_());
        ItemStack stack = new ItemStack(item, readInt());
        if (readBoolean()) stack.m_41751_(tags.poll());
        return stack;
    }
}
