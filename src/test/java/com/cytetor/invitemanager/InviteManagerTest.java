/*
 * Runs the plugin end to end by feeding the lines a user would type into Server.start, capturing
 * everything printed to standard output, and then checking that output together with the JSON
 * player files written under plugins/InviteManager/players. Each test gets its own empty folder,
 * and tests that call run twice reuse that folder, so the second run reloads what the first saved.
 * Expected UUIDs are recomputed with new Player(name), which derives the same UUID from a name
 * that the server gives that player.
 */
package com.cytetor.invitemanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives the stand-in server with the lines a user types, in a folder of its own. */
class InviteManagerTest {
    /**
     * JUnit injects a fresh directory for each test, so config.yml and player files never leak
     * from one test into another.
     */
    @TempDir
    File folder;

    String run(String lines) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Autoflush makes each println land in the buffer at once; System.out is swapped because
        // every message from the server and players is printed there.
        System.setOut(new PrintStream(buffer, true));
        try {
            // Returns once the lines run out or a "stop" line is read; each call also replaces the
            // server held by Bukkit, so a second run starts with nobody online.
            Server.start(this.folder, new BufferedReader(new StringReader(lines)));
        } finally {
            // Restored in finally so a failing run does not leave System.out redirected for the
            // tests that follow.
            System.setOut(out);
        }
        return buffer.toString();
    }

    String playerFile(String name) throws Exception {
        // Player files are named by UUID plus ".json", not by player name.
        File file = new File(this.folder, "plugins/InviteManager/players/" + new Player(name).getUniqueId() + ".json");
        return Files.readString(file.toPath());
    }

    void storePlayerFile(String fileName, String text) throws Exception {
        File players = new File(this.folder, "plugins/InviteManager/players");
        players.mkdirs();
        Files.writeString(new File(players, fileName).toPath(), text);
    }

    int count(String text, String part) {
        // Pattern.quote keeps characters in part from acting as regex, and limit -1 keeps trailing
        // empty pieces, so the piece count minus one equals the number of occurrences. For
        // example, "a: 0\nb: 0\n" split on ": 0\n" gives "a", "b" and "", which is 3 pieces, so
        // the count is 2.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    void enableWritesConfigAndPlayersFolder() throws Exception {
        String out = run("stop\n");
        assertTrue(out.startsWith("[InviteManager] "));
        assertTrue(new File(this.folder, "plugins/InviteManager/config.yml").isFile());
        assertTrue(new File(this.folder, "plugins/InviteManager/players").isDirectory());
    }

    @Test
    void savedDataIsThereAfterRestart() throws Exception {
        run("join Alice\njoin Bob\nBob /im i Alice\nquit Bob\nquit Alice\n");
        assertTrue(playerFile("Bob").contains("\"whoInvited\":\"" + new Player("Alice").getUniqueId() + "\""));
        // Only Alice is online in this second run, so the count of 1 must come from the file saved
        // in the first run.
        String out = run("join Alice\nAlice /im stats\n");
        assertTrue(out.contains("[Alice] Invite Count:\n[Alice] 1\n"));
    }

    @Test
    void unreadablePlayerFileIsSkippedAtEnable() throws Exception {
        // Malformed JSON that the plugin finds among the player files at enable.
        storePlayerFile("broken.json", "{\"name\":");
        String out = run("join Alice\njoin Bob\nBob /im i Alice\n");
        assertTrue(out.contains("[Bob] [InviteManager] You have registered as one of Alice's invitees!"));
    }

    @Test
    void renamedPlayerIsKeptUnderTheNewName() throws Exception {
        String alice = new Player("Alice").getUniqueId().toString();
        // Alice's file is stored under her UUID but with the old name Al; inviting Al then fails
        // because no one by that name is online, while inviting Alice succeeds and rewrites the
        // name.
        storePlayerFile(alice + ".json", "{\"name\":\"Al\",\"uuid\":\"" + alice + "\",\"whoInvited\":null,\"invited\":[]}");
        String out = run("join Alice\njoin Bob\nBob /im i Al\nBob /im i Alice\n");
        assertTrue(out.contains("[Server] CONSOLE issued server command: /give Alice diamond 1"));
        assertTrue(playerFile("Alice").contains("\"name\":\"Alice\""));
    }

    @Test
    void helpAndErrorLines() throws Exception {
        // The last two lines have no player name in front, so the console runs them.
        String out = run("join Alice\nAlice /im\nAlice /im foo\nAlice /im foo bar\n/im\n/im stats\n");
        assertEquals(1, count(out, "Display this menu"));
        assertTrue(out.contains("[Alice] [InviteManager] Missing Arguments or Unknown Command!"));
        assertTrue(out.contains("[Alice] [InviteManager] Unknown Command! Please Run /im for help!"));
    }

    @Test
    void statsLevelCountsReachedThresholds() throws Exception {
        String out = run("join Alice\njoin Bob\njoin Carol\nBob /im i Alice\nCarol /im i Alice\nAlice /im stats\n");
        assertTrue(out.contains("[Alice] Invite Count:\n[Alice] 2\n[Alice] Reward Level:\n[Alice] 1/3\n"));
        // Only levels.1 has a reward below five invites.
        assertEquals(1, count(out, "issued server command: /give Alice"));
    }

    @Test
    void topNeedsFiveRecordedPlayers() throws Exception {
        String out = run("join Alice\njoin Bob\njoin Carol\njoin Dave\nBob /im i Alice\nAlice /im top\n");
        assertTrue(out.contains("[Alice] [InviteManager] Not Enough Players Have Invited!"));
        // Erin's join makes a fifth recorded player, because the four players from the first run
        // were saved to files; the other four each show ": 0".
        out = run("join Erin\nErin /im top\n");
        assertTrue(out.contains("[Erin] >> InvManager Top: <<\n[Erin] Alice: 1\n"));
        assertEquals(4, count(out, ": 0\n"));
    }

    @Test
    void inviteRegistersTellsBothSavesAndRewards() throws Exception {
        String out = run("join Alice\njoin Bob\nBob /im i Alice\n");
        assertTrue(out.contains("[Bob] [InviteManager] You have registered as one of Alice's invitees!"));
        assertTrue(out.contains("[Alice] [InviteManager] Bob has registered you as their inviter!"));
        assertTrue(out.contains("[Server] CONSOLE issued server command: /give Alice diamond 1"));
        assertTrue(playerFile("Alice").contains("\"invited\":[\"" + new Player("Bob").getUniqueId() + "\"]"));
        assertTrue(playerFile("Bob").contains("\"whoInvited\":\"" + new Player("Alice").getUniqueId() + "\""));
    }

    @Test
    void inviteWithOfflineInviterChangesNothing() throws Exception {
        // The first invite, made while Alice is offline, must change nothing, or the second invite
        // would be refused as a repeat.
        String out = run("join Alice\nquit Alice\njoin Bob\nBob /im i Alice\njoin Alice\nBob /im i Alice\n");
        assertTrue(out.contains("[Bob] [InviteManager] Can't register with Alice.. Are they online?"));
        assertTrue(out.contains("[Bob] [InviteManager] You have registered as one of Alice's invitees!"));
        assertTrue(out.contains("[Server] CONSOLE issued server command: /give Alice diamond 1"));
    }

    @Test
    void inviteGuards() throws Exception {
        // In order, these lines check a first valid invite, a self-invite, a second inviter for
        // Bob, an invite back to one's own invitee and a name that is not online.
        String out = run("join Alice\njoin Bob\nBob /im i Alice\nBob /im i Bob\nBob /im i Alice\nAlice /im i Bob\nBob /im i Nobody\n");
        assertTrue(out.contains("[Bob] [InviteManager] You cannot register yourself!"));
        assertTrue(out.contains("[Bob] [InviteManager] You already registered a player as your inviter!"));
        assertTrue(out.contains("[Alice] [InviteManager] You invited this person!"));
        assertTrue(out.contains("[Bob] /im i [Player] - Register who invited you (Must be online)"));
        // Alice's refused invite of Bob must not give her an inviter.
        assertFalse(playerFile("Alice").contains("whoInvited\":\""));
    }
}
