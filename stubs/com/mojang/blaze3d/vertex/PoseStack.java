// Stand-in of Minecraft's PoseStack, for running the Grand Piano mod here (Minecraft can't be had).
// The matrices are JOML's, as in Minecraft.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    public record Pose(Matrix4f m_252922_, Matrix3f m_252943_) {
    }

    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.add(new Pose(new Matrix4f(), new Matrix3f()));
    }

    public Pose m_85850_() { return poses.getLast(); }

    public void m_85836_() {
        Pose last = m_85850_();
        poses.addLast(new Pose(new Matrix4f(last.m_252922_()), new Matrix3f(last.m_252943_())));
    }

    public void m_85849_() { poses.removeLast(); }

    public void m_252880_(float x, float y, float z) { m_85850_().m_252922_().translate(x, y, z); }

    public void m_85837_(double x, double y, double z) { m_252880_((float) x, (float) y, (float) z); }

    public void m_252781_(Quaternionf rotation) {
        m_85850_().m_252922_().rotate(rotation);
        m_85850_().m_252943_().rotate(rotation);
    }

    public void m_85841_(float x, float y, float z) {
        m_85850_().m_252922_().scale(x, y, z);
        // Normals get plain inverse factors; Minecraft skips equal positive scales and otherwise
        // renormalises the inverse by a cube root.
        m_85850_().m_252943_().scale(1 / x, 1 / y, 1 / z);
    }
}
