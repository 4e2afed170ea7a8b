package jwm;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * Test helpers: starts a program in its own JVM and working folder as a user does, captures
 * standard output, and writes files.
 */
public class Run {

    public interface Body { void run() throws Exception; }

    /** Output and exit code of a finished program. */
    public static class Result {
        public String out;
        public int exit;
    }

    /** Runs java with the test class path, the native folder and stubs/hosts, in dir. */
    public static Result java(File dir, String... args) throws Exception {
        Process p = start(dir, args);
        Result r = new Result();
        // read before waiting, so a program that prints more than the pipe holds still ends
        r.out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (!p.waitFor(120, TimeUnit.SECONDS)) {
            p.destroyForcibly();
            throw new AssertionError("timed out: " + Arrays.toString(args));
        }
        r.exit = p.exitValue();
        return r;
    }

    public static Process start(File dir, String... args) throws Exception {
        List<String> cmd = new ArrayList<>(Arrays.asList(
            new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-Djava.awt.headless=true",
            "-Djava.library.path=" + System.getProperty("java.library.path"),
            "-Djdk.net.hosts.file=" + System.getProperty("jdk.net.hosts.file")));
        if (!args[0].equals("-cp")) {
            cmd.add("-cp");
            cmd.add(System.getProperty("java.class.path"));
        }
        cmd.addAll(Arrays.asList(args));
        return new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
    }

    /** What body prints on System.out. */
    public static String out(Body body) throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            body.run();
        } finally {
            System.setOut(old);
        }
        return buf.toString();
    }

    public static File write(File f, String text) throws Exception {
        f.getAbsoluteFile().getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    public static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    /** A JPEG of the given size. */
    public static File jpeg(File f, int width, int height) throws Exception {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.ORANGE);
        g.fillRect(0, 0, width, height);
        g.dispose();
        f.getAbsoluteFile().getParentFile().mkdirs();
        ImageIO.write(img, "jpg", f);
        return f;
    }

    public static int[] size(File jpeg) throws Exception {
        BufferedImage img = ImageIO.read(jpeg);
        return new int[] {img.getWidth(), img.getHeight()};
    }
}
