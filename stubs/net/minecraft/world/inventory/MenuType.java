// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu> implements IForgeMenuType<T> {
    private final MenuSupplier<T> constructor;

    /**
     * Vanilla also takes a feature flag set here; this stub has none.
     */
    public MenuType(MenuSupplier<T> constructor) { this.constructor = constructor; }

    public T m_39985_(int windowId, Inventory inv) { return constructor.m_39994_(windowId, inv); }

    @Override
    public T create(int windowId, Inventory inv, FriendlyByteBuf extraData) {
        return constructor instanceof IContainerFactory<T> f ? f.create(windowId, inv, extraData) : m_39985_(windowId, inv);
    }

    @FunctionalInterface
    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T m_39994_(int windowId, Inventory inv);
    }
}
