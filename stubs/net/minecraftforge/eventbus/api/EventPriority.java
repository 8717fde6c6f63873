// Stand-in for Forge 47: only the members this mod calls.
package net.minecraftforge.eventbus.api;

public enum EventPriority { HIGHEST, NORMAL, LOWEST }
