// Stand-in for org.dradelix.cyclopscore's game-test host.
package org.dradelix.cyclopscore.gametest;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.minecraft.gametest.framework.GameTestHelper;

public class GameTestRunner {
    public static void main(String[] classNames) throws ReflectiveOperationException {
        int passed = 0;
        int failed = 0;
        for (String className : classNames) {
            Class<?> testClass = Class.forName(className);
            for (Method method : testClass.getMethods()) {
                GameTest gameTest = method.getAnnotation(GameTest.class);
                if (gameTest == null) {
                    continue;
                }
                String name = testClass.getSimpleName() + "." + method.getName();
                GameTestHelper helper = new GameTestHelper();
                try {
                    method.invoke(testClass.getConstructor().newInstance(), helper);
                    for (int tick = 1; !helper.tick(); tick++) {
                        if (tick == gameTest.timeoutTicks()) {
                            throw new AssertionError("Timed out after " + tick + " ticks");
                        }
                    }
                    System.out.println("PASS " + name);
                    passed++;
                } catch (InvocationTargetException | RuntimeException | AssertionError e) {
                    System.out.println("FAIL " + name + ": " + (e instanceof InvocationTargetException ? e.getCause() : e));
                    failed++;
                }
            }
        }
        System.out.println(passed + " passed, " + failed + " failed");
        System.exit(failed == 0 ? 0 : 1);
    }
}
