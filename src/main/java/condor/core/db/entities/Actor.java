package condor.core.db.entities;

/**
 * Actor with a uuid. Once stored, two actors with the same id are equal; before that only the
 * same object is.
 */
public class Actor extends PropertyContainerEntity implements IActor {
	private String uuid;

	@Override
	public String getUuid() {
		return uuid;
	}

	@Override
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	@Override
	public boolean equals(Object other) {
		if (getId() <= 0 || !(other instanceof IActor)) {
			return this == other;
		}
		return getId() == ((IActor) other).getId();
	}

	@Override
	public int hashCode() {
		return getId() > 0 ? getId() : System.identityHashCode(this);
	}
}
