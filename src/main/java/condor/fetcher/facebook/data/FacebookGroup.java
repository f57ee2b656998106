package condor.fetcher.facebook.data;

import com.restfb.types.Group;

/**
 * A Facebook group
 */
public class FacebookGroup extends BaseFacebookEntity
{
	private final String uuid;
	private final String name;
	private final String description;

	/**
	 * Leaves uuid, name and description null.
	 */
	public FacebookGroup()
	{
		this.uuid = null;
		this.name = null;
		this.description = null;
	}

	public FacebookGroup( Group group )
	{
		// The group id becomes the actor's uuid.
		this.uuid = group.getId();
		this.name = group.getName();
		this.description = group.getDescription();
	}

	/**
	 * @return the uuid
	 */
	public String getUuid()
	{
		return uuid;
	}

	/**
	 * @return the name
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * @return the description
	 */
	public String getDescription()
	{
		return description;
	}

	@Override
	public String getActorTypeDescription()
	{
		return "Facebook group";
	}
}
