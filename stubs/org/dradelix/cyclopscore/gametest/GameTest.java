// Stand-in for org.dradelix.cyclopscore's GameTest.
package org.dradelix.cyclopscore.gametest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface GameTest {
    String template();

    int timeoutTicks();
}
