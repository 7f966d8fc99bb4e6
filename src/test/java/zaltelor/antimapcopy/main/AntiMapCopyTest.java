/*
 * Drives the plug-in end to end. Each test writes a config.yml, with the update check off, into a
 * fresh temporary folder, and Bukkit.load enables plugin.yml's main class from there. The test
 * then sends commands or fires events and checks the replies, item tags, storage and the static
 * Config and Main fields. Calling start a second time inside a test acts as a server restart: the
 * running plug-in is disabled, which closes Storage, and a new instance loads the same folder.
 */
package zaltelor.antimapcopy.main;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.Arrays.asList;
import static org.bukkit.Material.*;
import static org.junit.jupiter.api.Assertions.*;

import com.sk89q.worldedit.*;
import com.sk89q.worldedit.event.extent.EditSessionEvent;
import com.sk89q.worldedit.extent.Extent;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.world.block.BlockStateHolder;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.*;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.Event;
import org.bukkit.event.block.*;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.MapMeta;
import org.bukkit.map.MapView;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * The plug-in as the stand-in host starts it: plugin.yml, Main.onEnable, then
 * commands and events.
 */
class AntiMapCopyTest {

	/**
	 * USE is the permission needed to protect an item with the bare command.
	 */
	static final String CMD = "anticopy", VERSION = "1.21.4-R0.1-SNAPSHOT", USE = "antimapcopy.use";

	/**
	 * JUnit gives every test its own empty folder, so config, language and Storage.yml files never
	 * carry over between tests.
	 */
	@TempDir
	File dir;

	// Das Update-Prüfen bleibt aus, damit kein Test nach außen geht
	void start(String version, String config) throws Exception {
		// The version has to be set before load, because onEnable reads it to set Main.minecraft18
		// and Main.minecraft14.
		Bukkit.version = version;
		Files.write(new File(dir, "config.yml").toPath(), ("UpdateChecker: false\n" + config).getBytes(UTF_8));
		// If a plug-in is already running, it is disabled first, so a second start closes the old
		// storage before opening a new one.
		Bukkit.load(dir);
	}

	static Player player(String name, Material hand, boolean locked, String... permissions) {
		Player player = new Player(name);
		player.permissions.addAll(asList(permissions));
		ItemStack item = new ItemStack(hand);
		if (locked) {
			MapMeta meta = (MapMeta) item.getItemMeta();
			meta.setMapView(new MapView(true));
			item.setItemMeta(meta);
		}
		player.setItemInHand(item);
		return player;
	}

	static List<String> run(CommandSender sender, String line) {
		// Clearing first makes the returned list hold only the replies to this one command.
		sender.messages.clear();
		Bukkit.dispatchCommand(sender, line);
		return sender.messages;
	}

	/**
	 * The event itself is returned so the caller can read isCancelled or getPlayer after the
	 * handlers ran.
	 */
	static <E extends Event> E call(E event) throws Exception {
		Bukkit.getPluginManager().callEvent(event);
		return event;
	}

	@Test
	void startWritesConfigAndLanguages() throws Exception {
		// With an empty config, both language files are written and English is picked, as the
		// NoMap text shows.
		start(VERSION, "");
		assertTrue(new File(dir, "languages/German.yml").exists());
		assertTrue(new File(dir, "languages/English.yml").exists());
		assertTrue(Files.readAllLines(new File(dir, "config.yml").toPath()).contains("LanguageFile: English"));
		assertEquals("§cPlease pick up a map or banner.", Config.NoMap);
	}

	@Test
	void protectTagsHeldItem() throws Exception {
		start(VERSION, "");
		Player alex = player("Alex", FILLED_MAP, true, USE);
		assertEquals(asList(Config.AntiCopySet), run(alex, CMD));
		ItemStack map = alex.getItemInHand();
		assertEquals(true, map.nbt.get("AntiMapCopy"));
		assertEquals(alex.getUniqueId().toString(), map.nbt.get("MapCopyOwner"));
		assertEquals("Alex", map.nbt.get("MapCopyName"));
		assertEquals("§cAntiCopy from §2Alex", map.getItemMeta().getLore().get(0));
		assertEquals(asList(Config.HasKey), run(alex, CMD));

		Player bob = player("Bob", WHITE_BANNER, false, USE);
		run(bob, CMD);
		// A banner is protected as well and also gets the HIDE_ATTRIBUTES flag.
		assertTrue(bob.getItemInHand().getItemMeta().hasItemFlag(ItemFlag.HIDE_ATTRIBUTES));
	}

	@Test
	void protectRefusals() throws Exception {
		start(VERSION, "");
		// Each case fails a different check: no permission, an empty hand, a map without a locked
		// view, and a sender that is not a player.
		assertEquals(asList(Config.NoPermission), run(player("A", FILLED_MAP, true), CMD));
		assertEquals(asList(Config.NoMap), run(player("B", AIR, false, USE), CMD));
		assertEquals(asList(Config.NotLocked), run(player("C", FILLED_MAP, false, USE), CMD));
		assertEquals(asList(Config.NoPlayer), run(new CommandSender("CONSOLE"), CMD));
	}

	@Test
	void deleteByOwnerOrPermission() throws Exception {
		start(VERSION, "");
		Player alex = player("Alex", FILLED_MAP, true, USE);
		run(alex, CMD);
		Player bob = player("Bob", AIR, false);
		// Bob holds Alex's protected map but is neither its owner nor has antimapcopy.delete, so
		// removal is refused.
		bob.setItemInHand(alex.getItemInHand());
		assertEquals(asList(Config.NoPermission), run(bob, "anticopy delete"));

		// Eine gleiche Kopie in einem früheren Slot bleibt
		alex.getInventory().held = 1;
		// Slot 1 becomes the hand and gets a clone, so the delete below must change only the held
		// item and leave slot 0 untouched.
		alex.setItemInHand(alex.getInventory().getItem(0).clone());
		assertEquals(asList(Config.AntiCopyRemove), run(alex, "anticopy delete"));
		assertFalse(alex.getItemInHand().nbt.containsKey("AntiMapCopy"));
		assertNotNull(alex.getInventory().getItem(0));
		// Removal also clears the "AntiCopy from" lore line, which leaves an empty lore list.
		assertEquals(Collections.emptyList(), alex.getItemInHand().getItemMeta().getLore());

		bob.permissions.add("antimapcopy.delete");
		bob.setItemInHand(alex.getItemInHand());
		// Bob now has the permission, but the item in hand was already unprotected, so the reply
		// is HasNoKey.
		assertEquals(asList(Config.HasNoKey), run(bob, "anticopy delete"));
	}

	@Test
	void helpAndPluginVersion() throws Exception {
		start(VERSION, "");
		Player alex = player("Alex", AIR, false);
		assertEquals(asList(Config.Help), run(alex, "anticopy help"));
		// 1.0.0 is the version in plugin.yml; updateNoticeOnJoin relies on the same value.
		assertTrue(run(alex, "anticopy plugin").contains("§2Version: §61.0.0"));
	}

	@Test
	void tabCompletesDeleteForThoseAllowed() throws Exception {
		start(VERSION, "");
		PluginCommand command = Main.pl.getCommand(CMD);
		// A single empty argument asks for completions of the first word after "anticopy ".
		String[] args = { "" };
		Player alex = player("Alex", FILLED_MAP, true, USE);
		// Nothing is offered for an unprotected map; after protecting, the owner is offered
		// "delete", and so is anyone with antimapcopy.delete, even with an empty hand.
		assertNull(command.tabComplete(alex, CMD, args));
		run(alex, CMD);
		assertEquals(asList("delete"), command.tabComplete(alex, CMD, args));
		assertEquals(asList("delete"), command.tabComplete(player("Admin", AIR, false, "antimapcopy.delete"), CMD, args));
	}

	@Test
	void resultClickCopyingProtectedMapIsRefused() throws Exception {
		start(VERSION, "");
		Player alex = player("Alex", FILLED_MAP, true, USE);
		run(alex, CMD);
		// The grid holds Alex's protected map between a plain filled map and an empty one.
		ItemStack[] grid = { new ItemStack(FILLED_MAP), alex.getItemInHand(), new ItemStack(MAP) };
		Player bob = player("Bob", AIR, false);
		bob.openInventory = new Inventory(InventoryType.WORKBENCH, grid);
		assertTrue(click(bob, bob.openInventory));
		// The refused click sends CantCopy and closes Bob's open inventory.
		assertEquals(asList(Config.CantCopy), bob.messages);
		assertNull(bob.openInventory);

		// The owner may copy, a merchant inventory is not checked, and a click on an empty result
		// slot is not cancelled.
		assertFalse(click(alex, new Inventory(InventoryType.WORKBENCH, grid)));
		assertFalse(click(bob, new Inventory(InventoryType.MERCHANT, grid)));
		assertFalse(call(new InventoryClickEvent(bob, new Inventory(InventoryType.WORKBENCH, grid), InventoryType.SlotType.RESULT, null)).isCancelled());
	}

	/**
	 * Clicks the result slot with a filled map as the current item.
	 */
	static boolean click(HumanEntity who, Inventory inventory) throws Exception {
		return call(new InventoryClickEvent(who, inventory, InventoryType.SlotType.RESULT, new ItemStack(FILLED_MAP))).isCancelled();
	}

	@ParameterizedTest
	@ValueSource(strings = { "", "Storage:\n  Mysql: true\n  Ip: 127.0.0.1\n  User: antimapcopy\n  Passwort: antimapcopy\n" })
	void placedBannerKeepsProtectionOverRestart(String storage) throws Exception {
		start(VERSION, storage);
		Player alex = player("Alex", WHITE_BANNER, false, USE);
		run(alex, CMD);
		World world = Bukkit.getWorld("world");
		// Worlds live in a static map that survives restarts, so drops from earlier tests are
		// cleared first.
		world.dropped.clear();
		Block block = world.getBlockAt(1, 64, 1);
		block.setType(WHITE_BANNER);
		// Placing the banner that Alex protected stores its owner for this position.
		call(new BlockPlaceEvent(block, alex.getItemInHand()));

		// After the restart, the protection can only come from Storage.yml or the table, not from
		// memory.
		start(VERSION, storage);
		BlockBreakEvent cancelled = new BlockBreakEvent(block);
		// A break that is already cancelled must leave the stored protection in place.
		cancelled.setCancelled(true);
		call(cancelled);
		assertNotNull(Storage.isProtected(block));

		call(new BlockBreakEvent(block));
		assertEquals(AIR, block.getType());
		// The dropped banner carries the owner tag again, rebuilt from storage.
		assertEquals(alex.getUniqueId().toString(), world.dropped.get(0).nbt.get("MapCopyOwner"));
		assertNull(Storage.isProtected(block));
	}

	@Test
	void worldEditEditRemovesStoredBanner() throws Exception {
		start(VERSION, "");
		Block block = Bukkit.getWorld("world").getBlockAt(2, 64, 2);
		block.setType(WHITE_BANNER);
		// An empty MapCopy has a null UUID and Name, but set still creates the Banner.world,2,64,2
		// node, so isProtected finds the block.
		Storage.setProtected(block, new MapCopy());
		List<BlockVector3> reached = new ArrayList<>();
		// The inner extent records each position that reaches it, to show the edit was passed on.
		Extent inner = new Extent() {
			@Override
			public <T extends BlockStateHolder<T>> boolean setBlock(BlockVector3 position, T state) {
				return reached.add(position);
			}
		};
		com.sk89q.worldedit.world.World world = new com.sk89q.worldedit.world.World("world");
		EditSessionEvent event = new EditSessionEvent(world, inner, EditSession.Stage.BEFORE_HISTORY);
		WorldEdit.getInstance().getEventBus().post(event);
		// At BEFORE_HISTORY, the extent is expected to stay unwrapped.
		assertSame(inner, event.getExtent());

		event = new EditSessionEvent(world, inner, EditSession.Stage.BEFORE_CHANGE);
		WorldEdit.getInstance().getEventBus().post(event);
		// Through the wrapped extent, replacing the banner with air deletes its protection and
		// passes the change on exactly once.
		event.getExtent().setBlock(BlockVector3.at(2, 64, 2), new Air());
		assertNull(Storage.isProtected(block));
		assertEquals(1, reached.size());
	}

	/**
	 * The smallest block state that satisfies setBlock's type bound.
	 */
	static class Air implements BlockStateHolder<Air> {
	}

	@Test
	void updateNoticeOnJoin() throws Exception {
		start(VERSION, "");
		// An array so the handler lambda sees the later change to "1.0.0".
		String[] served = { "9.9" };
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The length given is the string's length, which equals the byte count for these ASCII
			// texts.
			exchange.sendResponseHeaders(200, served[0].length());
			exchange.getResponseBody().write(served[0].getBytes());
			exchange.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		Main.pl.checkUpdates(url);
		// "9.9" differs from the running "1.0.0", so Updates is set.
		assertTrue(Main.Updates);

		// start wrote UpdateChecker false, so the join notice has to be switched on here.
		Config.UpdateChecker = true;
		Player admin = call(new PlayerJoinEvent(player("Admin", AIR, false, "antimapcopy.updates"))).getPlayer();
		Player guest = call(new PlayerJoinEvent(player("Guest", AIR, false))).getPlayer();
		assertTrue(admin.messages.get(0).contains("Updates"));
		// Only a player with antimapcopy.updates gets the notice.
		assertTrue(guest.messages.isEmpty());

		// Serving the running version makes the next check clear Updates again.
		served[0] = "1.0.0";
		Main.pl.checkUpdates(url);
		server.stop(0);
		assertFalse(Main.Updates);
	}

	@Test
	void languageFileAndReplacements() throws Exception {
		new File(dir, "languages").mkdirs();
		// The German file holds only Help, and its text shows the replacements: '&ax#newline%UE%'
		// becomes "§ax\nÜ", with & turned into §, #newline into a line break and %UE% into Ü.
		Files.write(new File(dir, "languages/German.yml").toPath(), "Messages:\n  Help: '&ax#newline%UE%'\n".getBytes(UTF_8));
		start(VERSION, "LanguageFile: German\n");
		// HasNoKey is missing from the written file, yet still comes out in German.
		assertEquals("§cIst nicht Geschützt!", Config.HasNoKey);
		assertEquals("§ax\nÜ", Config.Help);
		// An unknown language name falls back to the English texts.
		start(VERSION, "LanguageFile: Klingon\n");
		assertEquals("§cIs not protected!", Config.HasNoKey);
	}

	@Test
	void oldServersProtectWithoutLockCheck() throws Exception {
		// Below 1.14 there is no lock check: "1.8.8" accepts a plain MAP, and "1.13.2" splits to a
		// minor of 13, so minecraft14 is false and an unlocked filled map is accepted.
		start("1.8.8-R0.1-SNAPSHOT", "");
		assertEquals(asList(Config.AntiCopySet), run(player("Alex", MAP, false, USE), CMD));
		start("1.13.2-R0.1-SNAPSHOT", "");
		assertEquals(asList(Config.AntiCopySet), run(player("Alex", FILLED_MAP, false, USE), CMD));
	}
}
