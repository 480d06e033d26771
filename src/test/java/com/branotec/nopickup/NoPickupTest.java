/*
 * Runs the plug-in end to end through the stub Server: each run call feeds its lines to standard
 * input, starts a fresh server and returns what was printed, one entry per printed line. The tests
 * check command replies, tab completion, pickup cancelling and reloading of the saved file. Each
 * test starts with that file deleted, so lists saved by earlier tests cannot leak in.
 */
package com.branotec.nopickup;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

public class NoPickupTest {
    private static final Path FILE = Path.of("plugins/NoPickup/nopickupitems.yml");
    private static final String ADDED = "[Ann] Item DIRT added to no-pickup list.";

    @Before
    public void deleteLists() throws Exception {
        Files.deleteIfExists(FILE);
    }

    private static List<String> run(String... lines) throws Exception {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The lines are joined with no final newline, but Scanner still reads the last one, and
        // the end of input ends the server loop, so no stop line is needed.
        System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
        System.setOut(new PrintStream(printed));
        Server.main(null);
        return printed.toString().lines().toList();
    }

    @Test
    public void addsListsAndRemoves() throws Exception {
        assertEquals(List.of(ADDED, ADDED, "[Ann] No-pickup items: DIRT", "[Bob] No items in your no-pickup list.",
                "[Ann] Item DIRT removed from no-pickup list.", "[Ann] Item DIRT is not in your no-pickup list."),
                run("Ann /setnopickup dirt", "Ann /setnopickup dirt", "Ann /listnopickup", "Bob /listnopickup",
                        "Ann /removenopickup dirt", "Ann /removenopickup dirt"));
    }

    @Test
    public void refusesBadInputAndConsole() throws Exception {
        // GOLD is not a constant of the stub Material, so it is rejected, and console replies
        // print with no name prefix.
        assertEquals(List.of("[Ann] Invalid item.", "[Ann] Usage: /setnopickup <item>", "Only players can use this command."),
                run("Ann /setnopickup gold", "Ann /setnopickup", "console /listnopickup"));
    }

    @Test
    public void completesItemNames() throws Exception {
        // A trailing tab asks for completion of the last word, so "dia" gives both DIAMOND names,
        // while "dirt " leaves an empty second argument, which gets no suggestions.
        assertEquals(List.of("[DIAMOND, DIAMOND_SWORD]", "[STONE]", "[]"),
                run("Ann /setnopickup dia\t", "Ann /removenopickup st\t", "Ann /setnopickup dirt \t"));
    }

    @Test
    public void cancelsPickupsForThatPlayer() throws Exception {
        assertEquals(List.of(ADDED, "Ann leaves dirt", "Bob picks up dirt", "Ann picks up stone"),
                run("Ann /setnopickup dirt", "Ann pickup dirt", "Bob pickup dirt", "Ann pickup stone"));
    }

    @Test
    public void keepsListsAcrossRestarts() throws Exception {
        run("Ann /setnopickup dirt");
        // This puts GOLD, which the stub Material lacks, before DIRT in the saved list, so the
        // restarted plug-in must drop it and keep DIRT.
        Files.writeString(FILE, Files.readString(FILE).replace("DIRT", "GOLD, DIRT"));
        assertEquals(List.of("[Ann] No-pickup items: DIRT"), run("Ann /listnopickup"));
    }
}
