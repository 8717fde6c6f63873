/*
 * Carries a snapshot of several players from server to client: name, dimension id, block position,
 * health, and the item stacks of inventory, ender chest, armour entries and offhand. The encode
 * method writes a player count and then each player's fields in a fixed order, with each item list
 * prefixed by its size. The buffer constructor reads them back in exactly that order, so both
 * sides must change together. The handle method queues work that runs only on the client
 * distribution and passes the list to ClientHandler, which either refreshes an open PlayersScreen
 * or opens a new one.
 */
package com.brarotia.track;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class PlayersDataPacket {

    /**
     * Holder for one player's fields; the constructor stores the given lists and stack as they
     * are, so whoever builds it decides who owns them.
     */
    public static class PlayerData {
        public final String      name;
        public final String      dimension;  // ResourceLocation string
        public final int         x, y, z;
        public final float       health;
        public final float       maxHealth;
        public final List<ItemStack> inventory;
        public final List<ItemStack> enderChest;
        public final List<ItemStack> armor;       // [helm, chest, legs, boots]
        public final ItemStack       offhand;

        public PlayerData(String name, String dimension,
                          int x, int y, int z,
                          float health, float maxHealth,
                          List<ItemStack> inventory,
                          List<ItemStack> enderChest,
                          List<ItemStack> armor,
                          ItemStack offhand) {
            this.name = name; this.dimension = dimension;
            this.x = x; this.y = y; this.z = z;
            this.health = health; this.maxHealth = maxHealth;
            this.inventory = inventory; this.enderChest = enderChest;
            this.armor = armor; this.offhand = offhand;
        }
    }

    /**
     * Order matters: PlayersScreen addresses entries by their index in this list.
     */
    public final List<PlayerData> players;

    public PlayersDataPacket(List<PlayerData> players) {
        this.players = players;
    }

    // ── Decode ----------------------------------------------------------------

    public PlayersDataPacket(FriendlyByteBuf buf) {
        // Per player the read order is name, dimension, x, y, z, health, max health, three
        // size-prefixed stack lists, then the single offhand stack, matching encode step for step.
        int count = buf.readInt();
        this.players = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            String name   = buf.m_130277_();
            String dim    = buf.m_130277_();
            int x = buf.readInt(), y = buf.readInt(), z = buf.readInt();
            float health  = buf.readFloat();
            float maxHp   = buf.readFloat();

            // List lengths come from the stream rather than constants, so inventories of any size
            // round-trip; a size of zero yields an empty list.
            int invSize = buf.readInt();
            List<ItemStack> inv = new ArrayList<>();
            for (int j = 0; j < invSize; j++) inv.add(buf.m_130267_());

            int ecSize = buf.readInt();
            List<ItemStack> ec = new ArrayList<>();
            for (int j = 0; j < ecSize; j++) ec.add(buf.m_130267_());

            int arSize = buf.readInt();
            List<ItemStack> ar = new ArrayList<>();
            for (int j = 0; j < arSize; j++) ar.add(buf.m_130267_());

            // Offhand has no size prefix because exactly one stack is written for it.
            ItemStack offhand = buf.m_130267_();

            players.add(new PlayerData(name, dim, x, y, z, health, maxHp, inv, ec, ar, offhand));
        }
    }

    // ── Encode ----------------------------------------------------------------

    public static void encode(PlayersDataPacket pkt, FriendlyByteBuf buf) {
        // The count goes first so the decoder knows how many records follow; an empty list writes
        // only this zero.
        buf.writeInt(pkt.players.size());
        for (PlayerData p : pkt.players) {
            buf.m_130070_(p.name);
            buf.m_130070_(p.dimension);
            buf.writeInt(p.x); buf.writeInt(p.y); buf.writeInt(p.z);
            buf.writeFloat(p.health);
            buf.writeFloat(p.maxHealth);

            // Size prefix before each list lets the decoder stop at the right stack without
            // knowing container sizes.
            buf.writeInt(p.inventory.size());
            for (ItemStack s : p.inventory) buf.m_130055_(s);

            buf.writeInt(p.enderChest.size());
            for (ItemStack s : p.enderChest) buf.m_130055_(s);

            buf.writeInt(p.armor.size());
            for (ItemStack s : p.armor) buf.m_130055_(s);

            buf.m_130055_(p.offhand);
        }
    }

    // ── Handle ----------------------------------------------------------------

    public static void handle(PlayersDataPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        // The screen update runs through enqueueWork on the main thread, and DistExecutor runs
        // ClientHandler only when on the client, keeping its client classes out of the server
        // path.
        ctx.get().enqueueWork(() ->
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                () -> ClientHandler.receiveData(pkt.players)));
        // Marked handled right away; the queued work runs later.
        ctx.get().setPacketHandled(true);
    }

    // ── Client-only handler ---------------------------------------------------

    public static class ClientHandler {
        /**
         * If mc.f_91080_ already holds a PlayersScreen, it is refreshed in place, which also drops
         * it back to list mode; otherwise a new PlayersScreen is opened with the data.
         */
        public static void receiveData(List<PlayerData> players) {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91080_ instanceof PlayersScreen ps) {
                ps.receiveData(players);
            } else {
                mc.m_91152_(new PlayersScreen(players));
            }
        }
    }
}
