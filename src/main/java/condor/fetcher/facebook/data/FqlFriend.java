package condor.fetcher.facebook.data;

import com.restfb.Facebook;

/**
 * A row of the friend query: uid1 is a friend of uid2.
 */
public class FqlFriend
{
	@Facebook
	private String uid1;

	@Facebook
	private String uid2;

	public String getUid2()
	{
		return uid2;
	}
}
