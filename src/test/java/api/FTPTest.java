/*
 * Starts an embedded Apache FtpServer on loopback once for the whole class and runs the FTP
 * helpers against it, checking download, upload, remote listing and local listing. The server
 * user's home and a local folder are temp directories shared by every test, so files one test
 * writes stay visible to the others, and each test therefore uses its own file names or folders.
 */
package api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.bukkit.ChatColor;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the FTP calls against Apache FtpServer, embedded on a free loopback port.
 */
public class FTPTest {

	@TempDir
	static Path home;
	@TempDir
	static Path local;
	static FtpServer server;
	static int port;

	@BeforeAll
	public static void startServer() throws Exception {
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		// Port 0 lets the system choose a free port; the real one is read back from the listener
		// after start.
		listener.setPort(0);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("steve");
		// The password mixes @, : and /, characters that are special in FTP URLs.
		user.setPassword("se@c:r/t");
		user.setHomeDirectory(home.toString());
		// WritePermission lets the user store files, which the upload test needs.
		user.setAuthorities(List.of(new WritePermission()));
		factory.getUserManager().save(user);
		server = factory.createServer();
		server.start();
		port = ((DefaultFtpServer) server).getListener("default").getPort();
		// Folder1 is the remote folder shared by the download and upload tests.
		Files.createDirectory(home.resolve("Folder1"));
	}

	@AfterAll
	public static void stopServer() {
		server.stop();
	}

	@Test
	public void downloadFetchesTheFileInTheBackground() throws Exception {
		Files.writeString(home.resolve("Folder1/d.txt"), "downloaded");
		// download takes host and port first, then user and password, remote folder, file name and
		// local folder.
		FTP.download("127.0.0.1", port, "steve", "se@c:r/t", "Folder1/", "d.txt", local + "/");
		Path file = local.resolve("d.txt");
		// download returns before the file is complete, so this polls up to 100 times at 100 ms,
		// about ten seconds, until the content matches; the assert below then reports whatever
		// state the file is in.
		for (int i = 0; i < 100 && !(Files.exists(file) && Files.readString(file).equals("downloaded")); i++) {
			Thread.sleep(100);
		}
		assertEquals("downloaded", Files.readString(file));
	}

	@Test
	public void uploadPutsEachFileAndReturnsItsLog() throws Exception {
		for (String name : new String[] { "u1.txt", "u2.txt" }) {
			Files.writeString(local.resolve(name), "content of " + name);
			// upload takes user and password before host and port, the reverse of download, and
			// returns a text log.
			String log = FTP.upload("steve", "se@c:r/t", "127.0.0.1", port, local + "/", name, "Folder1/");
			assertTrue(log.endsWith("File uploaded ! \n"), log);
			assertEquals("content of " + name, Files.readString(home.resolve("Folder1/" + name)));
		}
		// A missing local file must give a log without the success line rather than an exception.
		assertFalse(FTP.upload("steve", "se@c:r/t", "127.0.0.1", port, local + "/", "missing.txt", "Folder1/").contains("File uploaded !"));
	}

	@Test
	public void listFilesFTPReturnsAndKeepsTheWholeListing() throws Exception {
		Files.createDirectory(home.resolve("List"));
		Files.writeString(home.resolve("List/a.txt"), "a");
		Files.writeString(home.resolve("List/b.txt"), "b");
		String listing = FTP.ListFilesFTP("127.0.0.1", port, "steve", "se@c:r/t", "List/", null);
		// ListFilesFTP also keeps its result in the static FTP.files field.
		assertEquals(listing, FTP.files);
		// Removes colour codes, a section sign plus one character, as in §a, before the names are
		// matched.
		String plain = listing.replaceAll("\u00A7.", "");
		assertTrue(plain.contains("a.txt\n") && plain.contains("b.txt\n"), plain);
		// A wrong password gives null instead of a listing.
		assertNull(FTP.ListFilesFTP("127.0.0.1", port, "steve", "wrong", "List/", null));
	}

	@Test
	public void localFilesGivesEveryEntry() throws Exception {
		Path folder = Files.createDirectory(local.resolve("listed"));
		Files.writeString(folder.resolve("a.txt"), "a");
		Files.writeString(folder.resolve("b.txt"), "b");
		Files.createDirectory(folder.resolve("sub"));
		String entries = FTP.localFiles(folder.toString());
		assertTrue(entries.contains(ChatColor.GREEN + "File: " + ChatColor.GOLD + "a.txt\n"), entries);
		assertTrue(entries.contains(ChatColor.GREEN + "File: " + ChatColor.GOLD + "b.txt\n"), entries);
		// Directory entries are marked "Dir: " with the name in red, unlike the green "File: "
		// lines.
		assertTrue(entries.contains("Dir: " + ChatColor.RED + "sub\n"), entries);
		// A folder that does not exist gives an empty string, not an exception.
		assertEquals("", FTP.localFiles(folder.resolve("missing").toString()));
	}
}
