/*
 * Records which placed banners are protected and by whom, keyed by world name and block
 * coordinates. create picks the backend from Config.mysql and has to run before any other call,
 * since until then cfg and connection are null. setProtected, isProtected and deleteProtected each
 * branch on the same flag. They write to the AntiMapCopy table through parameterized statements,
 * or to the Banner section of the YAML file, which is saved after every change. close releases the
 * database connection and does nothing for the YAML store.
 */
package zaltelor.antimapcopy.main;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Keeps the protection of placed banners by world and position: in Storage.yml in the data
 * folder, or with Storage.Mysql in the table AntiMapCopy of that database.
 */
public class Storage {

	/**
	 * file and cfg are set only when the YAML store is chosen, and connection only when MySQL is;
	 * the fields of the other backend stay null.
	 */
	private static File file;
	private static FileConfiguration cfg;
	private static Connection connection;

	/**
	 * Runs after Config.create, which reads the Storage settings.
	 */
	public static void create() {
		if (Config.mysql) {
			try {
				connection = DriverManager.getConnection("jdbc:mysql://" + Config.Ip + ":" + Config.Port + "/" + Config.Datenbank,
						Config.User, Config.Passwort);
				// Block is the primary key, so each position has at most one row; setProtected's
				// REPLACE depends on this to overwrite rather than add.
				connection.createStatement().executeUpdate("CREATE TABLE IF NOT EXISTS AntiMapCopy "
						+ "(Block VARCHAR(255) PRIMARY KEY, UUID VARCHAR(36), Name VARCHAR(64))");
			} catch (SQLException e) {
				e.printStackTrace();
			}
		} else {
			file = new File(Main.pl.getDataFolder().getPath(), "Storage.yml");
			cfg = YamlConfiguration.loadConfiguration(file);
		}
	}

	public static void close() {
		try {
			if (connection != null) {
				connection.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	// z.B. "world,10,64,-3"
	private static String key(Block block) {
		return block.getWorld().getName() + "," + block.getX() + "," + block.getY() + "," + block.getZ();
	}

	public static void setProtected(Block block, MapCopy mapCopy) {
		if (Config.mysql) {
			// Protecting an already protected block replaces its owner, because the Block key
			// already has a row.
			update("REPLACE INTO AntiMapCopy (Block, UUID, Name) VALUES (?, ?, ?)", key(block), mapCopy.UUID, mapCopy.Name);
		} else {
			String path = "Banner." + key(block);
			cfg.set(path + ".UUID", mapCopy.UUID);
			cfg.set(path + ".Name", mapCopy.Name);
			// Each change is written to disk at once, so nothing held only in cfg is lost at
			// shutdown.
			save();
		}
	}

	/**
	 * Returns null where no protection is stored for the block.
	 */
	public static MapCopy isProtected(Block block) {
		MapCopy mapCopy = new MapCopy();
		// Protection is always true on a returned object; a block without protection gets null
		// instead.
		mapCopy.Protection = true;
		if (Config.mysql) {
			try (PreparedStatement statement = connection.prepareStatement("SELECT UUID, Name FROM AntiMapCopy WHERE Block = ?")) {
				statement.setString(1, key(block));
				ResultSet result = statement.executeQuery();
				if (!result.next()) {
					return null;
				}
				mapCopy.UUID = result.getString("UUID");
				mapCopy.Name = result.getString("Name");
			} catch (SQLException e) {
				e.printStackTrace();
				// A database error reads as "not protected", the same as a missing row.
				return null;
			}
		} else {
			String path = "Banner." + key(block);
			// Any node at Banner.<key> counts, even an empty one left when UUID and Name were both
			// null.
			if (!cfg.contains(path)) {
				return null;
			}
			mapCopy.UUID = cfg.getString(path + ".UUID");
			mapCopy.Name = cfg.getString(path + ".Name");
		}
		return mapCopy;
	}

	public static void deleteProtected(Block block) {
		if (Config.mysql) {
			update("DELETE FROM AntiMapCopy WHERE Block = ?", key(block));
		} else {
			// Setting the whole Banner.<key> node to null drops the UUID and Name under it
			// together.
			cfg.set("Banner." + key(block), null);
			save();
		}
	}

	private static void update(String sql, String... values) {
		try (PreparedStatement statement = connection.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				// JDBC placeholders count from 1, so values[0] binds to the first "?".
				statement.setString(i + 1, values[i]);
			}
			statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	private static void save() {
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
