package com.bratevia.jetflygalaxy;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays JetFlyStart under its host from a script (-Dplay.script=FILE) of lines
 * `frames N`, `tap X Y` (screen pixels), `back`, `dump` and `files`, printing the log and what
 * a player would see. Run with `mvn test -Dtest=Play -Dplay.script=FILE`.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        Host host = new Host();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("play.script")))) {
            String[] w = line.trim().split("\\s+");
            System.out.println("[play] > " + line.trim());
            switch (w[0]) {
                case "frames": host.frames(Integer.parseInt(w[1])); break;
                case "tap": host.tap(Integer.parseInt(w[1]), Integer.parseInt(w[2])); break;
                case "back": host.back(); break;
                case "dump": System.out.print(host.dump()); break;
                case "files": System.out.print(host.files()); break;
                default: break;
            }
        }
        System.out.println("[play] finishing " + host.activity.isFinishing());
        if (host.activity.isFinishing()) {
            host.close();
        }
    }
}
