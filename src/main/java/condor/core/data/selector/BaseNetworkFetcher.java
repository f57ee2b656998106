package condor.core.data.selector;

import condor.core.data.graph.IEdge;
import condor.core.data.graph.INode;
import condor.core.data.graph.NamedNode;
import condor.core.data.graph.Network;
import condor.core.data.graph.UnnamedEdge;
import condor.core.db.IDatasourceContext;
import condor.core.db.entities.IActor;
import condor.core.db.entities.IActorType;
import condor.core.db.entities.ILink;
import condor.core.db.repositories.IActorRepository;

import java.sql.Timestamp;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Reusable logic to query a Network by setting constraints.
 * 
 */
@Component
public abstract class BaseNetworkFetcher {

	private static Logger logger = Logger
			.getLogger(BaseNetworkFetcher.class);

	@Autowired
	private IDatasourceContext datasourceContext;
	
	/**
	 * Main method. Queries an actor network using the passed constraints
	 * 
	 * @param query
	 *            Constraints for the query. If adhered the network is cut
	 * @return A small portion of the actor network, defined by the constraints,
	 *         which the user set.
	 * @see BaseNetworkFetcher
	 */
	public Network fetchNetwork(NetworkQuery query) {
		Iterable<IActor> actors = null;
		Iterable<ILink> links = null;
		// Fetch-all runs only when depth is -1, maxNodes is Integer.MAX_VALUE and every type is
		// allowed. Otherwise a start actor uuid is required, since the constrained path looks it
		// up and reads its id.
		if (checkIfFetchAll(query)) {
			logger.debug("fetch all");
			// if fetch all mode is on fetch all Actors and links
			actors = fetchAllActorsByDataset(query);
			links = fetchAllLinksByDataset(query);

		} else {
			logger.debug("fetch with constraints");
			// select links by users constraints
			links = fetchLinksWithConstraints(query);
			// get all related actors
			actors = getAttachedActors(links);
		}
		// convert actors and links to a Network
		Network network = convertToNetwork(actors, links);

		// set start node (needed for various algorithms and visualizations)
		if (query.getStartActorUuid() != null) {
			// The start actor is looked up again by uuid and matched to its node by equality.
			IActor startActor = datasourceContext.getActorRepository()
					.getActorByUuid(query.getDataset(), query.getStartActorUuid());
			setStartNode(network, startActor);
		}

		return network;
	}

	protected IActorRepository getActorRepository() {
		return datasourceContext.getActorRepository();
	}

	protected Network convertToNetwork(Iterable<IActor> actors,
			Iterable<ILink> links) {

		// Null for either input yields a null network rather than an empty one.
		if (actors == null || links == null) {
			return null;
		}

		Network net = new Network();

		// Actors must be added before links, because link endpoints are resolved with
		// findEqualNode against nodes already in the network.
		addActorsToNetwork(actors, net);
		addLinksToNetwork(links, net);

		return net;
	}

	protected void addActorsToNetwork(Iterable<IActor> actors, Network network) {
		// determine the latest timestamp value
		Timestamp ts = null;
		// The timestamp comes from the first actor only: the loop keeps the last value its
		// timestamps yield, and every node gets that same value. With no actors or no timestamps
		// it stays null.
		if (actors.iterator().hasNext()) {
			Iterator<Timestamp> timestamps = actors.iterator().next()
					.getPropertyTimestamps().iterator();
			while (timestamps.hasNext()) {
				ts = timestamps.next();
			}
		}

		// create nodes for all actors and mark them with the timestamp value
		for (IActor actor : actors) {
			INode node = new NamedNode(actor.getName(), actor);
			node.setActiveTimestamp(ts);
			network.addNode(node);
		}
	}

	protected void addLinksToNetwork(Iterable<ILink> links, Network network) {
		for (ILink link : links) {
			INode in = network.findEqualNode(new NamedNode(link.getActorIn()
					.getName(), link.getActorIn()));
			INode out = network.findEqualNode(new NamedNode(link.getActorOut()
					.getName(), link.getActorOut()));
			IEdge edge = new UnnamedEdge(in, out, link);
			// An edge takes the active timestamp of its in node.
			edge.setActiveTimestamp(in.getActiveTimestamp());
			network.addEdge(edge);
		}
	}

	private void setStartNode(Network network, IActor startActor) {
		INode startNode = new NamedNode(startActor.getName(), startActor);
		startNode = network.findEqualNode(startNode);
		network.setCurrentNode(startNode);
	}

	/**
	 * Fetches everything, no constraints
	 * 
	 * @param query
	 *            Query options/ variables supplied by the UI
	 * @return All actors in given dataset
	 */
	private Iterable<IActor> fetchAllActorsByDataset(NetworkQuery query) {
		Iterable<IActor> actors;
		if (query.getTimestamp() != null) {
			actors = datasourceContext.getActorRepository().getAllByDataset(
					query.getDataset(), query.getTimestamp());
		} else {
			actors = datasourceContext.getActorRepository().getAllByDataset(
					query.getDataset());
		}

		return actors;
	}

	/**
	 * Fetches everything, no constraints
	 * 
	 * @param query
	 *            Query options/ variables supplied by the UI
	 * @return All links in given dataset
	 */
	private Iterable<ILink> fetchAllLinksByDataset(NetworkQuery query) {
		Iterable<ILink> links;
		if (query.getTimestamp() != null) {
			links = datasourceContext.getLinkRepository().getAllByDataset(
					query.getDataset(), query.getTimestamp());
		} else {
			links = datasourceContext.getLinkRepository().getAllByDataset(
					query.getDataset());
		}
		return links;
	}

	/**
	 * Fetches the Network by traversing links up to the specified depth and
	 * maximum amount of actors. It also checks the probably set IActorTypes
	 * 
	 * @param query
	 *            Query options/ variables supplied by the UI
	 * @return The network
	 */
	private Iterable<ILink> fetchLinksWithConstraints(NetworkQuery query) {
		// get all related links for the startActor (always takes
		// link direction into account)
		Set<Integer> actorsToCheck = new HashSet<Integer>();
		// Traversal begins from the single start actor at depth 1.
		IActor startActor = datasourceContext.getActorRepository()
				.getActorByUuid(query.getDataset(), query.getStartActorUuid());
		actorsToCheck.add(startActor.getId());
		return recFetchLinksUntilMax(query, new LinkedList<ILink>(),
				actorsToCheck, 1);
	}

	/**
	 * Recursive method to fetch the from related actors related links. Take
	 * max. nodes and depth into account.
	 * 
	 * @param query
	 *            Query options/ variables supplied by the UI
	 * @param accumulatedLinks
	 *            Used in recursion, for links which have already been found.
	 * @param actorsToCheck
	 *            Used in recursion, for actors whose links are fetched in
	 *            this call.
	 * @param currentDepth
	 *            Used in recursion, tells which depth (hops to startactor) the
	 *            current call is at.
	 * @return The list of links which have either been found or are connected
	 *         to the initially given startActor
	 */
	private Iterable<ILink> recFetchLinksUntilMax(NetworkQuery query,
			List<ILink> accumulatedLinks, Set<Integer> actorsToCheck,
			int currentDepth) {
		Iterable<ILink> links = datasourceContext.getLinkRepository()
				.getAllRelatedToActorWithIds(actorsToCheck,
						query.getDirection());

		Set<Integer> newActorsToCheck = new HashSet<Integer>();
		// Taken before this round's links are added, so it holds only the endpoints of links found
		// in earlier rounds.
		Set<Integer> checkedActors = getActorIdsFromLinks(accumulatedLinks);
		// The actors of this round are checked now, so they are not queried again.
		checkedActors.addAll(actorsToCheck);
		Set<Integer> foundLinkIds = new HashSet<Integer>();
		for (ILink link : accumulatedLinks) {
			foundLinkIds.add(link.getId());
		}

		for (ILink link : links) {
			// only add if it adheres with the selected ActorTypes and was not found in an earlier
			// round
			if (!foundLinkIds.contains(link.getId()) && isValidLinkBasedOnActorTypes(link, query)) {
				accumulatedLinks.add(link);
				addActorsBasedOnLinkAndDirection(newActorsToCheck, link,
						query.getDirection());
				// stop if node count is reached
				if (reachedMaxNrOfNodes(accumulatedLinks, query.getMaxNodes())) {
					return accumulatedLinks;
				}

			}
		}

		// remove actors which have already been checked for connections
		newActorsToCheck.removeAll(checkedActors);

		// if the traversal depth is not reached yet
		if (!(currentDepth == query.getTraversalDepth())) {
			// Recursion also stops when a round yields no new actors.
			if (newActorsToCheck.size() != 0) {
				return recFetchLinksUntilMax(query, accumulatedLinks,
						newActorsToCheck, currentDepth + 1);
			}
		}

		return accumulatedLinks;
	}

	/**
	 * Checks if the linked actors are actor types which had been selected by
	 * the user. If the list with allowed types is null itll allow all.
	 * 
	 * @param link
	 *            The link which is checked
	 * @param query
	 *            Query options/ variables supplied by the UI
	 * @return True if both actors (in and out) of the link have an actor
	 *         type which was allowed. Or if all types are allowed. False if one
	 *         or both are forbidden.
	 */
	private boolean isValidLinkBasedOnActorTypes(ILink link, NetworkQuery query) {
		if (query.getAllowedActorTypes() == null) {
			return true;
		}

		List<Class<?>> validClasses = new LinkedList<Class<?>>();
		// Both ends of the link must match. The comparison is against the class of each allowed
		// IActorType object.
		for (IActorType type : query.getAllowedActorTypes()) {
			validClasses.add(type.getClass());
		}

		boolean valid = true;
		if (!validClasses.contains(link.getActorIn().getType())) {
			valid = false;
		}
		if (!validClasses.contains(link.getActorOut().getType())) {
			valid = false;
		}

		return valid;
	}

	private Set<Integer> getActorIdsFromLinks(List<ILink> accumulatedLinks) {
		Set<Integer> actorIds = new HashSet<Integer>();
		for (ILink link : accumulatedLinks) {
			actorIds.add(link.getActorIn().getId());
			actorIds.add(link.getActorOut().getId());
		}
		return actorIds;
	}

	/**
	 * IN queues only the in actor and OUT only the out actor; any other direction queues both.
	 */
	private void addActorsBasedOnLinkAndDirection(
			Set<Integer> newActorsToCheck, ILink link, ILink.Direction dir) {
		if (dir == ILink.Direction.IN) {
			// only add actors flowing into the node
		} else {
			// add ActorOut
			newActorsToCheck.add(link.getActorOut().getId());
		}
		if (dir == ILink.Direction.OUT) {
			// only add actors leaving the node
		} else {
			// add ActorIn
			newActorsToCheck.add(link.getActorIn().getId());
		}
	}

	private boolean reachedMaxNrOfNodes(List<ILink> accumulatedLinks,
			int targetNodes) {
		// Counts distinct actors over all accumulated links, rebuilt on every call.
		return getAttachedActors(accumulatedLinks).size() >= targetNodes;
	}

	/**
	 * Returns the nodes which are related to the passed links.
	 * 
	 * @param links
	 *            The links which are checked to get the linked actors
	 * @return Related actors which are linked to the given links
	 */
	private Set<IActor> getAttachedActors(Iterable<ILink> links) {
		// The set removes actors shared by several links; equality follows IActor's equals.
		Set<IActor> actors = new HashSet<IActor>();
		for (ILink link : links) {
			actors.add(link.getActorIn());
			actors.add(link.getActorOut());
		}
		return actors;
	}

	/**
	 * Checks if all available links and actors should be fetched. True only if
	 * Depth == -1, maxNodes == Integer.MAX_VALUE and if all ActorTypes are allowed.
	 * 
	 * @param query
	 *            Check this query if fetch all should be activated
	 * @return True if every actor and link should be returned, or false if some
	 *         should be filtered.
	 * 
	 */
	private boolean checkIfFetchAll(NetworkQuery query) {

		boolean isFetchAll = true;
		// All three conditions must hold; the query's timestamp plays no part.
		isFetchAll &= (query.getTraversalDepth() == -1);
		isFetchAll &= (query.getMaxNodes() == Integer.MAX_VALUE);
		isFetchAll &= checkIfAllTypesAllowed(query);

		return isFetchAll;
	}

	private boolean checkIfAllTypesAllowed(NetworkQuery query) {
		Iterable<Class<?>> allowedClasses = datasourceContext.getActorRepository()
				.getActorTypesForDataset(query.getDataset());
		int count = 0;
		// Only the number of types is compared, not which types. A null list means every type is
		// allowed.
		for (@SuppressWarnings("unused")
		Class<?> cla : allowedClasses) {
			count++;
		}
		if(query.getAllowedActorTypes() == null) {
			return true;
		}
		return (count == query.getAllowedActorTypes().size());
	}
}
