// Stand-in for WorldEdit's BlockStateHolder.
package com.sk89q.worldedit.world.block;

public interface BlockStateHolder<B extends BlockStateHolder<B>> {
}
