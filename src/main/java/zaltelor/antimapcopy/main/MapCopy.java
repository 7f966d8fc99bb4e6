package zaltelor.antimapcopy.main;

/**
 * The protection of an item or a placed banner: whether it is set, and the owner's UUID and name.
 */
public class MapCopy {

	public boolean Protection;
	public String UUID;
	public String Name;
}
