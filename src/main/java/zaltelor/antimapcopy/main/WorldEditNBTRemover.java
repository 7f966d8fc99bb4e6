package zaltelor.antimapcopy.main;

import com.sk89q.worldedit.WorldEditException;
import com.sk89q.worldedit.extent.AbstractDelegateExtent;
import com.sk89q.worldedit.extent.Extent;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.world.block.BlockStateHolder;

import org.bukkit.World;
import org.bukkit.block.Block;

/**
 * Wraps an edit session's extent: a protected banner that the edit replaces loses its stored
 * protection, then the change goes on unchanged.
 */
public class WorldEditNBTRemover extends AbstractDelegateExtent {

	private final World world;

	public WorldEditNBTRemover(Extent extent, World world) {
		super(extent);
		this.world = world;
	}

	@Override
	public <T extends BlockStateHolder<T>> boolean setBlock(BlockVector3 position, T block) throws WorldEditException {
		Block bukkitBlock = world.getBlockAt(position.getX(), position.getY(), position.getZ());
		if (bukkitBlock.getType().toString().contains("BANNER") && Storage.isProtected(bukkitBlock) != null) {
			Storage.deleteProtected(bukkitBlock);
		}
		return super.setBlock(position, block);
	}
}
