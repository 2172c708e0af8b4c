/*
 * Plain stand-in for a Bukkit server, which can't be had here: it does the server's part for
 * this plug-in and no more. It reads plugin.yml from the class path, creates the class its
 * main: names, enables it, then disables it. Kept out of the plug-in jar.
 */
package server;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	public static void main(String[] args) throws Exception {
		String main = null;
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(Server.class.getResourceAsStream("/plugin.yml")))) {
			String line;
			while ((line = reader.readLine()) != null) {
				// A plain prefix match in which the last main: line wins; Bukkit reads plugin.yml
				// as YAML.
				if (line.startsWith("main:")) {
					main = line.substring(5).trim();
				}
			}
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
		plugin.onEnable();
		plugin.onDisable();
	}
}
