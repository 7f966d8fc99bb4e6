// Stand-in for WorldEdit's Actor.
package com.sk89q.worldedit.extension.platform;

public interface Actor {
}
