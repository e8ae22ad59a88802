// Stand-in of Minecraft's Axis, for running the Grand Piano mod here (Minecraft can't be had).
package com.mojang.math;

import org.joml.Quaternionf;
import org.joml.Vector3f;

@FunctionalInterface
public interface Axis {
    Axis f_252495_ = radians -> new Quaternionf().rotationAxis(radians, new Vector3f(-1, 0, 0));
    Axis f_252436_ = radians -> new Quaternionf().rotationAxis(radians, new Vector3f(0, 1, 0));

    Quaternionf rotation(float radians);

    default Quaternionf m_252977_(float degrees) {
        return rotation((float) Math.toRadians(degrees));
    }
}
