/*
 * Loads plugin settings from config.yml into static fields, writing a default for each missing key
 * and saving the file back. It then makes sure the German and English language files contain every
 * message key, and loads the messages from the chosen file. create() reads Main.pl's data folder
 * and Main.minecraft14, so both must be set before it runs, and it must run before other classes
 * read these fields. Every message is passed through replace, which turns & colour codes into §
 * and expands the umlaut placeholders.
 */
package zaltelor.antimapcopy.main;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Config {

	//Standard Nachrichten
	public static String NoPlayer;
	public static String AntiCopySet;
	public static String AntiCopyRemove;
	public static String NoMap;
	/**
	 * Loaded only on 1.14+, otherwise left null.
	 */
	public static String NotLocked;
	public static String NoPermission;
	public static String CantCopy;
	/**
	 * Template whose %player% placeholder setProtectionBackend replaces with the owner's name.
	 */
	public static String Lore;
	public static String HasKey;
	public static String HasNoKey;
	public static String Help;

	/**
	 * Base name of a file under languages/, for example "German" for languages/German.yml.
	 */
	public static String LanguageFile;
	/**
	 * When true, the inventory is closed after a blocked copy attempt.
	 */
	public static Boolean CloseInvenntory;
	public static Boolean UpdateChecker;
	/**
	 * Read from the key OwnerCanRemove, not from a key with the field's own name.
	 */
	public static Boolean RemoveOwn;
	/**
	 * When true, the stored owner is exempt from the copy block.
	 */
	public static Boolean OwnerCanCopy;
	public static Boolean BannerProtection;
	/**
	 * Controls whether banners get their attribute and potion-effect tooltips hidden when
	 * protected and shown again when unprotected.
	 */
	public static Boolean RemoveBannerLore;
	public static Boolean RequireLock;

	// String (MySQL)
	protected static Boolean mysql;
	protected static String Ip;
	protected static Integer Port;
	protected static String Datenbank;
	protected static String User;
	protected static String Passwort;

	/**
	 * Each setting follows one pattern: read the value if the key exists, otherwise set the
	 * default both in cfg and in the field. The later save then writes any defaults to disk.
	 */
	public static void create() {
		File config = new File(Main.pl.getDataFolder().getPath(), "config.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(config);

		if (cfg.contains("CloseInvenntory")) {
			CloseInvenntory = cfg.getBoolean("CloseInvenntory");
		} else {
			cfg.set("CloseInvenntory", true);
			CloseInvenntory = true;
		}
		if (cfg.contains("OwnerCanRemove")) {
			RemoveOwn = cfg.getBoolean("OwnerCanRemove");
		} else {
			cfg.set("OwnerCanRemove", true);
			RemoveOwn = true;
		}
		if (cfg.contains("OwnerCanCopy")) {
			OwnerCanCopy = cfg.getBoolean("OwnerCanCopy");
		} else {
			cfg.set("OwnerCanCopy", true);
			OwnerCanCopy = true;
		}
		if (cfg.contains("UpdateChecker")) {
			UpdateChecker = cfg.getBoolean("UpdateChecker");
		} else {
			cfg.set("UpdateChecker", true);
			UpdateChecker = true;
		}
		if (cfg.contains("LanguageFile")) {
			LanguageFile = cfg.getString("LanguageFile");
		} else {
			cfg.set("LanguageFile", "English");
			LanguageFile = "English";
		}
		if (cfg.contains("BannerProtection")) {
			BannerProtection = cfg.getBoolean("BannerProtection");
		} else {
			cfg.set("BannerProtection", true);
			BannerProtection = true;
		}
		if (cfg.contains("RemoveBannerLore")) {
			RemoveBannerLore = cfg.getBoolean("RemoveBannerLore");
		} else {
			cfg.set("RemoveBannerLore", true);
			RemoveBannerLore = true;
		}
		// RequireLock is only read on 1.14+, where maps can be locked. On older versions it stays
		// null, so setProtection tests minecraft14 first.
		if(Main.minecraft14){
			if (cfg.contains("RequireLock")) {
				RequireLock = cfg.getBoolean("RequireLock");
			} else {
				cfg.set("RequireLock", true);
				RequireLock = true;
			}
		}

		//MySQL Config
		if (cfg.contains("Storage.Mysql")) {
			mysql = cfg.getBoolean("Storage.Mysql");
		} else {
			cfg.set("Storage.Mysql", false);
			mysql = false;
		}
		if (cfg.contains("Storage.Ip")) {
			Ip = cfg.getString("Storage.Ip");
		} else {
			cfg.set("Storage.Ip", "127.0.0.1");
			Ip = "127.0.0.1";
		}
		if (cfg.contains("Storage.Port")) {
			Port = cfg.getInt("Storage.Port");
		} else {
			cfg.set("Storage.Port", 3306);
			Port = 3306;
		}
		if (cfg.contains("Storage.Datenbank")) {
			Datenbank = cfg.getString("Storage.Datenbank");
		} else {
			cfg.set("Storage.Datenbank", "AntiMapCopy");
			Datenbank = "AntiMapCopy";
		}
		if (cfg.contains("Storage.User")) {
			User = cfg.getString("Storage.User");
		} else {
			cfg.set("Storage.User", "root");
			User = "root";
		}
		if (cfg.contains("Storage.Passwort")) {
			Passwort = cfg.getString("Storage.Passwort");
		} else {
			cfg.set("Storage.Passwort", "Passwort");
			Passwort = "Passwort";
		}


		//Speichern
		try {
			cfg.save(config);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Both language files are completed before loadMessages runs, so German or English always
		// has every key.
		createDE();
		createEN();
		loadMessages();
	}

	/**
	 * Only missing keys are added, so edits already made to the file are kept. Placeholders such
	 * as %ue% are turned into umlauts later by replace.
	 */
	private static void createDE() {
		File config = new File(Main.pl.getDataFolder().getPath(), "languages/German.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(config);

		if (!cfg.contains("Messages.NoPlayer")) {
			cfg.set("Messages.NoPlayer", "&4Du kannst das nur als Spieler ausf%ue%hren.");
		}
		if (!cfg.contains("Messages.AntiCopySet")) {
			cfg.set("Messages.AntiCopySet", "&2AntiCopy gesetzt.");
		}
		if (!cfg.contains("Messages.NoMap")) {
			cfg.set("Messages.NoMap", "&cBitte nimm eine Map oder Banner in die Hand.");
		}
		if (!cfg.contains("Messages.NoPermission")) {
			cfg.set("Messages.NoPermission", "&cDu hast daf%ue%r keine Rechte!");
		}
		if (!cfg.contains("Messages.AntiCopyRemove")) {
			cfg.set("Messages.AntiCopyRemove", "&2AntiCopy entfernt.");
		}
		if (!cfg.contains("Messages.CantCopy")) {
			cfg.set("Messages.CantCopy", "&cDu kannst dieses Item nicht kopieren!");
		}
		if (!cfg.contains("Messages.Lore")) {
			cfg.set("Messages.Lore", "&cAntiCopy von &2%player%");
		}
		if (!cfg.contains("Messages.HasKey")) {
			cfg.set("Messages.HasKey", "&cIst bereits Gesch%ue%tzt!");
		}
		if (!cfg.contains("Messages.HasNoKey")) {
			cfg.set("Messages.HasNoKey", "&cIst nicht Gesch%ue%tzt!");
		}
		if (!cfg.contains("Messages.Help")) {
			cfg.set("Messages.Help", "&bNutze '&8/anticopy'&b um das Item mit einem Kopierschutz zu schützen.");
		}
		// The NotLocked message is only added on 1.14+, matching where loadMessages reads it.
		if (Main.minecraft14) {
			if (!cfg.contains("Messages.NotLocked")) {
				cfg.set("Messages.NotLocked", "&bDu musst die Map erst Locken.");
			}
		}
		try {
			cfg.save(config);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

    /**
     * English counterpart of createDE. It also serves as the fallback file in loadMessages.
     */
    private static void createEN() {
        File config = new File(Main.pl.getDataFolder().getPath(), "languages/English.yml");
        FileConfiguration cfg = YamlConfiguration.loadConfiguration(config);

        if (!cfg.contains("Messages.NoPlayer")) {
            cfg.set("Messages.NoPlayer", "&4You can only do this as a player.");
        }
        if (!cfg.contains("Messages.AntiCopySet")) {
            cfg.set("Messages.AntiCopySet", "&2AntiCopy set.");
        }
        if (!cfg.contains("Messages.NoMap")) {
            cfg.set("Messages.NoMap", "&cPlease pick up a map or banner.");
        }
        if (!cfg.contains("Messages.NoPermission")) {
            cfg.set("Messages.NoPermission", "&cYou have no rights for that!");
        }
        if (!cfg.contains("Messages.AntiCopyRemove")) {
            cfg.set("Messages.AntiCopyRemove", "&2AntiCopy removed.");
        }
        if (!cfg.contains("Messages.CantCopy")) {
            cfg.set("Messages.CantCopy", "&cYou can't copy this item!");
        }
        if (!cfg.contains("Messages.Lore")) {
            cfg.set("Messages.Lore", "&cAntiCopy from &2%player%");
        }
        if (!cfg.contains("Messages.HasKey")) {
            cfg.set("Messages.HasKey", "&cIs already protected!");
        }
        if (!cfg.contains("Messages.HasNoKey")) {
            cfg.set("Messages.HasNoKey", "&cIs not protected!");
        }
        if (!cfg.contains("Messages.Help")) {
            cfg.set("Messages.Help", "&bUse '&8/anticopy'&b to protect the item with copy protection.");
        }
		if (Main.minecraft14) {
			if (!cfg.contains("Messages.NotLocked")) {
				cfg.set("Messages.NotLocked", "&bYou have to lock the map first.");
			}
		}
        try {
            cfg.save(config);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

	/**
	 * A LanguageFile naming a file that does not exist falls back to languages/English.yml. A
	 * custom file must contain every key, because each value is passed straight to replace.
	 */
	private static void loadMessages(){

		File f = new File(Main.pl.getDataFolder().getPath(), "languages/"+LanguageFile+".yml");
		if(!f.exists()){
		    f = new File(Main.pl.getDataFolder().getPath(), "languages/English.yml");
        }

		FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
		NoPlayer = replace(cfg.getString("Messages.NoPlayer"));
		AntiCopySet = replace(cfg.getString("Messages.AntiCopySet"));
		NoMap = replace(cfg.getString("Messages.NoMap"));
		NoPermission = replace(cfg.getString("Messages.NoPermission"));
		AntiCopyRemove = replace(cfg.getString("Messages.AntiCopyRemove"));
		CantCopy = replace(cfg.getString("Messages.CantCopy"));
		Lore = replace(cfg.getString("Messages.Lore"));
		HasKey = replace(cfg.getString("Messages.HasKey"));
		HasNoKey = replace(cfg.getString("Messages.HasNoKey"));
		Help = replace(cfg.getString("Messages.Help"));
		if(Main.minecraft14){
			NotLocked = replace(cfg.getString("Messages.NotLocked"));
		}
	}


	/**
	 * Applied in order to every message. For example, "&cDu hast daf%ue%r keine Rechte!" becomes
	 * "§cDu hast dafür keine Rechte!" Every & is changed, and #newline becomes a line break.
	 */
	private static String replace(String Text){
		Text = Text.replace("&","§");
		Text = Text.replace("%ue%","ü");
		Text = Text.replace("%UE%","Ü");
		Text = Text.replace("%oe%","ö");
		Text = Text.replace("%OE%","Ö");
		Text = Text.replace("%ae%","ä");
		Text = Text.replace("%AE%","Ä");
		Text = Text.replace("#newline","\n");
		return Text;
	}
}
