/*
 * Bukkit plugin entry point. onEnable prints a red banner to the console, and onDisable does
 * nothing.
 */
package api;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{
	
	public void onEnable() {
		System.out.println("\u001B[31m------------\u001B[0m");
		System.out.println("\u001B[31m---------------\u001B[0m");
		System.out.println("\u001B[31m------------------\u001B[0m");
		System.out.println("\u001B[31mThis server is running [Total-API] (FTP/MYSQL/MojangUUID/RSA_Encryption). Created by ExampleAuthor. Version 1.0\u001B[0m");
		System.out.println("\u001B[31m------------------\u001B[0m");
		System.out.println("\u001B[31m---------------\u001B[0m");
		System.out.println("\u001B[31m------------\u001B[0m");
	}
	
	public void onDisable() {
		
	}

}
