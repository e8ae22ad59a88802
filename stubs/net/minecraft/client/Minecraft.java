// Stand-in of Minecraft's Minecraft, for running the Grand Piano mod here (Minecraft can't be had).
// The host of a single-player game: the client world and player, the integrated server's world and player,
// the screen with its input, and the client's task queue.
package net.minecraft.client;

import java.awt.image.BufferedImage;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class Minecraft {
    /** The GUI-scaled size of the window. */
    public static final int GUI_WIDTH = 640;
    /**
     * Fixed here; Minecraft derives the GUI size from the window and the GUI scale.
     */
    public static final int GUI_HEIGHT = 360;

    private static final Minecraft INSTANCE = new Minecraft();

    @Nullable public ClientLevel f_91073_;
    @Nullable public LocalPlayer f_91074_;
    public ServerLevel serverLevel;
    public ServerPlayer serverPlayer;
    @Nullable public Screen screen;
    public final Font font = new Font();
    private Queue<Runnable> pendingTasks = new ConcurrentLinkedQueue<>();
    private double lastMouseX;
    private double lastMouseY;

    public static Minecraft m_91087_() { return INSTANCE; }

    /** A new single-player world: the player on the client and on the integrated server, with one UUID and name. */
    public void startSinglePlayer(String name) {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
        f_91073_ = new ClientLevel();
        serverLevel = new ServerLevel(f_91073_);
        f_91074_ = new LocalPlayer(f_91073_, uuid, name);
        serverPlayer = new ServerPlayer(serverLevel, uuid, name);
        screen = null;
        pendingTasks = new ConcurrentLinkedQueue<>();
    }

    /** Another player joins the server. */
    public ServerPlayer joinPlayer(String name) {
        return new ServerPlayer(serverLevel, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()), name);
    }

    public void m_6937_(Runnable task) {
        pendingTasks.add(task);
    }

    /**
     * One game tick: the server's (unless a pausing screen is open), then the client's queued tasks until none is left,
     * as the client's loop drains them each frame (a task told from a task runs in the same frame). Any thread may tell.
     */
    public void tick() {
        // The integrated server ticks here on the caller's thread; in Minecraft it runs on its own
        // thread.
        if (screen == null || !screen.m_7043_()) serverLevel.tick();
        f_91073_.tick();
        for (Runnable task; (task = pendingTasks.poll()) != null; ) task.run();
    }

    public void setScreen(@Nullable Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, GUI_WIDTH, GUI_HEIGHT);
    }

    public void keyPress(int key) { screen.m_7933_(key, 0, 0); }

    public void keyRelease(int key) { screen.m_7920_(key, 0, 0); }

    public void typeText(String text) {
        for (char c : text.toCharArray()) screen.m_5534_(c, 0);
    }

    public void mouseClick(double x, double y) {
        lastMouseX = x;
        lastMouseY = y;
        screen.m_6375_(x, y, 0);
    }

    public void mouseDrag(double x, double y) {
        screen.m_7979_(x, y, 0, x - lastMouseX, y - lastMouseY);
        lastMouseX = x;
        lastMouseY = y;
    }

    public void mouseRelease(double x, double y) { screen.m_6348_(x, y, 0); }

    /** Draws the open screen into a window-sized picture. */
    public GuiGraphics renderScreen(BufferedImage image, int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics(image);
        screen.m_88315_(graphics, mouseX, mouseY, 0);
        return graphics;
    }
}
