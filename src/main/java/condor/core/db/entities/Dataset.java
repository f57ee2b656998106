/*
 * In-memory dataset: a name, an id, the actors and links that belong to it, a cached actor count
 * and a map of name aliases. The actor and link setters stamp the dataset's current id onto every
 * element they receive. This means elements set before the dataset has an id carry -1 until
 * DatasetRepository.save restamps them after the insert.
 */
package condor.core.db.entities;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Dataset implements IDataset{
	/**
	 * -1 marks a dataset that has no database row yet; DatasetRepository.save inserts a row when
	 * the id is not positive.
	 */
	private int id=-1;
	private String name;
	private int numberOfActors=0;
	private Iterable<IActor> actors;
	private Iterable<ILink> links;
	/**
	 * Each name maps to every alternative name added for it, in insertion order; adding the same
	 * alias twice stores it twice.
	 */
	private final Map<String,List<String>> nameMap;

	public Dataset(){
		name = "unknown";
		nameMap = new HashMap<String,List<String>>();
		actors = new LinkedList<IActor>();
		links = new LinkedList<ILink>();
	}

	@Override
	public void addNameAlias(String name, String altName){
		// The list is created on the first alias for a name and then extended in place.
		List<String> aliases = nameMap.get(name);
		if (aliases != null){
			aliases.add(altName);
		}else{
			aliases = new LinkedList<String>();
			aliases.add(altName);
			nameMap.put(name, aliases);
		}
	}

	@Override
	public List<String> getAliasesForName(String name){
		// Returns null, not an empty list, for a name that has no aliases.
		return nameMap.get(name);
	}


	@Override
	public String getName() {
		return name;
	}
	@Override
	public void setName(String name){
		this.name = name;
	}
	@Override
	public int getId(){
		return this.id;
	}
	@Override
	public void setId(int id){
		this.id = id;
	}

	@Override
	public Iterable<IActor> getActors() {
		return this.actors;
	}

	@Override
	public void setActors(Iterable<IActor> actors) {
		// The iterable is walked here and kept for later reads, so it must support being iterated
		// more than once.
		Iterator<IActor> actorIterator = actors.iterator();
		while (actorIterator.hasNext()) {
			IActor actor = actorIterator.next();
			actor.setDatasetId(this.getId());
		}
		this.actors = actors;

	}
	@Override
	public Iterable<ILink> getLinks(){
		return this.links;
	}
	@Override
	public void setLinks(Iterable<ILink> links){
		Iterator<ILink> linksIterator = links.iterator();
		while (linksIterator.hasNext()) {
			ILink link = linksIterator.next();
			link.setDatasetId(this.getId());
		}
		this.links = links;
	}
	@Override
	public String toString(){
		return getName();
	}
	@Override
	public int getActorCount() {
		// This is a stored number set by DatasetRepository.getAll from a count query, independent
		// of how many actors the actors field holds.
		return this.numberOfActors;
	}
	@Override
	public void setActorCount(int actorCount) {
		this.numberOfActors = actorCount;
	}
}
