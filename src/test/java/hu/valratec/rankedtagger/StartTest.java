/*
 * Runs the client end to end. Before all tests it starts a RankedApi server on a free port. Each
 * test then launches a fresh JVM through Knot, with the player names as arguments and the API
 * address as a system property, writes lines to its standard input and looks for expected
 * substrings in its standard output. Standard error goes to a log file in the test's temporary
 * directory, which is also the child's working directory, so a saved config lands there and lasts
 * only for that test.
 */
package hu.valratec.rankedtagger;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import rankedapi.RankedApi;

class StartTest {

    static int port;

    @TempDir
    Path dir;

    @BeforeAll
    static void startApi() throws Exception {
        // Port 0 lets the system pick a free port; the socket is closed at once so the API can
        // bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        RankedApi.main(new String[] {String.valueOf(port)});
    }

    String run(String input, String... names) throws Exception {
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Drankedtagger.api=http://localhost:" + port, "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.Knot"));
        command.addAll(List.of(names));
        Process process = new ProcessBuilder(command).directory(dir.toFile()).redirectError(dir.resolve("log").toFile()).start();
        process.getOutputStream().write(input.getBytes());
        // Closing standard input makes the child's readLine return null, which ends its loop and
        // lets readAllBytes below reach end of stream.
        process.getOutputStream().close();
        return new String(process.getInputStream().readAllBytes());
    }

    void assertHas(String output, String... parts) {
        for (String part : parts) assertTrue(output.contains(part), () -> "no \"" + part + "\" in:\n" + output);
    }

    @Test
    void startsWithMixinAndReloads() throws Exception {
        // Each empty line is one frame. Two frames give the tagged name; after the reload the next
        // frame shows the plain name again and the one after shows the tier.
        assertHas(run("\n\n/rankedreload\n\n\n", "Steve"), "[a]HT5 | Steve\nRankedtagger reloaded\nSteve\n[a]HT5 | Steve\n");
        // Mixin's log goes to standard error, which run() sends to the log file.
        assertHas(Files.readString(dir.resolve("log")), "Mixing PlayerMixin from rankedtagger.mixins.json into net.minecraft.world.entity.player.Player");
    }

    @Test
    void nameTagsShowTierAfterFirstFrame() throws Exception {
        // Herobrine gets no tier and stays plain in both frames, while Steve and Alex are plain
        // only in the first.
        assertHas(run("\n\n", "Steve", "Alex", "Herobrine"), "Steve\nAlex\nHerobrine\n[a]HT5 | Steve\n[b]HT2 | Alex\nHerobrine\n");
    }

    @Test
    void highestNeverAndAlways() throws Exception {
        assertHas(run("\nconfig rankedtagger highest NEVER\n\nconfig rankedtagger highest ALWAYS\n\n", "Steve", "Alex"),
                "[a]HT5 | Steve\nAlex\n[c]LT1 | Steve\n[b]HT2 | Alex\n");
    }

    @Test
    void profileCommand() throws Exception {
        // "scroll -1" moves the Sword row from y 45 to 40. For "tab /rankedprofile " the child
        // drops the first five characters and completes the empty word after "rankedprofile",
        // which lists the online names "Steve Alex".
        assertHas(run("/rankedprofile Nobody\n/rankedprofile Steve\n\n\nscroll -1\n\ntab /rankedprofile \n", "Steve", "Alex"),
                "error: Player Nobody not found",
                "  252,30 Tiers\n  122,50 skin Steve\n[a]HT5 | Steve\n",
                "  122,50 skin Steve\n  225,45 [a] Sword: HT5 | 500\n  225,60 [b] Axe: LT3 | 900\n  225,75 [c] UHC: LT1\n  225,90 [d] Shieldless UHC: Unranked\n",
                "  225,40 [a] Sword: HT5 | 500\n",
                "Steve Alex\n");
    }

    @Test
    void gamemodeAndPeakReload() throws Exception {
        // After gamemode AXE the tags switch at once; turning peak on gives one frame of plain
        // names, then Alex's tier changes from HT2 to LT1.
        assertHas(run("\nconfig rankedtagger gamemode AXE\n\nconfig rankedtagger peak true\n\n\n", "Steve", "Alex"),
                "[b]LT3 | Steve\n[b]HT2 | Alex\nSteve\nAlex\n[b]LT3 | Steve\n[b]LT1 | Alex\n");
    }

    @Test
    void savedConfigIsReadAfterRestart() throws Exception {
        // This run only writes the config file into the shared temporary directory; the second run
        // must read it to show LT1.
        run("config rankedtagger highest ALWAYS\n", "Steve");
        assertHas(run("\n\n", "Steve"), "[c]LT1 | Steve\n");
    }
}
