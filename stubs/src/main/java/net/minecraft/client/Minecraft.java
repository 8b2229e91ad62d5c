// Stand-in for Minecraft's client: its player, the open screen, a task queue run each tick, and the HUD.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.Queue;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    /** The GUI-scaled window size. */
    public static final int WIDTH = 480;
    public static final int HEIGHT = 270;

    private static Minecraft instance;

    public final Gui gui = new Gui();
    public final Font font = new Font();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    public Screen screen;
    public Player player;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        // Sizes the opened screen with the fixed WIDTH and HEIGHT, where Minecraft uses the
        // window's current GUI-scaled size.
        if (screen != null) screen.init(this, WIDTH, HEIGHT);
    }

    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}
