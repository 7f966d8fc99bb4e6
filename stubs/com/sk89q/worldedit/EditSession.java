// Stand-in for WorldEdit's EditSession: the stages at which its extent can be wrapped.
package com.sk89q.worldedit;

public class EditSession {

	public enum Stage {
		BEFORE_HISTORY, BEFORE_CHANGE
	}
}
