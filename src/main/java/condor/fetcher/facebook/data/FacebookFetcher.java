/*
 * Fetches the logged-in user's Facebook graph and hands every relation to FBDatabaseInserter while
 * reporting progress to observers. Callers set the target dataset, obtain an access token through
 * the authenticator, and then call startFetching, which builds a client from that token unless one
 * was injected. It fetches the own profile, then liked pages, friends, groups with their members,
 * and finally mutual friendships among friends. The shared user cache, keyed by Facebook id, lets
 * later steps reuse the FacebookUser objects of earlier ones, so each person keeps the actor
 * already saved for them.
 */
package condor.fetcher.facebook.data;

import com.restfb.Connection;
import com.restfb.DefaultFacebookClient;
import com.restfb.FacebookClient;
import com.restfb.Parameter;
import com.restfb.exception.FacebookException;
import com.restfb.types.Group;
import com.restfb.types.PageConnection;
import com.restfb.types.User;

import condor.fetcher.IFetcher;
import condor.fetcher.ObjectCache;
import condor.fetcher.common.runnablestep.ErrorNotification;
import condor.fetcher.common.runnablestep.ProgressUpdate;

import java.util.LinkedList;
import java.util.List;
import java.util.Observable;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * The facebook fetching process consists of three steps:
 * 1. Authorisation and authentication, handled by the authenticator
 * 2. Fetching and parsing of the facebook data
 * 3. Storing the data, which consists of two steps:
 * 3a. Storing the individual data objects
 * 3b. Linking the data objects based on their relationships
 */
@Component
public class FacebookFetcher extends Observable implements IFetcher
{
	private static Logger logger = Logger.getLogger(FacebookFetcher.class.getName());

	/**
	 * Created with the fetcher, so its login token is requested as soon as the component is
	 * constructed.
	 */
	private final FBAuthenticator authenticator = new FBAuthenticator();

	private FacebookClient facebookClient;

	/**
	 * Retries after the first failed attempt, so each fetch is tried at most four times: the count
	 * goes 3, 2, 1, 0 and stops at 0.
	 */
	private static final int NR_OF_RETRIES = 3;

	@Autowired
	private ObjectCache<FacebookUser> fbUserCache;

	@Autowired
	private FBDatabaseInserter databaseInserter;

	/**
	 * Base percentage that the per-item progress reports add to; startFetching resets and raises
	 * it between steps.
	 */
	private int progress = 0;

	public FacebookFetcher()
	{
		this.facebookClient = null;
	}

	public FacebookFetcher(FacebookClient facebookClient)
	{
		this.facebookClient = facebookClient;
	}
	
	public void setDatasetIdToInsertTo( int datasetId )
	{
		databaseInserter.setDatasetToInsertToById( datasetId );
	}

	public boolean isAccessTokenValid()
	{
		// Empty until FBAuthenticator.authenticate succeeds.
		return !authenticator.getAccessToken().isEmpty();
	}

	public void startFetching()
	{
		if( facebookClient == null )
		{
			// Created lazily so the access token obtained after construction is used; once set,
			// later fetches reuse this client and its token.
			facebookClient = new DefaultFacebookClient( authenticator.getAccessToken() );
		}

		progress = 0;
		FacebookUser me = fetchBasicUserData( NR_OF_RETRIES );
		if( me == null )
		{
			// Without the own profile there is nothing to link the data to, so the fetch ends.
			setChanged();
			notifyObservers( new ErrorNotification( "Not able to fetch your facebook profile. Log in again and retry." ) );
			clearChanged();
			return;
		}
		// Cached so the own entry in a group's member list resolves to this object and its saved
		// actor.
		fbUserCache.putEntity( me.getUuid(), me );

		updateProgress( 5, "Fetching likes" );
		fetchLikes( me, NR_OF_RETRIES );

		updateProgress( 10, "Fetching friends" );
		List<FacebookUser> friends = fetchFriends( me, NR_OF_RETRIES );

		// Progress runs 5, then 15, friends 15 to 40, groups 40 to 60, mutual friendships 60 to 98
		// and then 100; the resets keep each step's base absolute instead of adding to the
		// previous total.
		progress = 0;
		updateProgress( 40, "Fetching groups" );
		fetchGroups( me, NR_OF_RETRIES );

		progress = 0;
		updateProgress( 60 , "Check friends connections");
		connectFriendsOfFriends( friends );

		// push last relationships to db
		databaseInserter.flush();
		// Set directly because the per-item reports never add to the field; the final update adds
		// 0 to show 100.
		progress = 100;
		updateProgress( 0 , "Finished!");
	}

	private void updateProgress( int progressIncrease, String message )
	{
		setChanged();
		progress += progressIncrease;
		notifyObservers( new ProgressUpdate( progress, message ) );
		clearChanged();
	}

	private void connectFriendsOfFriends( List<FacebookUser> friends )
	{
		// Example with 4 friends: reports show 60 + 38*1/4 = 69, then 79, 88 and 98, using integer
		// division.
		int currentPos = 1;
		for( FacebookUser friend : friends )
		{
			setChanged();
			notifyObservers( new ProgressUpdate( 
				progress + 38 * currentPos / friends.size(), 
				"Check friends connections (" + currentPos + "/" + friends.size() + ")" ) );
			clearChanged();

			currentPos++;
			
			// find all mutual friendships
			String preparedQuery =
				"SELECT uid1, uid2 FROM friend " +
					"WHERE uid1=%s " +
					"AND uid2 IN (SELECT uid2 FROM friend WHERE uid1=me())";

			List<FqlFriend> myFriendsFriends = null;
			try
			{
				// The FQL query returns pairs whose first id is this friend and whose second is
				// also one of the logged-in user's friends.
				myFriendsFriends =
					facebookClient.executeQuery(
						String.format( preparedQuery, friend.getUuid() ),
						FqlFriend.class );
			}
			catch( FacebookException e1 )
			{
				// A failed query for one friend is logged and skipped without retry; the loop goes
				// on with the next friend.
				logger.error( e1.getMessage() );
			}

			if( myFriendsFriends == null )
			{
				continue;
			}

			for( FqlFriend friendOfFriend : myFriendsFriends )
			{
				// A mutual friend missing from the fetched friends is skipped.
				FacebookUser mutualFriend = fbUserCache.getEntityByKey( String.valueOf( friendOfFriend.getUid2() ) );
				if( mutualFriend != null )
				{
					databaseInserter.addFriendship( new FacebookEntityRelation<FacebookUser, FacebookUser>(
						friend,
						mutualFriend ) );
				}
			}
		}
	}

	private void fetchGroups( FacebookUser user, int nrOfRetries )
	{
		Connection<Group> groups = null;
		try
		{

			// Each group is linked to the user and then its members are fetched with their own
			// retry count, so a member failure is handled there and does not retry the group list.
			groups = facebookClient.fetchConnection( "me/groups", Group.class, Parameter.with(
				"fields", "id, name" ) );

			List<Group> myGroups = allPages( groups );
			int currentPos = 1;
			for( Group group : myGroups )
			{
				setChanged();
				notifyObservers( new ProgressUpdate( 
					progress + 20 * currentPos / myGroups.size(), 
					"Fetching groups (" + currentPos + "/" + myGroups.size() + ")" ) );
				clearChanged();

				currentPos++;

				FacebookGroup fbGroup = new FacebookGroup( group );

				databaseInserter.addMembership( new FacebookEntityRelation<FacebookUser, FacebookGroup>(
					user,
					fbGroup ) );

				fetchGroupMembers( fbGroup, NR_OF_RETRIES );
			}
		}
		catch( FacebookException e1 )
		{
			logger.error( e1.getMessage() );
			// On failure the whole group list is fetched again from the start.
			if( nrOfRetries > 0 )
			{
				logger.info( "Retrying..." );
				fetchGroups( user, nrOfRetries - 1 );
			}
		}
	}

	private void fetchGroupMembers( FacebookGroup fbGroup, int nrOfRetries )
	{
		Connection<User> members = null;
		try
		{
			members = facebookClient.fetchConnection(
				fbGroup.getUuid() + "/members",
				User.class,
				Parameter.with(
					"fields",
					"id, name, first_name, last_name, gender, locale, about, birthday, bio" ) );

			List<User> theMembers = allPages( members );

			for( User member : theMembers )
			{
				// Reusing a cached user, such as a friend, keeps the actor already saved for them
				// instead of creating a second one.
				FacebookUser fbUser = fbUserCache.getEntityByKey( member.getId() );
				if( fbUser == null )
				{
					fbUser = new FacebookUser( member );
				}

				fbUserCache.putEntity( fbUser.getUuid(), fbUser );
				databaseInserter.addMember( new FacebookEntityRelation<FacebookGroup, FacebookUser>(
					fbGroup,
					fbUser ) );
			}
		}
		catch( FacebookException e1 )
		{
			logger.error( e1.getMessage() );
			if( nrOfRetries > 0 )
			{
				logger.info( "Retrying..." );
				fetchGroupMembers( fbGroup, nrOfRetries - 1 );
			}
		}
	}

	private List<FacebookUser> fetchFriends( FacebookUser user, int nrOfRetries )
	{
		Connection<User> friends = null;
		List<FacebookUser> friendList = new LinkedList<FacebookUser>();
		try
		{
			friends =
				facebookClient.fetchConnection(
					"me/friends",
					User.class,
					Parameter.with(
						"fields",
						"id, name, first_name, last_name, gender, locale, about, birthday, bio" ) );

			// All friend pages are collected before any is processed, so a failure while paging
			// happens before any friendship is added.
			List<User> userFriends = allPages( friends );
			int currentPos = 1;
			for( User friend : userFriends )
			{
				setChanged();
				notifyObservers( new ProgressUpdate( 
					progress + 25 * currentPos / userFriends.size(), 
					"Fetching friends (" + currentPos + "/" + userFriends.size() + ")" ) );
				clearChanged();

				currentPos++;

				// Unlike group members, friends are always built fresh rather than looked up in
				// the cache.
				FacebookUser fbFriend = new FacebookUser( friend );
				fbUserCache.putEntity( fbFriend.getUuid(), fbFriend );
				friendList.add( fbFriend );
				databaseInserter.addFriendship( new FacebookEntityRelation<FacebookUser, FacebookUser>(
					user,
					fbFriend ) );
			}
		}
		catch( FacebookException e1 )
		{
			logger.error( e1.getMessage() );
			if( nrOfRetries > 0 )
			{
				logger.info( "Retrying..." );
				// A retry returns its own new list in place of the partly filled one.
				return fetchFriends( user, nrOfRetries - 1 );
			}
		}

		// After the last failed retry this is the list built so far, possibly empty.
		return friendList;
	}

	private void fetchLikes( FacebookUser user, int nrOfRetries )
	{
		Connection<PageConnection> pages = null;
		try
		{
			pages =
				facebookClient.fetchConnection( "me/likes", PageConnection.class );

			// Each like builds a new FacebookPage with no saved actor, so every like saves its own
			// page actor.
			List<PageConnection> userPages = allPages( pages );

			for( PageConnection page : userPages )
			{
				databaseInserter.addPageLike( new FacebookEntityRelation<FacebookUser, FacebookPage>(
					user,
					new FacebookPage( page ) ) );
			}
		}
		catch( FacebookException e1 )
		{
			logger.error( e1.getMessage() );
			if( nrOfRetries > 0 )
			{
				logger.info( "Retrying..." );
				fetchLikes( user, nrOfRetries - 1 );
			}
		}
	}

	/**
	 * The objects of every page of the connection; the pages after the first are fetched here.
	 */
	private static <T> List<T> allPages( Connection<T> connection )
	{
		List<T> objects = new LinkedList<T>();
		for( List<T> page : connection )
		{
			objects.addAll( page );
		}
		return objects;
	}

	/**
	 * Returns null when the profile could not be fetched, retries included.
	 */
	private FacebookUser fetchBasicUserData( int nrOfRetries )
	{
		User user = null;
		try
		{
			user =
				facebookClient.fetchObject(
					"me",
					User.class,
					Parameter.with(
						"fields",
						"id, name, first_name, last_name, gender, locale, about, birthday, bio" ) );
		}
		catch( FacebookException e1 )
		{
			logger.error( e1.getMessage() );

			if( nrOfRetries > 0 )
			{
				logger.info( "Retrying..." );
				return fetchBasicUserData( nrOfRetries - 1 );
			}
		}

		// A successful retry returns early above, so reaching here after a failure means all
		// attempts failed and user is still null.
		return user == null ? null : new FacebookUser( user );
	}

	public FBAuthenticator getAuthenticator()
	{
		return authenticator;
	}

	public boolean validate()
	{
		// True only if the authenticator built its client and login address; it says nothing about
		// the access token.
		return !authenticator.hasInitializationFailed();
	}
}
