package api;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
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
		listener.setPort(0);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("steve");
		user.setPassword("secret");
		user.setHomeDirectory(home.toString());
		user.setAuthorities(List.of(new WritePermission()));
		factory.getUserManager().save(user);
		server = factory.createServer();
		server.start();
		port = ((DefaultFtpServer) server).getListener("default").getPort();
		Files.createDirectory(home.resolve("Folder1"));
	}

	@AfterAll
	public static void stopServer() {
		server.stop();
	}

	@Test
	public void downloadFetchesTheFileInTheBackground() throws Exception {
		Files.writeString(home.resolve("Folder1/d.txt"), "downloaded");
		FTP.download("127.0.0.1", port, "steve", "secret", "Folder1/", "d.txt", local + "/");
		Path file = local.resolve("d.txt");
		for (int i = 0; i < 100 && !(Files.exists(file) && Files.readString(file).equals("downloaded")); i++) {
			Thread.sleep(100);
		}
		assertEquals("downloaded", Files.readString(file));
	}
}
