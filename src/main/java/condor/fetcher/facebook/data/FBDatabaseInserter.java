/*
 * Turns fetched Facebook relations into database actors and links for one chosen dataset.
 * setDatasetToInsertToById must run first, since every actor and link takes that dataset's id.
 * Each add method resolves both ends to actors, saving an actor the first time an entity is met
 * and storing it on the entity, then queues a named two-way link. Queued links are saved in
 * batches once more than 50 are waiting, and flush() saves the rest, so callers must call it at
 * the end or the last links are never saved.
 */
package condor.fetcher.facebook.data;

import condor.core.db.IDatasourceContext;
import condor.core.db.entities.IActor;
import condor.core.db.entities.IDataset;
import condor.core.db.entities.ILink;
import condor.core.db.factories.EntityFactory;
import condor.core.db.properties.IPropertyContainer;
import condor.core.db.properties.StringProperty;

import java.sql.Timestamp;
import java.util.LinkedList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class FBDatabaseInserter
{
	@Autowired
	private IDatasourceContext datasourceContext;

	@Autowired
	private EntityFactory<IActor> actorFactory;

	@Autowired
	private EntityFactory<ILink> linkFactory;

	@Autowired
	private EntityFactory<IPropertyContainer> propertyContainerFactory;

	/**
	 * Set by setDatasetToInsertToById; while it is null every actor or link creation throws a
	 * NullPointerException.
	 */
	private IDataset datasetToInsertTo;
	/**
	 * Links created but not yet saved; emptied after each batch save.
	 */
	private final List<ILink> relationships = new LinkedList<ILink>();

	public synchronized void flush()
	{
		// Saves whatever addLinkToQueue has not saved yet, which can be any number from 0 to 50
		// links.
		datasourceContext.getLinkRepository().saveAll(relationships);
		relationships.clear();
	}

	public void addFriendship(
		FacebookEntityRelation<FacebookUser, FacebookUser> friendshipRelation )
	{
		// The entity in becomes the link's actorIn and the entity out its actorOut.
		IActor fromActor = getDatabaseActorFromUser( friendshipRelation.getEntityIn() );
		IActor toActor = getDatabaseActorFromUser( friendshipRelation.getEntityOut() );

		ILink link = createLinkBetweenActors( fromActor, toActor, "knows" );
		addLinkToQueue( link );
	}

	public void addMembership( FacebookEntityRelation<FacebookUser, FacebookGroup> membershipRelation )
	{
		IActor fromActor = getDatabaseActorFromUser( membershipRelation.getEntityIn() );
		IActor toActor = getDatabaseActorFromGroup( membershipRelation.getEntityOut() );

		ILink link = createLinkBetweenActors( fromActor, toActor, "memberOf" );
		addLinkToQueue( link );
	}

	public void addMember( FacebookEntityRelation<FacebookGroup, FacebookUser> membershipRelation )
	{
		IActor fromActor = getDatabaseActorFromGroup( membershipRelation.getEntityIn() );
		IActor toActor = getDatabaseActorFromUser( membershipRelation.getEntityOut() );

		ILink link = createLinkBetweenActors( fromActor, toActor, "hasMember" );
		addLinkToQueue( link );
	}

	public void addPageLike( FacebookEntityRelation<FacebookUser, FacebookPage> likeRelation )
	{
		IActor fromActor = getDatabaseActorFromUser( likeRelation.getEntityIn() );
		IActor toActor = getDatabaseActorFromPage( likeRelation.getEntityOut() );

		ILink link = createLinkBetweenActors( fromActor, toActor, "likes" );
		addLinkToQueue( link );
	}

	private IActor getDatabaseActorFromPage( FacebookPage page )
	{
		// Each page, group or user gets exactly one actor per dataset: the first call saves it and stores it
		// on the entity, and later calls cast it back, which holds because only actors are stored
		// here.
		if( page.getDatabaseEntity() == null )
		{
			IActor actor = createActorFromFbPage( page );
			page.setDatabaseEntity( actor );
			return actor;
		}
		else
		{
			return (IActor) page.getDatabaseEntity();
		}
	}

	/**
	 * Pages get only name, id and type; unlike groups and users they carry no property container.
	 */
	private IActor createActorFromFbPage( FacebookPage page )
	{
		IActor actor = actorFactory.getNewInstance();
		actor.setName( page.getName() );
		actor.setUuid( page.getUuid() );
		actor.setDatasetId( datasetToInsertTo.getId() );
		actor.setType( page.getClass() );

		datasourceContext.getActorRepository().save( actor );

		return actor;
	}

	private IActor getDatabaseActorFromGroup( FacebookGroup group )
	{
		// Same one-actor-per-entity rule as for pages; unlike users, the stored actor's dataset is
		// not compared.
		if( group.getDatabaseEntity() == null )
		{
			IActor actor = createActorFromFbGroup( group );
			group.setDatabaseEntity( actor );
			return actor;
		}
		else
		{
			return (IActor) group.getDatabaseEntity();
		}
	}

	private IActor createActorFromFbGroup( FacebookGroup group )
	{
		IActor actor = actorFactory.getNewInstance();
		actor.setName( group.getName() );
		actor.setUuid( group.getUuid() );
		actor.setDatasetId( datasetToInsertTo.getId() );
		actor.setType( group.getClass() );

		IPropertyContainer properties = propertyContainerFactory.getNewInstance();
		properties.addProperty( new StringProperty( "description", group.getDescription() ) );
		// Properties are stamped with Timestamp(0), the epoch, the same fixed time used for users.
		actor.setProperties( new Timestamp( 0 ), properties );

		datasourceContext.getActorRepository().save( actor );

		return actor;
	}

	private IActor getDatabaseActorFromUser( FacebookUser user )
	{
		// A cached user may still hold the actor of an earlier fetch into another dataset.
		if( user.getDatabaseEntity() == null
			|| user.getDatabaseEntity().getDatasetId() != datasetToInsertTo.getId() )
		{
			// Example: a user cached from a fetch into dataset 3 and now linked into dataset 5
			// gets a new actor saved for 5, which replaces the stored one, so linking into dataset
			// 3 again would save yet another.
			IActor actor = createActorFromFbUser( user );
			user.setDatabaseEntity( actor );
			return actor;
		}
		else
		{
			return (IActor) user.getDatabaseEntity();
		}
	}

	private IActor createActorFromFbUser( FacebookUser user )
	{
		IActor actor = actorFactory.getNewInstance();
		// The actor's name is the user's full display name from the profile, not the first or last
		// name.
		actor.setName( user.getNickName() );
		actor.setUuid( user.getUuid() );
		actor.setDatasetId( datasetToInsertTo.getId() );
		actor.setType( user.getClass() );

		setActorPropertiesBasedOnFacebookUser( actor, user );

		datasourceContext.getActorRepository().save( actor );

		return actor;
	}

	private void setActorPropertiesBasedOnFacebookUser( IActor actor, FacebookUser user )
	{
		IPropertyContainer properties = propertyContainerFactory.getNewInstance();

		// Every field is added whatever its value; aboutMe holds the profile's bio text.
		properties.addProperty( new StringProperty( "firstName", user.getFirstName() ) );
		properties.addProperty( new StringProperty( "lastName", user.getLastName() ) );
		properties.addProperty( new StringProperty( "gender", user.getGender() ) );
		properties.addProperty( new StringProperty( "locale", user.getLocale() ) );
		properties.addProperty( new StringProperty( "aboutMe", user.getAboutMe() ) );
		properties.addProperty( new StringProperty( "birthday", user.getBirthday() ) );

		actor.setProperties( new Timestamp( 0 ), properties );
	}

	private ILink createLinkBetweenActors( IActor fromActor, IActor toActor,
		String relationshipName )
	{
		ILink link = linkFactory.getNewInstance();
		link.setActorIn( fromActor );
		link.setActorOut( toActor );
		link.setDatasetId( datasetToInsertTo.getId() );
		// Every link is stored as two-way, whatever direction its relation name suggests.
		link.setDirection( ILink.Direction.BOTH );
		link.setName( relationshipName );
		return link;
	}

	private void addLinkToQueue( ILink link )
	{
		this.relationships.add( link );
		// Batch save: with a threshold of more than 50, the 51st queued link triggers saving all
		// 51 and emptying the queue.
		if( relationships.size() > 50 )
		{
			datasourceContext.getLinkRepository().saveAll( relationships );
			relationships.clear();
		}
	}

	public void setDatasetToInsertToById( int datasetIdToInsertTo )
	{
		// Loads the dataset once; later actors and links all reuse its id until this is called
		// again.
		this.datasetToInsertTo = datasourceContext.getDatasetRepository().getById(
			datasetIdToInsertTo );
	}

	public IDataset getDatasetToInsert()
	{
		return datasetToInsertTo;
	}
}
