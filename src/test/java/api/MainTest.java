/*
 * Runs the stub server's main, which loads the plug-in named in plugin.yml and enables it, and
 * captures standard output to check for the plug-in's ANSI-red start banner.
 */
package api;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

public class MainTest {

	@Test
	public void serverLoadsThePluginFromPluginYmlAndEnablesIt() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			server.Server.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("\u001B[31mThis server is running [Total-API]"));
	}
}
