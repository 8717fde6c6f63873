// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;

public class StructurePlaceSettings {
    private Rotation rotation = Rotation.NONE;
    private Mirror mirror = Mirror.NONE;
    /**
     * No setter changes the pivot, unlike Minecraft's settings.
     */
    private BlockPos rotationPivot = BlockPos.f_121853_;

    public StructurePlaceSettings m_74379_(Rotation r) { rotation = r; return this; }
    public StructurePlaceSettings m_74377_(Mirror m) { mirror = m; return this; }
    /**
     * The flag is ignored, while Minecraft's settings store it.
     */
    public StructurePlaceSettings m_74392_(boolean ignore) { return this; }

    public Rotation m_74404_() { return rotation; }
    public Mirror m_74401_() { return mirror; }
    public BlockPos m_74407_() { return rotationPivot; }
}
