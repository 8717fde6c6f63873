// Stand-in for Minecraft 1.20.1: only the members this mod calls.
package com.mojang.math;

import org.joml.Quaternionf;
import org.joml.Vector3f;

@FunctionalInterface
public interface Axis {
    Axis f_252529_ = rad -> new Quaternionf().rotationAxis(rad, 1, 0, 0); // XP
    Axis f_252495_ = rad -> new Quaternionf().rotationAxis(rad, -1, 0, 0); // XN
    Axis f_252436_ = rad -> new Quaternionf().rotationAxis(rad, 0, 1, 0); // YP
    Axis f_252392_ = rad -> new Quaternionf().rotationAxis(rad, 0, -1, 0); // YN
    Axis f_252403_ = rad -> new Quaternionf().rotationAxis(rad, 0, 0, 1); // ZP
    Axis f_252393_ = rad -> new Quaternionf().rotationAxis(rad, 0, 0, -1); // ZN

    /** rotation(radians) */
    Quaternionf m_252961_(float radians);

    /** rotationDegrees */
    default Quaternionf m_252977_(float degrees) { return m_252961_((float) Math.toRadians(degrees)); }
}
