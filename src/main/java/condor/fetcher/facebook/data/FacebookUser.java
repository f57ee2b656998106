/*
 * Copies the profile fields of a Graph API user into an immutable object that FBDatabaseInserter
 * turns into an actor and its properties; the empty constructor leaves every field null.
 */
package condor.fetcher.facebook.data;

import com.restfb.types.User;

/**
 * A single Facebook user object
 */
public class FacebookUser extends BaseFacebookEntity
{
	private final String nickName;
	private final String firstName;
	private final String lastName;
	private final String uuid;
	private final String gender;
	private final String locale;
	private final String aboutMe;
	private final String birthday;

	public FacebookUser()
	{
		this.nickName = null;
		this.firstName = null;
		this.lastName = null;
		this.gender = null;
		this.locale = null;
		this.birthday = null;
		this.aboutMe = null;
		this.uuid = null;
	}
	
	public FacebookUser( User user )
	{
		// The display name becomes the nickname, which the inserter uses as the actor's name.
		this.nickName = user.getName();
		this.firstName = user.getFirstName();
		this.lastName = user.getLastName();
		this.gender = user.getGender();
		this.locale = user.getLocale();
		this.birthday = user.getBirthday();
		// aboutMe comes from the bio field, not from about, although the fetcher requests both.
		this.aboutMe = user.getBio();
		// The Facebook id is the key under which the fetcher caches users and the uid its
		// mutual-friend query is formatted with.
		this.uuid = user.getId();
	}

	/**
	 * @return the nickName
	 */
	public String getNickName()
	{
		return nickName;
	}

	/**
	 * @return the firstName
	 */
	public String getFirstName()
	{
		return firstName;
	}

	/**
	 * @return the lastName
	 */
	public String getLastName()
	{
		return lastName;
	}

	/**
	 * @return the gender
	 */
	public String getGender()
	{
		return gender;
	}

	/**
	 * @return the locale
	 */
	public String getLocale()
	{
		return locale;
	}

	/**
	 * @return the aboutMe
	 */
	public String getAboutMe()
	{
		return aboutMe;
	}

	/**
	 * @return the birthday
	 */
	public String getBirthday()
	{
		return birthday;
	}

	public String getUuid()
	{
		return uuid;
	}

	@Override
	public String getActorTypeDescription()
	{
		return "Facebook user";
	}
}
