// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    /** menu */
    protected final T f_97732_;
    /** imageWidth, imageHeight, leftPos, topPos */
    protected int f_97726_ = 176, f_97727_ = 166;
    protected int f_97735_, f_97736_;

    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.f_97732_ = menu;
    }

    /** getMenu */
    public T m_6262_() { return f_97732_; }

    @Override
    protected void m_7856_() {
        f_97735_ = (f_96543_ - f_97726_) / 2;
        f_97736_ = (f_96544_ - f_97727_) / 2;
    }

    /** renderBg */
    protected abstract void m_7286_(GuiGraphics gfx, float partialTick, int mouseX, int mouseY);

    /** renderLabels */
    protected void m_280003_(GuiGraphics gfx, int mouseX, int mouseY) {}

    /** renderTooltip (hovered slot): draws nothing */
    protected void m_280072_(GuiGraphics gfx, int mouseX, int mouseY) {}

    @Override
    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        m_7286_(gfx, partialTick, mouseX, mouseY);
        super.m_88315_(gfx, mouseX, mouseY, partialTick);
        m_280003_(gfx, mouseX, mouseY);
    }

    /** mouseClicked: the widgets first, then a left/right click on the slot under the pointer */
    @Override
    public boolean m_6375_(double mx, double my, int button) {
        if (super.m_6375_(mx, my, button)) return true;
        for (Slot slot : f_97732_.f_38839_) {
            double x = mx - f_97735_ - slot.f_40220_, y = my - f_97736_ - slot.f_40221_;
            if (x >= -1 && x < 17 && y >= -1 && y < 17) {
                m_6597_(slot, slot.f_40219_, button, ClickType.PICKUP);
                return true;
            }
        }
        return false;
    }

    /** slotClicked: as the click packet does, the bound server player's open menu takes the click, then
     *  the client menu takes the server's contents of the slots it does not share with it, and the carried stack */
    protected void m_6597_(Slot slot, int slotId, int button, ClickType type) {
        // Applies the click to the server menu at once, in this call; Minecraft sends a packet,
        // and the server handles it later.
        ServerPlayer sp = f_96541_.f_91074_.server();
        AbstractContainerMenu menu = sp.f_36096_;
        if (menu.f_38840_ != f_97732_.f_38840_) return;
        menu.m_150399_(slotId, button, type, sp);
        for (int i = 0; i < menu.f_38839_.size(); i++) {
            Slot mine = f_97732_.f_38839_.get(i), theirs = menu.f_38839_.get(i);
            if (mine.f_40218_ != theirs.f_40218_) mine.m_5852_(theirs.m_7993_().m_41777_());
        }
        f_97732_.m_142503_(menu.m_142621_().m_41777_());
    }

    /** keyPressed: the inventory key closes the screen too */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (super.m_7933_(keyCode, scanCode, modifiers)) return true;
        if (f_96541_.f_91066_.f_92092_.m_90832_(keyCode, scanCode)) {
            m_7379_();
            return true;
        }
        return false;
    }

    /** onClose: the player closes the container (the bound server player's menu closes) */
    @Override
    public void m_7379_() {
        if (f_96541_.f_91074_ != null) f_96541_.f_91074_.m_6915_();
        super.m_7379_();
    }
}
