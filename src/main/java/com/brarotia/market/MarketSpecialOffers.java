/*
 * Holds a fixed, immutable catalog of spawner offers, each with an id, a name translation key, an
 * entity type and a price. createStack turns an offer into an item stack whose nested tag names
 * the entity and whose display name comes from the key. byId does a linear lookup by id and
 * returns null when no offer matches. The screen lists these offers, and special purchases refer
 * to them by id.
 */
package com.brarotia.market;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Offres spéciales du market — items construits à partir de NBT.
 * Aucun import client-only ici.
 */
public class MarketSpecialOffers {

    public record Offer(String id, String nameKey, ResourceLocation entityType, long price) {}

    /**
     * byId returns the first match, so each id must be unique; List.of makes the catalog
     * unmodifiable.
     */
    public static final List<Offer> OFFERS = List.of(
        new Offer("spawner_zombie",   "brarotia.market.offer.spawner_zombie",
                new ResourceLocation("minecraft", "zombie"),   50_000L),
        new Offer("spawner_skeleton", "brarotia.market.offer.spawner_skeleton",
                new ResourceLocation("minecraft", "skeleton"), 50_000L),
        new Offer("spawner_witch",    "brarotia.market.offer.spawner_witch",
                new ResourceLocation("minecraft", "witch"),    80_000L),
        new Offer("spawner_creeper",  "brarotia.market.offer.spawner_creeper",
                new ResourceLocation("minecraft", "creeper"),  60_000L)
    );

    public static Offer byId(String id) {
        // Returns null for an unknown id, so callers must check the result.
        for (Offer o : OFFERS) if (o.id().equals(id)) return o;
        return null;
    }

    /**
     * Crée l'ItemStack correspondant à l'offre.
     * Le NBT du spawner est construit manuellement.
     */
    public static ItemStack createStack(Offer offer) {
        ItemStack stack = new ItemStack(Items.f_42007_);

        CompoundTag entity = new CompoundTag();
        // The entity id is written as a namespaced string, such as "minecraft:zombie", at the path
        // BlockEntityTag, then SpawnData, then entity, then id.
        entity.m_128359_("id", offer.entityType().toString());

        CompoundTag spawnData = new CompoundTag();
        spawnData.m_128365_("entity", entity);

        CompoundTag blockEntityTag = new CompoundTag();
        blockEntityTag.m_128365_("SpawnData", spawnData);

        CompoundTag rootTag = new CompoundTag();
        rootTag.m_128365_("BlockEntityTag", blockEntityTag);

        // The built root tag becomes the stack's whole tag, and the custom name is applied after
        // it.
        stack.m_41751_(rootTag);
        stack.m_41714_(Component.m_237115_(offer.nameKey()));
        return stack;
    }
}
