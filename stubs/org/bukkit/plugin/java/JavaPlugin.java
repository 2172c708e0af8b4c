/*
 * Stand-in for Bukkit's JavaPlugin, which no registry reached here serves: the calls a server
 * makes on a plug-in. Compiled with the plug-in, kept out of its jar.
 */
package org.bukkit.plugin.java;

/**
 * Any class loader can build this stub; Bukkit's JavaPlugin throws unless its plugin class loader
 * loaded it.
 */
public abstract class JavaPlugin {

	public void onEnable() {
	}

	public void onDisable() {
	}
}
