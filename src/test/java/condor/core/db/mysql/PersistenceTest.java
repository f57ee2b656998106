/*
 * Stores a five-actor dataset through the MySQL-backed repositories and checks what comes back,
 * either from the repositories directly or as a graph from the network selector. setUp drops the
 * test schema, builds a Spring context around a hand-registered MySql bean, and calls init on the
 * datasource context before any repository is used. Most tests clear the actor cache after storing
 * and before reading back. Each link's single property timestamp is its number plus one, in whole
 * days after the epoch, and the timestamp filter test depends on this mapping.
 */
package condor.core.db.mysql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import condor.core.data.VisualDataset;
import condor.core.data.graph.IEdge;
import condor.core.data.graph.INode;
import condor.core.data.selector.DefaultNetworkSelector;
import condor.core.data.selector.NetworkQuery;
import condor.core.db.IDatasourceContext;
import condor.core.db.entities.Actor;
import condor.core.db.entities.Dataset;
import condor.core.db.entities.IActor;
import condor.core.db.entities.IDataset;
import condor.core.db.entities.ILink;
import condor.core.db.entities.Link;
import condor.core.db.entitycache.ActorCache;
import condor.core.db.entitycache.IEntityCache;
import condor.core.db.properties.BasePropertyContainer;
import condor.core.db.properties.IPropertyContainer;
import condor.core.db.properties.IntegerProperty;
import condor.core.db.properties.StringProperty;
import condor.fetcher.mail.data.MailActor;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CyclicBarrier;

import org.junit.Before;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Datasets, actors, links and their properties stored in MariaDB through the repositories, and
 * read back as a graph.
 */
public class PersistenceTest {

	/**
	 * Datasource context from the Spring container, initialised again for each test; every helper
	 * saves and reads through its repositories.
	 */
	private IDatasourceContext context;
	/**
	 * Actor cache bean, cleared between storing and reading so the read path does not start from
	 * entries left by the save.
	 */
	private IEntityCache<IActor> actorCache;
	/**
	 * Network selector bean; it keeps the dataset and query set on it across calls, so one test
	 * can run several queries.
	 */
	private DefaultNetworkSelector selector;

	@Before
	public void setUp() throws Exception {
		// A raw JDBC connection drops the schema before each test, so no test sees rows that an
		// earlier one left behind.
		try (Connection connection = DriverManager.getConnection("jdbc:mysql://localhost:3306/", "root", "");
				Statement statement = connection.createStatement()) {
			statement.execute("DROP DATABASE IF EXISTS condor_coretest");
		}
		AnnotationConfigApplicationContext spring = new AnnotationConfigApplicationContext();
		// The MySql bean is registered with credentials and database name before the scan, so it
		// is already in the context when refresh creates the scanned condor.core components.
		spring.registerBean(MySql.class, () -> new MySql("root", "", "coretest"));
		spring.scan("condor.core");
		spring.refresh();
		context = spring.getBean(IDatasourceContext.class);
		// Runs once per test, after refresh and before any repository call.
		context.init();
		actorCache = spring.getBean(ActorCache.class);
		selector = spring.getBean(DefaultNetworkSelector.class);
	}

	/**
	 * Builds an unsaved mail actor named after its uuid, with one org string property at
	 * Timestamp(0); uuid c gives "Name c", and tests read org back at Timestamp(0).
	 */
	private static IActor actor(String uuid, String org) {
		IActor actor = new Actor();
		actor.setUuid(uuid);
		actor.setName("Name " + uuid);
		actor.setType(MailActor.class);
		IPropertyContainer properties = new BasePropertyContainer();
		properties.addProperty(new StringProperty("org", org));
		actor.setProperties(new Timestamp(0), properties);
		return actor;
	}

	/**
	 * Builds an unsaved outward link with an integer number property stamped at number+1 days;
	 * number 2 gives 3 * 86400000 ms.
	 */
	private static ILink link(IActor in, IActor out, int number) {
		ILink link = new Link();
		link.setActorIn(in);
		link.setActorOut(out);
		link.setDirection(ILink.Direction.OUT);
		IPropertyContainer properties = new BasePropertyContainer();
		properties.addProperty(new IntegerProperty("number", number));
		link.setProperties(new Timestamp(86400000L * (number + 1)), properties);
		return link;
	}

	/** Stores the dataset "chain" with links a -> b -> c -> d and a -> e. */
	public static IDataset storeChain(IDatasourceContext context) {
		// Actors are keyed by uuid so the links below can refer to them.
		Map<String, IActor> actors = new HashMap<>();
		for (String uuid : new String[] { "a", "b", "c", "d", "e" }) {
			actors.put(uuid, actor(uuid, "org-" + uuid));
		}
		List<ILink> links = new ArrayList<>();
		links.add(link(actors.get("a"), actors.get("b"), 1));
		links.add(link(actors.get("b"), actors.get("c"), 2));
		links.add(link(actors.get("c"), actors.get("d"), 3));
		links.add(link(actors.get("a"), actors.get("e"), 4));
		IDataset dataset = new Dataset();
		dataset.setName("chain");
		// The list follows HashMap order, not uuid order, so read-back checks go by uuid and not
		// by position.
		dataset.setActors(new ArrayList<>(actors.values()));
		dataset.setLinks(links);
		// save must succeed; callers then use the dataset's id.
		assertTrue(context.getDatasetRepository().save(dataset));
		return dataset;
	}

	/**
	 * Indexes graph vertices by actor uuid; if two vertices shared a uuid, only the last would be
	 * kept.
	 */
	private static Map<String, INode> nodesByUuid(VisualDataset dataset) {
		Map<String, INode> nodes = new HashMap<>();
		for (INode node : dataset.getDatasetGraph().getVertices()) {
			nodes.put(node.getActorUuid(), node);
		}
		return nodes;
	}

	@Test
	public void storedDatasetIsReadBackWithActorsLinksAndProperties() {
		IDataset stored = storeChain(context);
		actorCache.clear();

		// Reads the dataset back by the id that save assigned.
		IDataset read = context.getDatasetRepository().getById(stored.getId());
		assertEquals("chain", read.getName());
		assertEquals(5, read.getActorCount());
		Map<String, IActor> actors = new HashMap<>();
		for (IActor actor : read.getActors()) {
			actors.put(actor.getUuid(), actor);
		}
		assertEquals("Name c", actors.get("c").getName());
		assertEquals("org-c", actors.get("c").getProperties(new Timestamp(0)).getPropertyByName("org").getValue());
		List<Integer> numbers = new ArrayList<>();
		for (ILink link : read.getLinks()) {
			// link() gives each link exactly one property timestamp, so the first one is the one
			// it set.
			Timestamp ts = link.getPropertyTimestamps().iterator().next();
			int number = (Integer) link.getProperties(ts).getPropertyByName("number").getValue();
			numbers.add(number);
			// The timestamp must survive the round trip: the link with number 3 must come back at
			// 4 days.
			assertEquals(new Timestamp(86400000L * (number + 1)), ts);
		}
		// Sorted because the test does not fix the order in which the repository returns links.
		Collections.sort(numbers);
		assertEquals(List.of(1, 2, 3, 4), numbers);
	}

	@Test
	public void openUnconstrainedGivesTheWholeGraph() {
		IDataset stored = storeChain(context);
		actorCache.clear();
		selector.setDataset(stored);
		// No network query has been set, so call returns the whole dataset.
		VisualDataset opened = selector.call();

		// Five actors, a to e, and four links: a-b, b-c, c-d and a-e.
		assertEquals(5, opened.getDatasetGraph().getVertexCount());
		assertEquals(4, opened.getDatasetGraph().getEdgeCount());
		assertEquals("org-d", nodesByUuid(opened).get("d").getPropertyByKey("org").getValue());
	}

	@Test
	public void openConstrainedFollowsDepthAndDirectionFromTheStartActor() {
		IDataset stored = storeChain(context);
		actorCache.clear();
		// from b outwards, two hops: b -> c -> d
		NetworkQuery query = new NetworkQuery(stored, "b", 2, ILink.Direction.OUT);
		selector.setDataset(stored);
		selector.setNetworkQuery(query);
		Map<String, INode> nodes = nodesByUuid(selector.call());
		// a is excluded because it points into b, and e is excluded because it hangs off a.
		assertEquals(uuids("b", "c", "d"), nodes.keySet());
		// the actors come from the link rows, not from the actor cache
		assertEquals("Name d", nodes.get("d").getActorName());

		// both directions from b, one hop: a -> b -> c
		query = new NetworkQuery(stored, "b", 1, ILink.Direction.BOTH);
		// The dataset set earlier stays on the selector; only the query changes.
		selector.setNetworkQuery(query);
		assertEquals(uuids("a", "b", "c"), nodesByUuid(selector.call()).keySet());

		// two hops both ways reach every actor, and each link is in the network once
		assertEquals(4, edgeCount(new NetworkQuery(stored, "b", 2, ILink.Direction.BOTH)));
	}

	/**
	 * Copies the edges into a list to count them, because getEdges is only iterated here.
	 * fetchNetwork takes the query directly, not the one set on the selector.
	 */
	private int edgeCount(NetworkQuery query) {
		List<IEdge> edges = new ArrayList<>();
		selector.fetchNetwork(query).getEdges().forEach(edges::add);
		return edges.size();
	}

	@Test
	public void aTimestampFilterKeepsTheLinksUpToThatTime() {
		IDataset stored = storeChain(context);
		actorCache.clear();
		// A query with only the dataset has no start actor, so only the timestamp narrows it.
		NetworkQuery query = new NetworkQuery(stored);
		// the links of numbers 1 and 2 have their properties at days 2 and 3
		query.setTimestamp(new java.util.Date(86400000L * 3));
		// Link 1 is at day 2 and link 2 at exactly day 3, so both are kept and the bound includes
		// the filter time; link 3 at day 4 and link 4 at day 5 are dropped.
		assertEquals(2, edgeCount(query));
	}

	@Test
	public void aFailedLinkInsertGetsNoIdAndStoresNoProperties() {
		IDataset stored = storeChain(context);
		// A fresh lookup by uuid gives an actor with its stored id.
		IActor a = context.getActorRepository().getActorByUuid(stored, "a");
		ILink saved = link(a, a, 20);
		// Links saved on their own through the link repository carry their dataset id explicitly.
		saved.setDatasetId(stored.getId());
		assertTrue(context.getLinkRepository().save(saved));
		// a name longer than the column is refused
		ILink refused = link(a, a, 21);
		refused.setName("n".repeat(300));
		assertFalse(context.getLinkRepository().save(refused));
		// A refused save leaves the id at -1.
		assertEquals(-1, refused.getId());
		// The link saved before still has exactly one property timestamp, so none of the refused
		// link's properties were attached to it.
		assertEquals(1, context.getLinkRepository().getById(saved.getId()).getPropertyTimestamps().spliterator()
				.getExactSizeIfKnown());
	}

	@Test
	public void linksSavedAtTheSameTimeKeepTheirOwnProperties() throws Exception {
		IDataset dataset = storeChain(context);
		IActor a = context.getActorRepository().getActorByUuid(dataset, "a");
		List<List<ILink>> batches = List.of(new ArrayList<>(), new ArrayList<>());
		// Makes 400 self-links numbered 100 to 499 and deals them alternately into two batches of
		// 200.
		for (int i = 0; i < 400; i++) {
			ILink link = link(a, a, 100 + i);
			link.setDatasetId(dataset.getId());
			batches.get(i % 2).add(link);
		}
		// Both threads wait at the barrier, so their saveAll calls begin together and their
		// inserts interleave.
		CyclicBarrier start = new CyclicBarrier(2);
		List<Thread> threads = new ArrayList<>();
		for (List<ILink> batch : batches) {
			threads.add(new Thread(() -> {
				try {
					start.await();
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
				context.getLinkRepository().saveAll(batch);
			}));
		}
		threads.forEach(Thread::start);
		for (Thread thread : threads) {
			thread.join();
		}
		// saveAll gave each link its id; reading it by that id must return its own number, not one
		// from the other batch.
		for (List<ILink> batch : batches) {
			for (ILink link : batch) {
				ILink read = context.getLinkRepository().getById(link.getId());
				assertEquals(number(link), number(read));
			}
		}
	}

	/**
	 * Returns the number property at the link's only timestamp; it is compared as Object, so
	 * Integer equality applies.
	 */
	private static Object number(ILink link) {
		Timestamp ts = link.getPropertyTimestamps().iterator().next();
		return link.getProperties(ts).getPropertyByName("number").getValue();
	}

	/**
	 * A set of uuids, so node checks ignore order.
	 */
	private static Set<String> uuids(String... uuids) {
		return new HashSet<>(List.of(uuids));
	}

	@Test
	public void linksOfALaterBatchKeepTheirOwnProperties() {
		IDataset dataset = storeChain(context);
		actorCache.clear();
		// the rows with the highest ids go, as Delete dataset does; MyISAM does not give them again
		IDataset other = new Dataset();
		other.setName("other");
		assertTrue(context.getDatasetRepository().save(other));
		IActor x = actor("x", "org-x");
		IActor y = actor("y", "org-y");
		x.setDatasetId(other.getId());
		y.setDatasetId(other.getId());
		context.getActorRepository().saveAll(List.of(x, y));
		ILink doomed = link(x, y, 9);
		doomed.setDatasetId(other.getId());
		context.getLinkRepository().saveAll(List.of(doomed));
		context.getDatasetRepository().deleteById(other.getId());

		// Writes a new actor f into the first dataset, then five self-links numbered 10 to 14.
		List<ILink> second = new ArrayList<>();
		IActor f = actor("f", "org-f");
		f.setDatasetId(dataset.getId());
		context.getActorRepository().saveAll(List.of(f));
		for (int i = 10; i < 15; i++) {
			ILink link = link(f, f, i);
			link.setDatasetId(dataset.getId());
			second.add(link);
		}
		context.getLinkRepository().saveAll(second);

		// Each link of the later batch must be found by its own id and must carry the number it
		// was saved with.
		for (ILink link : second) {
			ILink read = context.getLinkRepository().getById(link.getId());
			assertNotNull(read);
			Timestamp ts = read.getPropertyTimestamps().iterator().next();
			assertEquals(link.getProperties(link.getPropertyTimestamps().iterator().next())
					.getPropertyByName("number").getValue(), read.getProperties(ts).getPropertyByName("number").getValue());
		}
		// Cleared again so that actor f and its org property come back from the database.
		actorCache.clear();
		assertEquals("org-f", context.getActorRepository().getActorByUuid(dataset, "f").getProperties(new Timestamp(0))
				.getPropertyByName("org").getValue());
	}
}
