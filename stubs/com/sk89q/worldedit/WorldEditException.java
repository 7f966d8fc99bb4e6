// Stand-in for WorldEdit's WorldEditException.
package com.sk89q.worldedit;

public abstract class WorldEditException extends Exception {
}
