/*
 * Holds the id and name of a liked page from the Graph API and gives it the actor type description
 * used for pages; the empty constructor leaves both null.
 */
package condor.fetcher.facebook.data;

import com.restfb.types.PageConnection;

/**
 * A Facebook page
 */
public class FacebookPage extends BaseFacebookEntity
{
	private final String uuid;
	private final String name;

	public FacebookPage()
	{
		this.uuid = null;
		this.name = null;
	}
	
	public FacebookPage( PageConnection page )
	{
		this.uuid = page.getId();
		this.name = page.getName();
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

	@Override
	public String getActorTypeDescription()
	{
		return "Facebook page";
	}
}
