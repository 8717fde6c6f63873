// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** A structure file's size and blocks (palette index by relative position, with optional block entity NBT). */
public class StructureTemplate {
    private Vec3i size = Vec3i.f_123288_;
    private final List<Entry> blocks = new ArrayList<>();

    private record Entry(BlockPos pos, BlockState state, CompoundTag nbt) {}

    /** Reads "size", "palette" and "blocks" of a structure NBT. */
    void load(CompoundTag tag) {
        ListTag s = tag.m_128437_("size", 3);
        size = s.size() == 3 ? new Vec3i(s.m_128763_(0), s.m_128763_(1), s.m_128763_(2)) : Vec3i.f_123288_;
        // Only the single "palette" list is read; Minecraft also reads a "palettes" list and the
        // entities.
        ListTag palette = tag.m_128437_("palette", 10);
        List<BlockState> states = new ArrayList<>();
        for (int i = 0; i < palette.size(); i++) {
            String name = palette.m_128728_(i).m_128461_("Name");
            Block block = "minecraft:structure_void".equals(name) ? null : BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation(name));
            // A palette entry's Properties are not read, so each block takes its default state,
            // unlike Minecraft.
            states.add(block == null ? null : block.m_49966_());
        }
        blocks.clear();
        ListTag list = tag.m_128437_("blocks", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag b = list.m_128728_(i);
            ListTag p = b.m_128437_("pos", 3);
            int idx = b.m_128451_("state");
            BlockState st = idx >= 0 && idx < states.size() ? states.get(idx) : null;
            if (st == null || p.size() != 3) continue;
            blocks.add(new Entry(new BlockPos(p.m_128763_(0), p.m_128763_(1), p.m_128763_(2)), st,
                    b.m_128441_("nbt") ? b.m_128469_("nbt") : null));
        }
    }

    public Vec3i m_163801_() { return size; }

    /** Position of a template-relative block after the settings' mirror and rotation (about the settings' pivot). */
    public static BlockPos m_74593_(StructurePlaceSettings settings, BlockPos rel) {
        int x = rel.m_123341_(), y = rel.m_123342_(), z = rel.m_123343_();
        Mirror m = settings.m_74401_();
        if (m == Mirror.LEFT_RIGHT) z = -z;
        else if (m == Mirror.FRONT_BACK) x = -x;
        int px = settings.m_74407_().m_123341_(), pz = settings.m_74407_().m_123343_();
        Rotation r = settings.m_74404_();
        if (r == Rotation.CLOCKWISE_90) return new BlockPos(px + pz - z, y, pz - px + x);
        if (r == Rotation.COUNTERCLOCKWISE_90) return new BlockPos(px - pz + z, y, px + pz - x);
        if (r == Rotation.CLOCKWISE_180) return new BlockPos(px + px - x, y, pz + pz - z);
        return new BlockPos(x, y, z);
    }

    /** Puts the template's blocks at offset + transformed position; block states are placed as stored (not rotated). */
    public boolean m_230328_(ServerLevelAccessor level, BlockPos offset, BlockPos pos, StructurePlaceSettings settings,
                             RandomSource random, int flags) {
        // Minecraft also returns false when any size dimension is below 1; the size is not checked
        // here.
        if (blocks.isEmpty()) return false;
        for (Entry e : blocks) {
            // No processors are applied and pos and random go unused, unlike Minecraft.
            BlockPos at = m_74593_(settings, e.pos()).m_121955_(offset);
            level.m_7731_(at, e.state(), flags);
            if (e.nbt() != null) {
                BlockEntity be = level.m_7702_(at);
                if (be != null) be.m_142466_(e.nbt());
            }
        }
        return true;
    }
}
