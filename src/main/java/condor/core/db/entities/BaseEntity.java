package condor.core.db.entities;

/**
 * Named entity with an id. An id of -1 means not yet saved, because repositories treat only ids
 * above zero as stored.
 */
public abstract class BaseEntity implements IBaseEntity {
	private int id = -1;
	private String name = "unknown";

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public void setId(int id) {
		this.id = id;
	}
}
