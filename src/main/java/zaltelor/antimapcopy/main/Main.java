package zaltelor.antimapcopy.main;

import com.sk89q.worldedit.WorldEdit;

import java.io.IOException;
import java.net.URL;
import java.util.Scanner;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Start of the plug-in: reads the server version, loads the config and storage, and registers the
 * command, the listener and, where WorldEdit is there, the WorldEdit handler.
 */
public class Main extends JavaPlugin {

	public static Main pl;
	public static boolean minecraft18;
	public static boolean minecraft14;
	public static boolean Updates;

	@Override
	public void onEnable() {
		pl = this;

		// Version wie "1.16.5-R0.1-SNAPSHOT"; Versionen ohne "1." davor sind neuer als 1.14
		String[] version = Bukkit.getBukkitVersion().split("[.-]");
		minecraft18 = version[0].equals("1") && version[1].equals("8");
		minecraft14 = !version[0].equals("1") || Integer.parseInt(version[1]) >= 14;

		Config.create();
		Storage.create();

		Command_Executer executer = new Command_Executer();
		getCommand("anticopy").setExecutor(executer);
		getCommand("anticopy").setTabCompleter(executer);
		Bukkit.getPluginManager().registerEvents(new Event_Handler(), this);
		if (Bukkit.getPluginManager().isPluginEnabled("WorldEdit")) {
			WorldEdit.getInstance().getEventBus().register(new BlockEditHandler());
		}

		if (Config.UpdateChecker) {
			new Thread(() -> checkUpdates("https://api.spigotmc.org/legacy/update.php?resource=94107")).start();
		}
	}

	@Override
	public void onDisable() {
		Storage.close();
	}

	/**
	 * Reads the newest published version from url; Updates is set when it is not the running one.
	 */
	void checkUpdates(String url) {
		try (Scanner scanner = new Scanner(new URL(url).openStream())) {
			Updates = !scanner.next().equals(getDescription().getVersion());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
