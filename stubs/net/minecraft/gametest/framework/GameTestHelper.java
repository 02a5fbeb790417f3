// Stand-in for Minecraft's GameTestHelper.
package net.minecraft.gametest.framework;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class GameTestHelper {
    private final Level level = new Level();
    private final List<Runnable> tasks = new ArrayList<>();
    private int tick;
    private boolean succeeded;

    public Level getLevel() {
        return level;
    }

    /**
     * pos is used as an absolute level position here; Minecraft's GameTestHelper first converts it
     * from test-relative to absolute.
     */
    public <T extends BlockEntity> T getBlockEntity(BlockPos pos, Class<T> type) {
        return type.cast(level.getBlockEntity(pos));
    }

    public void runAfterDelay(int ticks, Runnable task) {
        int at = tick + ticks;
        tasks.add(() -> {
            if (tick == at) {
                task.run();
            }
        });
    }

    public void onEachTick(Runnable task) {
        tasks.add(task);
    }

    public void succeedWhen(Runnable assertions) {
        tasks.add(() -> {
            try {
                assertions.run();
                succeed();
            } catch (AssertionError e) {
                // not yet
            }
        });
    }

    public void succeed() {
        succeeded = true;
    }

    public void assertTrue(boolean condition, String message) {
        if (!condition) {
            throw new AssertionError(message);
        }
    }

    public <N> void assertValueEqual(N actual, N expected, String name) {
        if (!Objects.equals(actual, expected)) {
            throw new AssertionError(name + ": " + actual + ", expected " + expected);
        }
    }

    /** Returns whether the test has succeeded. */
    public boolean tick() {
        tick++;
        level.tick();
        List.copyOf(tasks).forEach(Runnable::run);
        return succeeded;
    }
}
